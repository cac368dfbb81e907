/*
 * Pairs a white and a black IChPlayerState, both counted from the same board at construction; the
 * protected empty constructor sets neither.
 */
package elmelio.games.icheckers;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.rcheckers.RChPositionState;

public class IChPositionState extends RChPositionState{
	protected IChPositionState() {
		
	}
	
	public IChPositionState(CheckersBoardData data) {
		WhitesState = new IChPlayerState(data,FigureColor.WHITE);
		BlacksState = new IChPlayerState(data,FigureColor.BLACK);
	}
}
