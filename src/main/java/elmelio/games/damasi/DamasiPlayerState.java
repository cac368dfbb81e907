package elmelio.games.damasi;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersPlayerState;

public class DamasiPlayerState extends CheckersPlayerState
{
	protected DamasiPlayerState()
	{
		super();
	}

	/**
	 * Each piece is counted once in TotalCheckers; a queen also adds to TotalQueens, so it adds 4
	 * + 8 = 12 to the value.
	 */
	public DamasiPlayerState( CheckersBoardData checkersBoard, FigureColor color )
	{
		// Iterate through all checker cells and count
		// Checker count and queen count
		for( CheckersBoardCell cell : checkersBoard.CellList )
		{
			if( cell.getChecker() != null
					&& cell.getChecker().Color == color )
			{
				TotalCheckers++;

				if( cell.getChecker().IsQueen )
				{
					TotalQueens++;
				}
			}
		}
	}

	/// Position state value
	/** A common method that gets position state value, by considering current number of checkers and queens.
	 *	Value is in direct proportion to queen and checker count values.
	 *
	 * @param hasOpponentQueen Currently if opponent has at least one queen.
	 * @return Position state value (as a diff rating value).
	 */
	public int GetValue( boolean hasOpponentQueen )
	{
		return GetValue( hasOpponentQueen, 0 );
	}

	/// Position state value
	/** A common method that gets position state value, by considering current number of checkers and queens.
	* Value is in direct proportion to queen and checker count values.
	*
	 * @param opponentState Current opponent player state.
	 * @return Position state value (as a diff rating value).
	 */
	public int GetValue( DamasiPlayerState opponentState )
	{
		return GetValue( opponentState, 0 );
	}

	/// Position state value
	/** A common method that gets position state value, by considering current number of checkers and queens.
	 *	Value is in direct proportion to queen and checker count values.
	 *
	 * @param hasOpponentQueen Currently if opponent has at least one queen.
	 * @param step Current step.
	 */
	public int GetValue( boolean hasOpponentQueen, int step )
	{
		// Queens weigh twice as much as checkers, plus a small random value for making game more interesting
		return TotalQueens * 8 + TotalCheckers * 4 + Random.nextInt( 4 );
	}

	/// Position state value
	/** A common method that gets position state value, by considering current number of checkers and queens.
    * Opponent state is also taked into calculations.
	 *
	 * @param opponentState Current opponent player state.
	 * @param step Current step.
	 * @return Position state value (as a diff rating value).
	 */
	public int GetValue( DamasiPlayerState opponentState, int step )
	{
		int val = 0;

		// Losing all checkers decides the value. The random offsets keep it strictly inside the
		// int range, so negating it or comparing it cannot overflow.
		if( this.TotalCheckers > 0
				&& opponentState.TotalCheckers == 0 )
		{
			// We won
			val = Integer.MAX_VALUE - Random.nextInt( 10 ) - 1;
		}
		else if( this.TotalCheckers == 0
				&& opponentState.TotalCheckers > 0 )
		{
			// We lost
			val = Integer.MIN_VALUE + Random.nextInt( 10 ) + 1;
		}
		else
		{
			// When both sides still have pieces, the result is the difference of the two material
			// scores, each with its own random noise.
			int ourValue = this.GetValue( opponentState.TotalQueens > 0 );
			int opponentValue = opponentState.GetValue( this.TotalQueens > 0 );

			val = ourValue - opponentValue;
		}

		return val;
	}
}
