/*
 * Judge for the 10x10 game. After the base setup it replaces Rules with IChGameRules on the same
 * board and sets the shared static BoardPosition.MaxPosition to 10.
 */
package elmelio.games.icheckers;

import elmelio.games.board.BoardPosition;
import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class IChGameJudge extends CheckersGameJudge {
	public IChGameJudge(ClassicCheckersBoardData data,
			CheckersPlayer firstPlayer, CheckersPlayer secondPlayer)
			throws Exception {
		super(data, firstPlayer, secondPlayer);
		this.Rules = new IChGameRules(data);

		BoardPosition.MaxPosition = 10;
	}
}
