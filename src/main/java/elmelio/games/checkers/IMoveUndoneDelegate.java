/*
 * Callback receiving an undone move, the game history and the player concerned.
 */
package elmelio.games.checkers;

import elmelio.games.board.GamePlayer;

public interface IMoveUndoneDelegate {
	public void OnMoveUndone(CheckerMove move, CheckersGameHistory history, GamePlayer player);
}
