/*
 * Links a player, its board data and an AI. run calls MakeMove on the running thread and prints
 * any exception's stack trace instead of passing it on.
 */
package elmelio.games.checkers;

import elmelio.games.board.PlayerBrain;

public class CheckersPlayerBrain extends PlayerBrain implements Runnable {
	public CheckersAI AI = null;
	public CheckersPlayer Player = null;
	public CheckersBoardData Data = null;
	
	public void MakeMove() throws Exception {
		super.AutoSleep();
		return;
	}
	
	protected CheckerRoutedMove GetBestRoutedMove(int depth) throws Exception {
		return this.AI.GetBestMove(depth);
	}

	public void run() {
		try {
			this.MakeMove();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
