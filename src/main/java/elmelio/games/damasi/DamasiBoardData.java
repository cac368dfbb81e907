/*
 * Board that marks every cell with true and starts each side on two full rows. InitializeData
 * colours cells by the parity of their coordinates and puts one colour's checkers on rows 1 and 2
 * and the other's on rows 5 and 6, depending on blackChackersOnTop. It then calls
 * InitializeCellList.
 */
package elmelio.games.damasi;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.GameBoardCellType;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class DamasiBoardData extends ClassicCheckersBoardData
{
	public DamasiBoardData(boolean blackOnTop)
    {
    	super(blackOnTop);
    }
    public DamasiBoardData(String data) throws Exception 
    {
    	super(data);
    }
    @Override
    protected void InitializeData()
	{
		CheckersBoardCell cell;
        for (int v = 0; v < Size; v++)
        {
            for (int h = 0; h < Size; h++)
            {
                 // An odd (v + h) gives a Black cell, so (h 0, v 0) is White and (h 1, v 0) is
                 // Black; the third argument is true in both branches.
                 if ((v + h) % 2 == 1)
                 {
                     cell = new CheckersBoardCell(new BoardPosition(h, v), GameBoardCellType.Black, true);
                     Table[v][h] = cell;
                 }
                 else
                 {
                     cell = new CheckersBoardCell(new BoardPosition(h, v), GameBoardCellType.White, true);
                     Table[v][h] = cell;
                 }

                 // Every column of rows 1, 2, 5 and 6 gets a checker regardless of cell colour, so
                 // each side starts with 2 * Size checkers, and all other rows stay empty.
                 if(v == 1 || v == 2)
                 {
                     Checker checker = new Checker(blackChackersOnTop ? FigureColor.BLACK : FigureColor.WHITE);
                     try
                     {
						cell.setChecker(checker);
					}
					catch (Exception e){}
                 }
                 else if (v == 5 || v == 6)
                 {
                     Checker checker = new Checker(blackChackersOnTop ? FigureColor.WHITE : FigureColor.BLACK);
                     try
                     {
						cell.setChecker(checker);
					}
					catch (Exception e){}
                 }
            }
        }
        // Called only after every cell is placed and populated.
        InitializeCellList();
	}
}
