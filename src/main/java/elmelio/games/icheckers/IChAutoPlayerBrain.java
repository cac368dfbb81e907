/*
 * Automatic player that keeps the RCh brain's setup but chooses each move by running a CheckersAI
 * search over this brain to the given depth.
 */
package elmelio.games.icheckers;

import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersAI;
import elmelio.games.rcheckers.RChAutoPlayerBrain;

public class IChAutoPlayerBrain extends RChAutoPlayerBrain {
	public IChAutoPlayerBrain(int depth) {
		super(depth);
	}

	@Override
	protected CheckerRoutedMove GetBestRoutedMove(int depth) throws Exception {
		return new CheckersAI(this).GetBestMove(depth);
	}
}
