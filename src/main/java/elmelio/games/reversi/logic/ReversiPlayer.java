/*
 * Player holding the shared board data and the judge, both set by the judge's constructor.
 */
package elmelio.games.reversi.logic;

import elmelio.games.board.GamePlayer;

public class ReversiPlayer extends GamePlayer
{
	public ReversiBoardData data = null;
	public ReversiGameJudge judge = null;
}
