/*
 * A Reversi move: either a disc placed on ToPos by Color, or a null move that marks a passed turn.
 * Parse takes a color letter followed by a position, and reads a lone letter as a pass; toString
 * writes a pass as just W or B.
 */
package elmelio.games.reversi.logic;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.PositionMove;
import elmelio.utility.StringUtils;

public class ReversiFigureMove extends PositionMove
{
	/**
	 * True only for passes; placing moves leave it false and set ToPos.
	 */
	public boolean IsNullMove = false;
	
	/**
	 * Private, so outside code makes passes only through NullMove or Parse, with ToPos left unset.
	 */
	private ReversiFigureMove()
	{
		IsNullMove = true;
	}

	public ReversiFigureMove(BoardPosition to, FigureColor color)
	{
		ToPos = to;
		Color = color;
	}

	public static ReversiFigureMove NullMove(FigureColor color)
	{
		ReversiFigureMove move = new ReversiFigureMove();
		move.Color = color;
		return move;
	}

	/**
	 * Two null moves are equal whatever their color; a null move equals no placing move, and two
	 * placing moves are compared by ToPos.
	 */
	public boolean IsEqual(ReversiFigureMove move)
	{
		return (IsNullMove && move.IsNullMove) || (!IsNullMove && !move.IsNullMove && this.ToPos.IsEqual(move.ToPos));
	}

	/**
	 * Any first character other than W means black; e.g. "B" is a black pass. For a longer string
	 * everything after the first letter goes to BoardPosition.Parse.
	 */
	public static ReversiFigureMove Parse(String move) throws Exception
    {
        if (StringUtils.IsNullOrEmpty(move))
        {
            throw new Exception();
        }
        ReversiFigureMove m = new ReversiFigureMove();
        if (move.charAt(0) == 'W')
        {
            m.Color = FigureColor.WHITE;
        }
        else
        {
            m.Color = FigureColor.BLACK;
        }
        if (move.length() == 1)
        {
            m.IsNullMove = true;
        }
        else
        {
            m.IsNullMove = false;
            m.ToPos = BoardPosition.Parse(move.substring(1));
        }
        return m;
    }
    
	@Override
    public String toString()
    {
		// Passes print only their color letter, which Parse reads back as a null move.
		return this.IsNullMove ? (Color == FigureColor.WHITE ? "W" : "B") : super.toString();
    }
}
