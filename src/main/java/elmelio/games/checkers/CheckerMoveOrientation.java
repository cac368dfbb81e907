/*
 * Gives a move's direction as the signs of its horizontal and vertical steps, where a growing
 * HorPos counts as RIGHT and a growing VerPos as DOWN.
 */
package elmelio.games.checkers;

public class CheckerMoveOrientation 
{
	public Horizontal Hor;
	public Vertical Ver;
	
	public CheckerMoveOrientation(Horizontal hor, Vertical ver)
	{
		this.Hor = hor;
		this.Ver = ver;
	}
	
	public CheckerMoveOrientation(CheckerMove move)
	{
		int horDiff = move.ToPos.HorPos - move.FromPos.HorPos;
		int verDiff = move.ToPos.VerPos - move.FromPos.VerPos;

		if (horDiff > 0)
			Hor = Horizontal.RIGHT;
		else if (horDiff == 0)
			Hor = Horizontal.None;
		else
			Hor = Horizontal.LEFT;
		
		if (verDiff > 0)
			Ver = Vertical.DOWN;
		else if (verDiff == 0)
			Ver = Vertical.None;
		else
			Ver = Vertical.UP;	
	}
	
	/**
	 * True only when both signs of (hor, ver) oppose this direction, with zero matching None. For
	 * example, a move from (4,4) to (2,2) is LEFT and UP, so (1,1) is inverse and (1,-1) is not. A
	 * None/None direction never has an inverse.
	 */
	public boolean IsInverseOrientation(int hor, int ver)
	{
		boolean inv = 
			   (Hor == Horizontal.LEFT && Ver == Vertical.UP && hor > 0 && ver > 0)
			|| (Hor == Horizontal.LEFT && Ver == Vertical.DOWN && hor > 0 && ver < 0)
			|| (Hor == Horizontal.LEFT && Ver == Vertical.None && hor > 0 && ver == 0)
			|| (Hor == Horizontal.RIGHT && Ver == Vertical.UP && hor < 0 && ver > 0)
			|| (Hor == Horizontal.RIGHT && Ver == Vertical.DOWN && hor < 0 && ver < 0)
			|| (Hor == Horizontal.RIGHT && Ver == Vertical.None && hor < 0 && ver == 0)
			|| (Hor == Horizontal.None && Ver == Vertical.UP && hor == 0 && ver > 0) 
			|| (Hor == Horizontal.None && Ver == Vertical.DOWN && hor == 0 && ver < 0);
			return inv;
	}
	
	public enum Horizontal 
	{
	    LEFT,
	    None,
	    RIGHT
	}

	public enum Vertical 
	{
	    UP,
	    None,
	    DOWN
	}
}
