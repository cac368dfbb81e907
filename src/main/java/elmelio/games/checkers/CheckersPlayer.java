/*
 * Holds a checkers player's board data and judge, both null until assigned.
 */
package elmelio.games.checkers;

import elmelio.games.board.GamePlayer;

public class CheckersPlayer extends GamePlayer {
	public CheckersBoardData data = null;
	public CheckersGameJudge judge = null;
}
