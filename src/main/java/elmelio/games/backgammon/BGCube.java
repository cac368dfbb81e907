/*
 * Doubling cube: it starts at value 1 with no owner. Only the owner, or anyone while it has no
 * owner, may double, and never once the value is 64.
 */
package elmelio.games.backgammon;

import elmelio.games.board.FigureColor;

public class BGCube
{
	public int Value;
	public FigureColor Owner;
	
	public BGCube(){
		Value = 1;
		Owner = null;
	}
	
	public void reset()
	{
		// Back to the constructor's start: value 1, cube centred.
		Value = 1;
		Owner = null;
	}

	public boolean isDoublingAllowed(FigureColor who)
	{
		return (Owner == null || who == Owner) && Value != 64;
	}

	public boolean doubleValue(FigureColor who)
	{
		if (!isDoublingAllowed(who))
			return false;

		// Ownership passes to the opponent, so only they may redouble next.
		Owner = who.getOpponentColor();

		if (Value <= 64)
			Value *= 2;

		return true;
	}
}
