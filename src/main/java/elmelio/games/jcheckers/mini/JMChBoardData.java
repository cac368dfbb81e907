/*
 * Builds the 6x6 board used by this variant. The board has alternating cell colors, and each side
 * starts with six checkers in a 3x2 block in the corner opposite the other side. The constructors
 * pass size 6 to the parent, and InitializeData fills Table and then the cell list that the
 * scoring code walks.
 */
package elmelio.games.jcheckers.mini;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.GameBoardCellType;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class JMChBoardData extends ClassicCheckersBoardData
{
	static
	{
		// Size is assigned here with no instance, so it is static and holds the value 6 as soon as
		// this class is initialized.
		Size=6;
	}
	
	public JMChBoardData() throws Exception
	{
		super((byte) 6);
	}
	
	public JMChBoardData(boolean blackOnTop) throws Exception
	{
		super((byte) 6, blackOnTop);
	}
	
	public JMChBoardData(String data) throws Exception
	{
		super(data, 6);
	}
	
	@Override
	protected void InitializeData()
	{
        for (int v = 0; v < Size; v++)
        {
            for (int h = 0; h < Size; h++)
            {
            	CheckersBoardCell cell;

                // Cells whose coordinate sum is odd are Black: for example, v=0, h=1 gives Black,
                // and v=0, h=0 gives White.
                if((v + h) % 2 == 1)
                {
                	cell = new CheckersBoardCell(new BoardPosition(h, v), GameBoardCellType.Black, true);
                    Table[v][h] = cell;
                } else
                {
                	cell = new CheckersBoardCell(new BoardPosition(h, v), GameBoardCellType.White, true);
                    Table[v][h] = cell;
                }
                
                // Rows 0–1 in columns 3–5 get the color that is on top, and rows 4–5 in columns
                // 0–2 get the other color. Checkers are placed on cells of both colors.
                if((v != 0 && v != 1) || (h != 5 && h != 4 && h != 3)){
                	if((v == 4 || v == 5) && (h == 0 || h == 1 || h == 2)){
                		Checker checker = new Checker(blackChackersOnTop ? FigureColor.WHITE : FigureColor.BLACK);
                		
                		try
                		{
                			cell.setChecker(checker);
                		} catch (Exception e)
                		{
                			e.printStackTrace();
                		}
                	}
                }else{
                	Checker checker = new Checker(blackChackersOnTop ? FigureColor.BLACK : FigureColor.WHITE);
                	
            		try
            		{
            			cell.setChecker(checker);
            		} catch (Exception e)
            		{
            		}
                }
            }
        }
        
        // The cell list is built only after every Table entry is set.
        InitializeCellList();
	}
}
