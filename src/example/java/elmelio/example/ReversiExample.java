/*
 * Sets up the initial reversi position and wires two automatic players to one judge. Moves and
 * passes are collected through the judge's delegate, and a latch blocks until the end callback.
 * The result is then printed with disc counts, move count and duration.
 */
package elmelio.example;

import java.util.concurrent.CountDownLatch;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.FigureColor;
import elmelio.games.board.GamePlayer;
import elmelio.games.board.IBoardGameEndDelegate;
import elmelio.games.reversi.logic.ReversiAutoPlayer;
import elmelio.games.reversi.logic.ReversiBoardData;
import elmelio.games.reversi.logic.ReversiBrain;
import elmelio.games.reversi.logic.ReversiEngineExtender;
import elmelio.games.reversi.logic.ReversiFigureMove;
import elmelio.games.reversi.logic.ReversiGameJudge;
import elmelio.games.reversi.logic.ReversiMoveDelegate;

/**
 * One reversi game between two computer players (black at level 4, white at level 6) through
 * ReversiGameJudge; each brain moves on its own thread, so the example waits for the game's end.
 */
public class ReversiExample {

	public static void run() {
		ReversiBoardData data = new ReversiBoardData();
		data.SetData(ReversiEngineExtender.GetInitialBoardData());
		// The brains are made without a judge because the judge needs their players first; both
		// are given the judge before the game begins.
		ReversiBrain blackBrain = new ReversiBrain(null, 4);
		ReversiBrain whiteBrain = new ReversiBrain(null, 6);
		blackBrain.MinMakeMoveTime = 0;
		whiteBrain.MinMakeMoveTime = 0;
		ReversiGameJudge judge = new ReversiGameJudge(data, new ReversiAutoPlayer(blackBrain), new ReversiAutoPlayer(whiteBrain));
		blackBrain.Judge = judge;
		whiteBrain.Judge = judge;

		final StringBuilder moves = new StringBuilder();
		final CountDownLatch end = new CountDownLatch(1);
		judge.OnMovePerformed = new ReversiMoveDelegate() {
			public void OnMovePerformed(ReversiFigureMove move, GamePlayer opponentPlayer, String oldData) {
				moves.append(move).append(' ');
			}

			public void OnMoveUndone(ReversiFigureMove removedMove, GamePlayer opponentPlayer, String oldData) {
			}

			public void OnMoveSkipped(GamePlayer player) {
				// A pass is written as the colour letter followed by "-pass", for example "W-pass
				// ".
				moves.append(player.MyFigureColor == FigureColor.WHITE ? "W" : "B").append("-pass ");
			}
		};
		judge.OnGameEnd = new IBoardGameEndDelegate() {
			public void OnBoardGameEnd(BoardGameResult result) {
				// Releases the await in the try block below; the result itself is read from the
				// judge afterwards.
				end.countDown();
			}
		};

		try {
			// Black moves first; await has no timeout, so a game that never reports its end blocks
			// run() indefinitely.
			judge.BeginGame(FigureColor.BLACK);
			end.await();
		} catch (Exception e) {
			// Checked exceptions, including an interrupted wait, leave run() as unchecked ones.
			throw new RuntimeException(e);
		}
		System.out.println("Reversi, black level 4 against white level 6: " + moves);
		System.out.println("Reversi result: " + judge.Result + ", white " + judge.Engine.GetBoard().getWhiteDiscCount()
				+ ", black " + judge.Engine.GetBoard().getBlackDiscCount() + ", " + judge.History.Moves.size()
				+ " moves in " + judge.getDuration().getTotalMilliseconds() + " ms");
	}
}
