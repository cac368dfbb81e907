/*
 * Builds the game judge for this variant by running the base judge setup and then installing
 * RChGameRules over the same board data.
 */
package elmelio.games.rcheckers;

import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class RChGameJudge extends CheckersGameJudge
{
	public RChGameJudge(ClassicCheckersBoardData data, CheckersPlayer firstPlayer, CheckersPlayer secondPlayer) throws Exception
	{
		super(data, firstPlayer, secondPlayer);

		Rules = new RChGameRules(data);
	}

}
