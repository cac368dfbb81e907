/*
 * Callback told which player's move was skipped.
 */
package elmelio.games.checkers;

import elmelio.games.board.GamePlayer;

public interface IMoveSkippedDelegate {
	public void OnMoveSkipped(GamePlayer player);
}
