/*
 * Describes one checker move, built either from board data, which fills in color, captured checker
 * and promotion, or from its text form, which carries them. toCheckerString and parseCheckerMove
 * share one format: a color letter, upper case when the move promotes, then the from and to
 * squares joined by "-", or by ":" for a capture. A capture may also place the captured checker's
 * letter and position between them.
 */
package elmelio.games.checkers;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMove;
import elmelio.games.board.FigureMoveType;
import elmelio.games.board.FigureOrientation;
import elmelio.utility.StringUtils;

public class CheckerMove extends FigureMove
{
	public Checker BeatChecker;

	/**
	 * Used only by parseCheckerMove; it reads no board, so the caller must set Color, WasUpgraded
	 * and any captured checker.
	 */
	private CheckerMove(BoardPosition from, BoardPosition to, FigureMoveType type)
	{
		super(from, to);
		this.Type = type;
	}

	public CheckerMove(CheckersBoardData data, BoardPosition from, BoardPosition to, FigureMoveType type)
	{
		this(data, from, to, type, null);
	}

	public CheckerMove(CheckersBoardData data, BoardPosition from, BoardPosition to, FigureMoveType type, BoardPosition beatPos)
	{
		super(from, to);
		Checker checkerFromPos = data.GetCell(from).getChecker();
		this.BeatChecker = checkerFromPos;
		
		FigureOrientation orientation = FigureOrientation.UNDEFINED;
		if(checkerFromPos!=null)
		{
			// When from holds no checker, orientation stays UNDEFINED and Color is not assigned
			// here.
			orientation = data.GetCheckerOrientation(checkerFromPos.Color);
			this.Color = checkerFromPos.Color;
		}

		if(orientation==FigureOrientation.UNDEFINED)
			orientation = FigureOrientation.UNDEFINED;
		
		this.Type = type;
		this.BeatPos = beatPos;
		if(beatPos != null)
			this.BeatChecker = data.GetCell(beatPos).getChecker();
		else
			this.BeatChecker = null;
		
		// Promotion means reaching the far row for the checker's orientation (row Size-1 moving
		// DOWN, row 0 moving UP) for a non-queen. With no checker at from, the orientation is
		// UNDEFINED, so the queen check is never reached.
		if(((orientation==FigureOrientation.DOWN && (to.VerPos==CheckersBoardData.Size-1)) || (orientation==FigureOrientation.UP && (to.VerPos==0))) && (!checkerFromPos.IsQueen))
			this.WasUpgraded = true;
		else
			this.WasUpgraded = false;
	}
	
	@Override
	public String toString() 
	{
		// The short form keeps only the file of the start square, with ":" before the target for a
		// capture.
		return this.Type==FigureMoveType.BeatMove ? (this.FromPos.getFile() + ":" + this.ToPos.toString()) : (this.FromPos.getFile() + this.ToPos.toString());
	}
	
	public String toCheckerString()
	{
		String sColor = ""+this.Color.toChar();
		if(!this.WasUpgraded)
			sColor = sColor.toLowerCase();
		
		return  this.Type==FigureMoveType.BeatMove && this.BeatChecker!=null ? (sColor + this.FromPos.toString() + ":" + this.BeatChecker.toChar() + this.BeatPos.toString() + ":" + this.ToPos.toString()) : (this.Type==FigureMoveType.BeatMove && this.BeatChecker==null  ? (sColor + this.FromPos.toString() + ":" + this.ToPos.toString()) : (sColor + this.FromPos.toString() + "-" + this.ToPos.toString()));
	}
	
    public  static CheckerMove parseCheckerMove(String move) throws Exception
    {
    	CheckerMove m = null;
    	if(!StringUtils.IsNullOrEmpty(move))
    	{
    		FigureColor color = FigureColor.parseChar(move.charAt(0));
    		boolean bUpgraded = Character.isUpperCase(move.charAt(0));
    		String s = move.substring(1);
    		// Returns null for a null or empty string, or for one with neither ":" nor "-". For a
    		// capture the first part is from and the last is to. With exactly three parts, the
    		// middle one is the captured checker's letter followed by its position.
    		if (s.contains(":"))
            {
                String[] positions = s.split(":");
                BoardPosition from = BoardPosition.Parse(positions[0]);
                BoardPosition to = BoardPosition.Parse(positions[positions.length - 1]);
                m = new CheckerMove(from, to, FigureMoveType.BeatMove);
                m.Color = color;
                m.WasUpgraded = bUpgraded;
                if (positions.length == 3)
                {
                    //beat pos
                    m.BeatChecker = Checker.parseChar(positions[1].charAt(0));
                    m.BeatPos = BoardPosition.Parse(positions[1].substring(1));
                }
            }
            else if (s.contains("-"))
            {
                String[] positions = s.split("-");
                BoardPosition from = BoardPosition.Parse(positions[0]);
                BoardPosition to = BoardPosition.Parse(positions[1]);
                m = new CheckerMove(from, to, FigureMoveType.SimpleMove);
                m.Color = color;
                m.WasUpgraded = bUpgraded;
            }
    	}
    	return m;
    }
}
