/*
 * Holds one DamaPlayerState per colour and evaluates a position from either side by calling that
 * side's state with the opposing state. The board-taking overload rebuilds both states from the
 * data before scoring. The package-private constructor leaves both states null.
 */
package elmelio.games.dama;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.ICheckersPositionState;
import elmelio.games.echeckers.EChPlayerState;

public class DamaPositionState implements ICheckersPositionState
{
	
	public EChPlayerState WhitesState;
	public EChPlayerState BlacksState;

	DamaPositionState()
	{
	}
	public DamaPositionState(CheckersBoardData data)
	{
		WhitesState = new DamaPlayerState(data, FigureColor.WHITE);
		BlacksState = new DamaPlayerState(data, FigureColor.BLACK);
	}

	
	public EChPlayerState GetPlayerState(FigureColor checkerType)
	{
		// Any colour other than BLACK maps to the white state.
		return checkerType == FigureColor.BLACK ? BlacksState : WhitesState;
	}
	@Override
	public int GetValue(FigureColor checkerType)
	{
		return checkerType == FigureColor.BLACK? BlacksState.GetValue(WhitesState) : WhitesState.GetValue(BlacksState);
	}
	@Override
	public int GetValue(CheckersBoardData data, FigureColor checkerType)
	{
		WhitesState = new DamaPlayerState(data, FigureColor.WHITE);
		BlacksState = new DamaPlayerState(data, FigureColor.BLACK);
		return GetValue(checkerType);
	}
	@Override
	public String toString() 
	{
		return "W: " + WhitesState.toString() + " B: " + BlacksState.toString();
	}
}
