/*
 * Counts one side's checkers and queens from the board, plus a positional score for plain checkers
 * only. The score is looked up in scores10x10 by row, then column. GetValue combines these counts
 * into one weighted value.
 */
package elmelio.games.icheckers;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.rcheckers.RChPlayerState;

public class IChPlayerState extends RChPlayerState {
	private static final int[][] scores10x10 = {
			{0, 4, 0, 4, 0, 4, 0, 4, 0, 4},
			{4, 0, 3, 0, 3, 0, 3, 0, 3, 0},
			{0, 3, 0, 2, 0, 2, 0, 2, 0, 4},
			{4, 0, 2, 0, 1, 0, 1, 0, 3, 0},
			{0, 3, 0, 1, 0, 1, 0, 2, 0, 4},
			{4, 0, 2, 0, 1, 0, 1, 0, 3, 0},
			{0, 3, 0, 1, 0, 1, 0, 2, 0, 4},
			{4, 0, 2, 0, 2, 0, 2, 0, 3, 0},
			{0, 3, 0, 3, 0, 3, 0, 3, 0, 4},
			{4, 0, 4, 0, 4, 0, 4, 0, 4, 0},
	};
	
	protected IChPlayerState() {
		
	}
	
	public IChPlayerState(CheckersBoardData data, FigureColor checkerType) {
		for (CheckersBoardCell cell : data.CellList) {
			if (cell.getChecker() != null
					&& cell.getChecker().Color == checkerType) {
				TotalCheckers++;

				if (cell.getChecker().IsQueen) {
					TotalQueens++;
				} else {
					TotalPosScores += scores10x10[cell.Position.VerPos][cell.Position.HorPos];
				}
			}
		}
	}

	@Override
	public int GetValue(boolean hasOpponentQueen) {
		// Each queen adds 0x8000 and, since it also counts in TotalCheckers, another 0x400. Each
		// positional point adds 8, and Random.nextInt(8) adds a small extra term. Example: 3
		// checkers, one of them a queen, with 10 points give 32768 + 3072 + 80 = 35920 plus the
		// random term.
		return TotalQueens * 0x8000 + TotalCheckers * 0x400 + TotalPosScores * 8
					+ Random.nextInt(8);
	}
}
