/*
 * Holds a checker's color and queen flag and maps them to one character: the color's character for
 * a queen, lower-cased for a plain checker, with parseChar reading upper case back as a queen.
 */
package elmelio.games.checkers;

import elmelio.games.board.FigureColor;

public class Checker
{
	public FigureColor Color = FigureColor.BLACK;
	public boolean IsQueen;
	
	public FigureColor getOpponentCheckerType()
	{
		return Color==FigureColor.WHITE ? FigureColor.BLACK : FigureColor.WHITE;
	}
	
	public Checker()
	{
	}

	public Checker(FigureColor checkerType) 
	{
		this.Color = checkerType;
	}
	
	public Checker(FigureColor checkerType, boolean isQueen) 
	{
		this.Color = checkerType;
		this.IsQueen = isQueen;
	}
	
	public char toChar()
	{
		return this.IsQueen ? this.Color.toChar() : Character.toLowerCase(this.Color.toChar());
	}
	
	public static Checker parseChar(char ch)
	{
		return new Checker(FigureColor.parseChar(ch), Character.isUpperCase(ch));
	}
}
