/*
 * Sets up the starting board for this variant. Cells alternate Black and White by the parity of
 * row plus column. Each side then gets a 3 by 4 corner block of checkers: the top rows 0 to 2 at
 * columns 4 to 7, and the bottom rows 5 to 7 at columns 0 to 3. blackChackersOnTop decides which
 * color takes the top block.
 */
package elmelio.games.jcheckers;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.GameBoardCellType;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class JChBoardData extends ClassicCheckersBoardData {
	public JChBoardData(boolean blackOnTop) {
		super(blackOnTop);		
	}
	
	public JChBoardData(String data) throws Exception{
		super(data);
	}

	@Override
	protected void InitializeData() {
		for(int v=0; v<Size; v++){
			for(int h=0; h<Size; h++){
				CheckersBoardCell cell; 
				if(((v+h) % 2) == 1){
					cell = new CheckersBoardCell(new BoardPosition(h, v), GameBoardCellType.Black, true);
					Table[v][h] = cell;					
				}
				else{
					cell = new CheckersBoardCell(new BoardPosition(h, v), GameBoardCellType.White, true);
					Table[v][h] = cell;
				}
				
				// Checkers are placed on every cell of the block regardless of cell color, giving
				// twelve per side; any exception from setChecker is discarded.
				if((v == 0 || v == 1 || v == 2) && (h == 7 || h == 6 || h == 5 || h == 4)){
					Checker checker = new Checker(blackChackersOnTop ? FigureColor.BLACK : FigureColor.WHITE);
					
					try{
						cell.setChecker(checker);
					}
					catch(Exception e){						
					}
				}
				else if((v == 5 || v == 6 || v == 7) && (h == 0 || h == 1 || h == 2 || h == 3)){
					Checker checker = new Checker(blackChackersOnTop ? FigureColor.WHITE : FigureColor.BLACK);
						
					try{
						cell.setChecker(checker);
					}
					catch(Exception e){						
					}
				}
			}
		}
		
		// The cell list is built only after all checkers are placed, so it sees the final starting
		// layout.
		InitializeCellList();
	}
}
