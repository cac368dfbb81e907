package elmelio.games.backgammon;

/**
 * This represents the virtual position either A or B, and pips to
 *         go for it
 */
public class BGPos 
{
	/**
	 * Stores a position together with the pip count needed to reach it.
	 */
	int pos;
	int pips;

	public BGPos(int pos, int pips) 
	{
		this.pos = pos;
		this.pips = pips;
	}
}
