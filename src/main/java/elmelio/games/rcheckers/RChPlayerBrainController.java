/*
 * Tunes the search depth of the controlled player's brain from the material balance on
 * Player.data. Control reads piece and queen counts from an RChPositionState and moves lastDepth
 * within minDepth and maxDepth. It then appends the chosen depth to history and writes it to
 * Player.brain.Depth, and the length of history feeds later decisions.
 */
package elmelio.games.rcheckers;

import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.CheckersPlayerBrainController;

public class RChPlayerBrainController extends CheckersPlayerBrainController {

	/**
	 * Uses a maximum depth of 7.
	 */
	public RChPlayerBrainController(int initialDepth) {
		this(initialDepth, 7);
	}
	
	public RChPlayerBrainController(int initialDepth, int maxDepth) {
		lastDepth = initialDepth;
		this.maxDepth = maxDepth;
	}
	
	/**
	 * True when the judge's current move list is non-empty and its first move is a capture.
	 */
	public boolean IsPossibleBeat() {
		return Player.judge.PossibleMoves != null && Player.judge.PossibleMoves.size() > 0 &&
				Player.judge.PossibleMoves.get(0).Type == FigureMoveType.BeatMove;
	}
	
	@Override
	public void Control(boolean iShouldWin) {		
		RChPositionState state = new RChPositionState(Player.data);
		int totalCheckersDiff = state.GetPlayerState(Player.MyFigureColor).TotalCheckers -
				state.GetPlayerState(Player.MyFigureColor.getOpponentColor()).TotalCheckers;
		int totalQueensDiff = state.GetPlayerState(Player.MyFigureColor).TotalQueens -
				state.GetPlayerState(Player.MyFigureColor.getOpponentColor()).TotalQueens;
		
		// With no queens on either side, a lead of two or more pieces lowers the depth; for
		// example, 10 pieces against 8 gives a difference of 2. The depth rises when this side is
		// behind, or when it is not ahead and has at most 8 pieces or more than 15 recorded
		// decisions, but never while a capture is available.
		if(totalQueensDiff == 0 && state.GetPlayerState(Player.MyFigureColor.getOpponentColor()).TotalQueens == 0) {
			if(totalCheckersDiff > 1) {
				lastDepth--;
				lastDepth = Math.max(lastDepth, minDepth);
			} else if((totalCheckersDiff < 0 && !IsPossibleBeat()) ||
					((totalCheckersDiff <= 0 && (state.GetPlayerState(Player.MyFigureColor).TotalCheckers <= 8 ||
					history.size() > 15)) && !IsPossibleBeat())) {
				lastDepth++;
				lastDepth = Math.min(lastDepth, maxDepth);
			}
		} else {
			// When any queen is on the board, the depth jumps to maxDepth if the opponent has a
			// queen; if only this side has queens, the depth stays unchanged.
			if(totalQueensDiff < 0 || state.GetPlayerState(Player.MyFigureColor.getOpponentColor()).TotalQueens > 0)
				lastDepth = maxDepth;
		}
		
		// Recorded on every call, so history.size() counts the decisions made so far.
		history.add(lastDepth);
		
		Player.brain.Depth = lastDepth;
	}

}
