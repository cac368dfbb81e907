/*
 * Holds a square checkers grid of cells indexed [row][column] plus a shuffled list of the cells
 * whose AcceptChecker flag is set, which the piece queries scan instead of the whole grid. Cells
 * alternate Black and White by the parity of row plus column, and the list is rebuilt from the
 * grid once the grid is filled. The object also carries the repetition, draw-estimate and
 * total-move counters that the rules and judge read and update. SaveToString and toString both
 * write the board row by row with one character per cell.
 */
package elmelio.games.checkers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureOrientation;
import elmelio.games.board.GameBoardCellType;

public class CheckersBoardData
{
	/**
	 * Static, so every constructor that takes a size changes it for all boards and for code that
	 * reads CheckersBoardData.Size, such as the judge.
	 */
	public static int Size = 8;
	
	/**
	 * When false, SaveToString prefixes its output with "." so the orientation is kept in the
	 * saved string.
	 */
	protected boolean blackChackersOnTop = true;
	
	public int repetitionCount = 1;
	public boolean DrawEstimateChanged = false;
	/**
	 * At -1 neither IncMovesCounter2 nor DecMovesCounter2 changes it, so -1 leaves the draw
	 * countdown inactive.
	 */
	public int DrawEstimateCounter = -1;
	public DrawEstimateType DrawEstimate = DrawEstimateType.None;
	public int TotalMovesCount = 0;
	
	/**
	 * Indexed [vertical][horizontal]: GetCell(x, y) and GetCell(position) both read
	 * Table[row][column].
	 */
	protected CheckersBoardCell[][] Table = null;
	
	// список всех черных клеток
	public List<CheckersBoardCell> CellList = new ArrayList<CheckersBoardCell>(100);
	
	/**
	 * Size must be set before the array is allocated and before InitializeData runs, because both
	 * loops and the allocation read the static Size.
	 */
	public CheckersBoardData(int size) 
	{
		Size = size;
		Table = new CheckersBoardCell[Size][Size];
		InitializeData();
	}
	
	public CheckersBoardData(int size, boolean blackChackersOnTop) 
	{
		this.blackChackersOnTop = blackChackersOnTop;
		Size = size;
		Table = new CheckersBoardCell[Size][Size];
		InitializeData();
	}
	
	public CheckersBoardData(String savedData, int size) 
	{
		Size = size;
		Table = new CheckersBoardCell[Size][Size];
	}

	public CheckersBoardData(boolean blackChackersOnTop) 
	{
		this.blackChackersOnTop = blackChackersOnTop;
		Size = 8;
		Table = new CheckersBoardCell[Size][Size];
		InitializeData();
	}
	
	public CheckersBoardData() 
	{
		this(8);
	}
	
	public CheckersBoardData(String savedData) 
	{
		this(savedData, 8);
	}
	
	public FigureOrientation GetCheckerOrientation(FigureColor type)
	{
		return null;
	}	

	/**
	 * posX is the column and posY the row; values outside 0..Size-1 throw
	 * ArrayIndexOutOfBoundsException, so check with IsPositionCorrect first.
	 */
	public CheckersBoardCell GetCell(int posX, int posY)
	{
		return Table[posY][posX];
	}
	
	public CheckersBoardCell GetCell(BoardPosition position)
	{
		return Table[position.VerPos][position.HorPos];
	}
	
	protected void InitializeData()
	{
	    for (int i = 0; i < Size; i++) 
	    {
	        for (int j = 0; j < Size; j++) 
	        {
	            // Odd row-plus-column sums give Black cells, e.g. (row 0, column 1) is Black and
	            // (0, 0) is White, so an 8x8 board has 32 Black cells.
	            if ((i + j) % 2 == 1)
	            {
	                CheckersBoardCell cell = new CheckersBoardCell(new BoardPosition(j, i), GameBoardCellType.Black);
	                Table[i][j] = cell;
	            }
	            else 
	            {
	            	CheckersBoardCell cell = new CheckersBoardCell(new BoardPosition(j, i), GameBoardCellType.White);
	                Table[i][j] = cell;
	            }
	        }
	    }
	    
	    // Runs after the whole grid exists, because the list is built by reading cells back
	    // through GetCell.
	    InitializeCellList();
	}
	
