/*
 * Scores one colour, weighting pieces far above placement.
 */
package elmelio.games.dama;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.echeckers.EChPlayerState;

public class DamaPlayerState extends EChPlayerState 
{
	@Override
	public int GetValue(boolean hasOpponentQueen)
	{
		// For 10 checkers, 2 queens and position score 5: 10240 + 2048 + 40, plus a random 0 to 7.
		return TotalCheckers * 1024 + TotalQueens * 1024 + TotalPosScores * 8 + Random.nextInt(8);
	}
	
	public DamaPlayerState(CheckersBoardData data, FigureColor checkerType) 
	{
	    super(data, checkerType);
	}
}
