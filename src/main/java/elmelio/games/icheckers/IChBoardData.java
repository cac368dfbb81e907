/*
 * Builds the starting 10x10 position. Cells whose row plus column is odd become playable dark
 * cells. The four rows at each edge get opposing checkers, and the two middle rows stay empty.
 * Each constructor passes size 10 to ClassicCheckersBoardData.
 */
package elmelio.games.icheckers;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.GameBoardCellType;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class IChBoardData extends ClassicCheckersBoardData {
	public IChBoardData() throws Exception {
		super((byte) 10);
	}

	public IChBoardData(boolean topBlackCheckers) throws Exception {
		super((byte) 10, topBlackCheckers);
	}

	public IChBoardData(String data) throws Exception {
		super(data, 10);
	}

	@Override
	protected void InitializeData() {
		CheckersBoardCell cell;
		Checker checker;

		for (int v = 0; v < Size; v++) {
			for (int h = 0; h < Size; h++) {
				if (((v + h) % 2) == 1) {
					cell = new CheckersBoardCell(new BoardPosition(h, v),
							GameBoardCellType.Black, true);
					Table[v][h] = cell;
					// Example: v=0, h=1 has an odd sum, so that cell gets a top-side checker. Five
					// such cells per row over four rows give twenty checkers per side.
					// blackChackersOnTop decides which colour sits on top.
					if (v == 0 || v == 1 || v == 2 || v == 3) {
						checker = new Checker(blackChackersOnTop ? FigureColor.BLACK
								: FigureColor.WHITE);
						try{
							cell.setChecker(checker);
						}catch (Exception exc){}
					} else if (v == 6 || v == 7 || v == 8 || v == 9) {
						checker = new Checker(blackChackersOnTop ? FigureColor.WHITE
								: FigureColor.BLACK);
						try{
							cell.setChecker(checker);
						}catch (Exception exc){}
					}
				} else {
					cell = new CheckersBoardCell(new BoardPosition(h, v),
							GameBoardCellType.White, false);
					Table[v][h] = cell;
				}
			}
		}

		// Called only after every cell of Table has been assigned.
		InitializeCellList();
	}
}
