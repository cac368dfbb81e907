/*
 * Judge that calls the base with its flag set to true, then sets Rules to DamaGameRules over the
 * same board data.
 */
package elmelio.games.dama;

import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;
import elmelio.games.echeckers.EChGameJudge;

public class DamaGameJudge extends EChGameJudge 
{
	public DamaGameJudge(ClassicCheckersBoardData data, CheckersPlayer firstPlayer, CheckersPlayer secondPlayer) throws Exception
	{
		super(data, firstPlayer, secondPlayer, true);
		Rules = new DamaGameRules(data);
	}
}
