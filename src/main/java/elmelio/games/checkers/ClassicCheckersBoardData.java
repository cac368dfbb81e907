/*
 * Classic checkers board, 8x8 by default, with pieces only on squares where row plus column is
 * odd. The top side's colour fills the top three rows and the other colour the bottom three. A
 * board can instead be built from a string read row by row, one character per square: 'b' and 'w'
 * for men, 'B' and 'W' for queens, and anything else empty. A leading '.' clears
 * blackChackersOnTop.
 */
package elmelio.games.checkers;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureOrientation;
import elmelio.games.board.GameBoardCellType;

public class ClassicCheckersBoardData extends CheckersBoardData {
	/**
	 * Pieces of the colour on top move DOWN and the other colour moves UP. For example, with
	 * blackChackersOnTop true, black gives DOWN and white gives UP.
	 */
	public FigureOrientation GetCheckerOrientation(FigureColor type) {
		return ((type == FigureColor.BLACK) && (this.blackChackersOnTop == true) || ((type == FigureColor.WHITE) && (this.blackChackersOnTop == false))) ?
	    			FigureOrientation.DOWN :
	    			FigureOrientation.UP;
	}

    public ClassicCheckersBoardData() {
    	super(8);
    }

    public ClassicCheckersBoardData(boolean blackOnTop) {
    	super(blackOnTop);
    }
	
   public ClassicCheckersBoardData(byte size) {
	   super(size);
   }
   
	public ClassicCheckersBoardData(byte size, boolean blackOnTop) {
		super(size, blackOnTop);
	}	

    public ClassicCheckersBoardData(String data) throws Exception {
    	this(data, 8);
    }

   public ClassicCheckersBoardData(String data, int size) throws Exception {
	   super(data, size);
	   
       // Throws for null data or data shorter than Size * Size characters.
       if (data == null || data == "" || data.length() < Size * Size)
           throw new Exception("Argument exception");

	   // The base InitializeData builds the cells empty, not this class's starting position, so
	   // only the loaded pieces stand.
	   super.InitializeData();
	   
       LoadData(data);
   }

   /**
    * Squares fill left to right, top to bottom, on top of the cells already set up. On a size 8
    * board, the eleventh character read lands at x 2, y 1.
    */
   protected void LoadData(String data) throws Exception {
	   int initial = 0;
       // The '.' uses up the first character, so reading squares starts at index 1.
       if (data.charAt(0) == '.') {
           this.blackChackersOnTop = false;
           initial++;
       }

       int y = 0, x = 0;
       for (int i = initial; i < Size * Size; i++) {
           if (data.charAt(i) == 'B') {
               Checker checker = new Checker();
               checker.IsQueen = true;
               checker.Color = FigureColor.BLACK;
               GetCell(x, y).AddChecker(checker);
           }
           else if (data.charAt(i) == 'b') {
               Checker checker = new Checker();
               checker.IsQueen = false;
               checker.Color = FigureColor.BLACK;
               GetCell(x, y).AddChecker(checker);
           }
           else if (data.charAt(i) == 'W') {
               Checker checker = new Checker();
               checker.IsQueen = true;
               checker.Color = FigureColor.WHITE;
               GetCell(x, y).AddChecker(checker);
           }
           else if (data.charAt(i) == 'w') {
               Checker checker = new Checker();
               checker.IsQueen = false;
               checker.Color = FigureColor.WHITE;
               GetCell(x, y).AddChecker(checker);
           }

           x++;
           if (x == Size) {
               x = 0;
               y++;
           }
       }
   }
	
	/**
	 * Cells whose row plus column is odd are black and playable; the rest are white and not. On
	 * size 8, each row has four such squares, so each side starts with 12 pieces. Errors from
	 * setChecker are printed rather than thrown.
	 */
	protected void InitializeData() {
        for (int v = 0; v < Size; v++) {
            for (int h = 0; h < Size; h++) {
                if ((v + h) % 2 == 1) {
                    CheckersBoardCell cell = new CheckersBoardCell(
                    		new BoardPosition(h, v),
                    		GameBoardCellType.Black,
                    		true);
                    
                    Table[v][h] = cell;

                    // The first three rows get the colour that is on top and the last three rows
                    // get the other colour.
                    if (v < 3) {
                        Checker checker = new Checker(this.blackChackersOnTop ? FigureColor.BLACK : FigureColor.WHITE);

                        try {
							cell.setChecker(checker);
						} catch (Exception e) {
							e.printStackTrace();
						}
                    }
                    else if (v >= Size - 3) {
                    	Checker checker = new Checker(this.blackChackersOnTop ? FigureColor.WHITE : FigureColor.BLACK);
                        try {
							cell.setChecker(checker);
						} catch (Exception e) {
							e.printStackTrace();
						}
                    }
                } else {
                    Table[v][h] = new CheckersBoardCell(
                    		new BoardPosition(h, v),
                    		GameBoardCellType.White,
                    		false);
                }
            }
        }
    
        this.InitializeCellList();
    }
}
