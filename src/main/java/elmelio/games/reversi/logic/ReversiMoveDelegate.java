/*
 * Judge callbacks for a played, undone or passed turn; oldData is the board string before the
 * change.
 */
package elmelio.games.reversi.logic;

import elmelio.games.board.GamePlayer;

public interface ReversiMoveDelegate
{
	void OnMovePerformed(ReversiFigureMove move, GamePlayer opponentPlayer, String oldData);
	void OnMoveUndone(ReversiFigureMove removedMove, GamePlayer opponentPlayer, String oldData);
	void OnMoveSkipped(GamePlayer player);
}
