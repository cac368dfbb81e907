/*
 * One checker movement by a dice value, or a null move marking a turn without legal moves. The
 * text form is colour letter plus from-to, or the colour letter alone for a null move.
 */
package elmelio.games.backgammon;

import elmelio.games.board.FigureColor;
import elmelio.utility.StringUtils;

public class BGMove 
{
	public int FromPos = 0;
	public int ToPos = 0;
	public int Value = 0;

	/// <summary>
	/// Gets or sets the state, if the move is doing beat
	/// </summary>
	public boolean IsBeat = false;

	public boolean IsNullMove = false;

	public FigureColor Color;

	/**
	 * The no-argument constructor always produces a null move, and parse clears the flag only for
	 * text with positions.
	 */
	private BGMove()
	{
		this.IsNullMove = true;
	}

	public BGMove(FigureColor color, int from, int to, int diceValue) 
	{
		this.FromPos = from;
		this.ToPos = to;
		this.Color = color;
		this.Value = diceValue;
	}

	public static BGMove NullMove(FigureColor color)
	{
		BGMove move = new BGMove();

		move.Color = color;

		return move;
	}

	public static BGMove parse(String move) throws Exception
	{
		if(StringUtils.IsNullOrEmpty(move))
			throw new Exception();
		
		BGMove m = new BGMove();

		m.Color = FigureColor.parseChar(move.charAt(0));

		if(move.length() == 1)
		{
			m.IsNullMove = true;

			return m;
		}
		
		// The text after the colour letter is split at '-', so "W23-20" gives from 23 and to 20.
		String[] spl = move.substring(1).split("-");
		
		// Value and IsBeat keep their defaults, since the text carries only colour and positions.
		m.IsNullMove = false;
		m.FromPos = Integer.parseInt(spl[0]);
		m.ToPos = Integer.parseInt(spl[1]);
		
		return m;
	}

	@Override
	public String toString() 
	{
		return this.IsNullMove ? "" + this.Color.toChar() : "" + this.Color.toChar() + FromPos + '-' + ToPos;
	}

	/**
	 * Compares only positions and colour, so moves with different dice values count as equal.
	 */
	public boolean isEqual(BGMove move)
	{
		return this.FromPos == move.FromPos && this.ToPos == move.ToPos && this.Color == move.Color;
	}
}
