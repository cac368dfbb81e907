/*
 * Reversi board kept as a grid of checkers-style cells that converts to and from a 66-character
 * string: one side letter, a comma, then 64 cells row by row. The judge reloads it from the
 * engine's board string after each move through SetData. It is saved with SaveToString for
 * snapshots and for seeding the engine. LoadData reads only the cells, while SaveToString writes
 * the side letter from its argument.
 */
package elmelio.games.reversi.logic;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.GameBoardCellType;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.ClassicCheckersBoardData;
import elmelio.utility.StringUtils;

public class ReversiBoardData extends ClassicCheckersBoardData
{		
	/**
	 * Fills every square of the Size by Size grid with a playable cell, then rebuilds the cell
	 * list from the new table.
	 */
	@Override
    protected void InitializeData()
    {
        for (int v = 0; v < Size; v++)
        {
            for (int h = 0; h < Size; h++)
            {
                CheckersBoardCell cell = new CheckersBoardCell(new BoardPosition(h, v), GameBoardCellType.Black, true);
                Table[v][h] = cell;
            }
        }
        InitializeCellList();
    }

    public ReversiBoardData()
    {
    	super(true);
    }

    public ReversiBoardData(String data) throws Exception
    {
        super(data);
    }

    /**
     * Reloads from a board string, printing and swallowing any error; a string rejected by the
     * length check leaves the board unchanged.
     */
    public void SetData(String data)
    {
    	try {
			LoadData(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    //Format: <w|b side to move>,<64 cells row by row: w, b or _>
    @Override
    protected void LoadData(String data) throws Exception 
    {
        // 66 is one side letter, a comma and 64 cell characters; the side letter itself is not
        // read here.
        if (StringUtils.IsNullOrEmpty(data) || data.length() != 66)
        {
            throw new Exception("Invalid data");
        }
        // Only the part after the comma is used. Cells are read left to right, top row first, with
        // x wrapping to the next row at Size.
        String discs = data.split(",")[1];
        int x = 0;
        int y = 0;
        for (int i = 0; i < Size * Size; i++)
        {
            if (discs.charAt(i) == '_')
            {
                GetCell(x, y).RemoveChecker();
            }            
            else
            {
                Checker checker = new Checker();
                if (discs.charAt(i) == 'b')
                {
                    checker.Color = FigureColor.BLACK;
                }
                else if (discs.charAt(i) == 'w')
                {
                    checker.Color = FigureColor.WHITE;
                }
                // Clearing first keeps the new disc from being added on top of an old one.
                GetCell(x, y).RemoveChecker();
                GetCell(x, y).AddChecker(checker);
            }

            x++;
            if (x == Size)
            {
                x = 0;
                y++;
            }
        }        
    }
    //Format: <w|b side to move>,<64 cells row by row: w, b or _>
    public String SaveToString(boolean beginWhites)
    {
        String result = "";
        // The side letter comes from the argument, not from the board; e.g. true with an empty
        // top-left square starts "w,_".
        if (beginWhites)
        {
            result = "w,";
        }
        else
        {
            result = "b,";
        }

        for (int y = 0; y < Size; y++)
        {
            for (int x = 0; x < Size; x++)
            {
                char ch = '_';
                CheckersBoardCell cell = GetCell(x, y);
                // Any disc that is not white is written as b.
                if (cell.getChecker() != null)
                {
                    if (cell.getChecker().Color == FigureColor.WHITE)
                    {
                        ch = 'w';
                    }
                    else
                    {
                        ch = 'b';
                    }
                }
                result += ch;
            }
        }
        return result;
    }
}
