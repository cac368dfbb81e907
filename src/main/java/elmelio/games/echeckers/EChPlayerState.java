/*
 * Scores one color's material and position for the search, adding a small random term that varies
 * the choice between equal positions.
 */
package elmelio.games.echeckers;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.rcheckers.RChPlayerState;

public class EChPlayerState extends RChPlayerState
{
    /**
     * For example, 3 checkers, 1 queen and 5 position points give 3072+512+40 = 3624, plus 0 to 7;
     * the random part stays below the weight of 8 for one position point.
     */
    public int GetValue(boolean hasOpponentQueen)
    {
        return this.TotalCheckers * 1024 +
               this.TotalQueens * 512 +
               this.TotalPosScores * 8 +
               Random.nextInt(8);
    }

	
	public EChPlayerState(CheckersBoardData data, FigureColor checkerType)
	{
		super(data, checkerType);
	}
}
