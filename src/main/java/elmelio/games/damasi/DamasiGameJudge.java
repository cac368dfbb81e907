/*
 * Judge on the plain checkers base whose Rules are set to DamasiGameRules over the same board data
 * right after the base constructor.
 */
package elmelio.games.damasi;

import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class DamasiGameJudge extends CheckersGameJudge
{
	
	public DamasiGameJudge(ClassicCheckersBoardData data, CheckersPlayer firstPlayer, CheckersPlayer secondPlayer) throws Exception
	{
		super(data, firstPlayer, secondPlayer);
		Rules = new DamasiGameRules(data);
	}
	
}
