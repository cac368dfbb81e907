/*
 * Game judge for the small board, which replaces the rules created by the parent constructor with
 * JMChGameRules over the same board data.
 */
package elmelio.games.jcheckers.mini;

import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;
import elmelio.games.jcheckers.JChGameJudge;

public class JMChGameJudge extends JChGameJudge
{
	public JMChGameJudge(ClassicCheckersBoardData data,
			CheckersPlayer firstPlayer, CheckersPlayer secondPlayer) throws Exception
	{
		super(data, firstPlayer, secondPlayer);
		
		Rules=new JMChGameRules(data);
	}
}
