package elmelio.games.rcheckers;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.ICheckersPositionState;

/**
 * The states of both players in a position; subclasses fill WhitesState and BlacksState with
 * their own player states, whose GetValue overrides decide the value.
 */
public class RChPositionState implements ICheckersPositionState {
	public RChPlayerState WhitesState;
	public RChPlayerState BlacksState;

	/**
	 * Leaves both states null for the subclass to fill.
	 */
	protected RChPositionState() {
	}

	public RChPositionState(CheckersBoardData data) {
		WhitesState = new RChPlayerState(data, FigureColor.WHITE);
		BlacksState = new RChPlayerState(data, FigureColor.BLACK);
	}

	public RChPlayerState GetPlayerState(FigureColor checkerType) {
		// Any colour other than BLACK gives white's state.
		return (checkerType == FigureColor.BLACK) ? BlacksState : WhitesState;
	}

	/**
	 * The value is from the point of view of checkerType: positive means that side is ahead.
	 */
	public int GetValue(FigureColor checkerType, int step) {
		// The side's own state values itself against the other side's state.
		return (checkerType == FigureColor.BLACK)
				? BlacksState.GetValue(WhitesState, step)
				: WhitesState.GetValue(BlacksState, step);
	}

	public int GetValue(FigureColor checkerType) {
		return GetValue(checkerType, 0);
	}

	/**
	 * Recounts both sides from the given board, replacing the stored states, before valuing it.
	 */
	public int GetValue(CheckersBoardData data, FigureColor checkerType) {
		// A subclass's own player states are replaced here by plain RChPlayerState objects.
		WhitesState = new RChPlayerState(data, FigureColor.WHITE);
		BlacksState = new RChPlayerState(data, FigureColor.BLACK);
		return GetValue(checkerType);
	}

	public String toString() {
		return "W: " + WhitesState.toString() + " B: " + BlacksState.toString();
	}
}
