/*
 * Callback receiving a performed move, the game history and the player concerned.
 */
package elmelio.games.checkers;

import elmelio.games.board.GamePlayer;

public interface IMovePerformedDelegate {
	public void OnMovePerformed(CheckerMove move, CheckersGameHistory history, GamePlayer player);
}
