/*
 * Summarises one colour's pieces as counts of all pieces and queens plus a positional score for
 * men, and turns these into an integer evaluation. GetValue(opponentState) subtracts the
 * opponent's value to score a position from one side, and returns fixed near-extreme values when
 * one side has no pieces left.
 */
package elmelio.games.rcheckers;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersPlayerState;

/**
 * Класс, содержащий оценочную информацию о позиции игрока на доске.
 */
public class RChPlayerState extends CheckersPlayerState {
	
	/**
	 * Positional weights indexed as [VerPos][HorPos]; only men read this table, so queens add no
	 * positional score.
	 */
	public static int[][] scores = new int[][] {
			{ 0, 4, 0, 4, 0, 4, 0, 4 },
			{ 4, 0, 3, 0, 3, 0, 3, 0 },
			{ 0, 3, 0, 2, 0, 2, 0, 4 },
			{ 4, 0, 2, 0, 1, 0, 3, 0 },
			{ 0, 3, 0, 1, 0, 2, 0, 4 },
			{ 4, 0, 2, 0, 2, 0, 3, 0 },
			{ 0, 3, 0, 3, 0, 3, 0, 4 },
			{ 4, 0, 4, 0, 4, 0, 4, 0 }
	};
	
	protected RChPlayerState() { }
	
	public RChPlayerState(CheckersBoardData data, FigureColor checkerType) {
		for(CheckersBoardCell cell : data.CellList) {
			if(cell.getChecker() != null && cell.getChecker().Color == checkerType) {
				// TotalCheckers counts queens as well, so each queen is included in both totals.
				TotalCheckers++;
				if(cell.getChecker().IsQueen) {
					TotalQueens++;
				} else {
					TotalPosScores += scores[cell.Position.VerPos][cell.Position.HorPos];							
				}
			}
		}
	}

	public int GetValue(boolean hasOpponentQueen) {
		return GetValue(hasOpponentQueen, 0);
	}
	
	public int GetValue(RChPlayerState opponentState) {
		return GetValue(opponentState, 0);
	}
	
	/**
	 * Queens weigh 16384, every piece 1024 and each positional point 8, plus a small random term.
	 * For example, 2 queens among 5 pieces with 20 positional points give 32768 + 5120 + 160 =
	 * 38048 before the random part.
	 */
	public int GetValue(boolean hasOpponentQueen, int step) {
		return TotalQueens * 16384 + TotalCheckers * 1024 +
				TotalPosScores * 8 + Random.nextInt(8);		
	}
	
	public int GetValue(RChPlayerState opponentState, int step) {
		
		// A side with pieces facing none scores just below Integer.MAX_VALUE, by a random amount
		// plus 1, and the mirror case sits just above Integer.MIN_VALUE. When both sides have no
		// pieces, the general difference below is used.
		if(TotalCheckers > 0 && opponentState.TotalCheckers == 0)
			return Integer.MAX_VALUE - Random.nextInt(10) - 1;
		if(TotalCheckers == 0 && opponentState.TotalCheckers > 0)
			return Integer.MIN_VALUE + Random.nextInt(10) + 1;
		
		// Each side's value is computed from its own counts, and the difference is returned, so
		// the result is positive when this side is ahead.
		return GetValue(opponentState.TotalQueens > 0) - opponentState.GetValue(TotalQueens > 0);
	}
}