	protected void InitializeCellList()
	{
	    // Cleared first so a repeated call does not add the same cells twice.
	    CellList.clear();
	    
	    for (int i = 0; i < Size; i++) 
	    {
	        for (int j = 0; j < Size; j++) 
	        {
	            // список всех черных клеток
	        	CheckersBoardCell cell = GetCell(new BoardPosition(j, i));
	            if (cell.AcceptChecker)
	                CellList.add(cell);
	        }
	    }
	    
	    // Shuffling makes the order in which cells, and so pieces, are visited differ from board
	    // to board.
	    RandomizeCells(); 
	}
	
	/**
	 * Moves a randomly chosen cell from CellList into a temporary list until CellList is empty,
	 * then puts them back, giving a random permutation; a new unseeded Random is made on each
	 * call.
	 */
	public void RandomizeCells()
	{
		List<CheckersBoardCell> tempCells = new ArrayList<CheckersBoardCell>();
		
		Random rand = new Random();

		while (CellList.size() > 0)
		{
		    int randInd = rand.nextInt(CellList.size());
		    tempCells.add(CellList.get(randInd));
	
		    CellList.remove(randInd);
		}
	    CellList.addAll(tempCells);
	}
	
	/**
	 * Returns a new list in CellList's shuffled order; only cells in CellList are checked.
	 */
	public List<CheckersBoardCell> GetCellsWithFigures()
	{
	    List<CheckersBoardCell> list = new ArrayList<CheckersBoardCell>();
	    for (CheckersBoardCell cell : CellList)
	       if (cell.getChecker() != null)
	           list.add(cell);
		
	    return list;	
	}
	
	public List<CheckersBoardCell> GetCellsWithFigures(FigureColor checkersType)
	{
	    List<CheckersBoardCell> list = new ArrayList<CheckersBoardCell>();
	    for (CheckersBoardCell cell : CellList)
	    {
	       Checker checker = cell.getChecker();
	       if (checker != null && checker.Color == checkersType)
	           list.add(cell);
	    }
		
	    return list;	
	}
	
	public boolean IsPositionCorrect(BoardPosition pos)
	{
	    // E.g. with Size 8, HorPos 7 passes and HorPos 8 or -1 fails.
	    return pos.HorPos >= 0 && pos.HorPos < Size && pos.VerPos >= 0 && pos.VerPos < Size;
	} 
	
	/**
	 * Output is an optional "." then Size*Size characters, top row first, so an 8x8 board gives 64
	 * or 65 characters; the judge stores these strings as the history's positions.
	 */
	public String SaveToString()
	{
		String result = "";
		
		if (!blackChackersOnTop)
			result = ".";
		
	    for (int j = 0; j < Size; j++) 
	    {
	        for (int i = 0; i < Size; i++) 
	        {
	        	// Stays '_' for an empty cell or for a checker whose colour matches none of the
	        	// branches.
	        	char ch = '_';

	            CheckersBoardCell cell = GetCell(i, j);
	            if (cell.getChecker() != null)
	        	{
	            	if (cell.getChecker().Color == FigureColor.WHITE && cell.getChecker().IsQueen)
	            		ch = 'W';
	            	else if (cell.getChecker().Color == FigureColor.WHITE)
	            		ch = 'w';
	            	else if (cell.getChecker().Color == FigureColor.BLACK && cell.getChecker().IsQueen)
	            		ch = 'B';
	            	else if (cell.getChecker().Color == FigureColor.BLACK)
	            		ch = 'b';
	        	}
	            
	            result += ch;
	        }
	    }

	    return result;
	}
	
	@Override
	public String toString()
	{
		// Starts with a newline and ends every row with one so the board prints as a grid; unlike
		// SaveToString it writes no orientation marker.
		String table = "\n";
	    for (int j = 0; j < Size; j++) 
	    {
	        for (int i = 0; i < Size; i++) 
	        {
	            CheckersBoardCell cell = GetCell(new BoardPosition(i, j));
	            if (cell.getChecker() == null)
	            	table += "_";
	            else if (cell.getChecker().Color == FigureColor.BLACK)
	        	{
	            	if (cell.getChecker().IsQueen)
	            		table += "B";
	            	else
	            		table += "b";
	        	}
	            else if (cell.getChecker().Color == FigureColor.WHITE)
	        	{
	            	if (cell.getChecker().IsQueen)
	            		table += "W";
	            	else
	            		table += "w";
	        	}
	        }
	        table += "\n";
	    }
	    
	    return table;
	}
}
