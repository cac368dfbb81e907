/*
 * Builds one judge per checkers variant with two automatic players, a deeper brain for white and a
 * shallower one for black, and lets each Game record moves through the judge's callbacks. A Game
 * starts its judge as soon as it is constructed, and print() blocks until the end callback
 * arrives, so when a Game is created decides when its game starts. Results are printed one game at
 * a time, in the order the Games are printed.
 */
package elmelio.example;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import elmelio.games.bcheckers.BChGameJudge;
import elmelio.games.board.BoardGameResult;
import elmelio.games.board.FigureColor;
import elmelio.games.board.GamePlayer;
import elmelio.games.board.IBoardGameEndDelegate;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckersAutoPlayer;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayerBrain;
import elmelio.games.checkers.CheckersPlayerBrainController;
import elmelio.games.checkers.ClassicCheckersBoardData;
import elmelio.games.checkers.IMovePerformedDelegate;
import elmelio.games.dama.DamaAutoPlayerBrain;
import elmelio.games.dama.DamaGameJudge;
import elmelio.games.damasi.DamasiAutoPlayerBrain;
import elmelio.games.damasi.DamasiBoardData;
import elmelio.games.damasi.DamasiGameJudge;
import elmelio.games.echeckers.EChAutoPlayerBrain;
import elmelio.games.echeckers.EChGameJudge;
import elmelio.games.echeckers.EChPlayerBrainController;
import elmelio.games.icheckers.IChAutoPlayerBrain;
import elmelio.games.icheckers.IChBoardData;
import elmelio.games.icheckers.IChGameJudge;
import elmelio.games.jcheckers.JChAutoPlayerBrain;
import elmelio.games.jcheckers.JChBoardData;
import elmelio.games.jcheckers.JChGameJudge;
import elmelio.games.jcheckers.JChPlayerBrainController;
import elmelio.games.jcheckers.mini.JMChAutoPlayerBrain;
import elmelio.games.jcheckers.mini.JMChBoardData;
import elmelio.games.jcheckers.mini.JMChGameJudge;
import elmelio.games.rcheckers.RChAutoPlayerBrain;
import elmelio.games.rcheckers.RChGameJudge;
import elmelio.games.rcheckers.RChPlayerBrainController;

/**
 * One computer-against-computer game of each checkers variant: each side is a CheckersAutoPlayer
 * with the variant's brain, the variant's judge runs the game, and the moves and result are
 * printed. The brains pause before every move by design (a second, 0.3 s in the Japanese ones),
 * so the 8x8 games run side by side; the board size is static in the library, so the 10x10 and
 * 6x6 games run after them.
 */
public class CheckersExample {

	/**
	 * Constructing this array starts all six games; the loop below only waits on each in turn, so
	 * a slow game delays the printing of later ones but not their play.
	 */
	public static void run() {
		try {
			Game[] games = {
				new Game("Russian", new RChGameJudge(new ClassicCheckersBoardData(),
						auto(new RChAutoPlayerBrain(3), new RChPlayerBrainController(3, 4)),
						auto(new RChAutoPlayerBrain(1), new RChPlayerBrainController(1, 2)))),
				new Game("English", new EChGameJudge(new ClassicCheckersBoardData(),
						auto(new EChAutoPlayerBrain(3), new EChPlayerBrainController(3, 4)),
						auto(new EChAutoPlayerBrain(1), new EChPlayerBrainController(1, 2)), true)),
				new Game("Brazilian", new BChGameJudge(new ClassicCheckersBoardData(),
						auto(new IChAutoPlayerBrain(3), null), auto(new IChAutoPlayerBrain(1), null))),
				new Game("Japanese", new JChGameJudge(new JChBoardData(true),
						auto(new JChAutoPlayerBrain(2), new JChPlayerBrainController(2, 3)),
						auto(new JChAutoPlayerBrain(1), new JChPlayerBrainController(1, 2)))),
				new Game("Dama", new DamaGameJudge(new ClassicCheckersBoardData(),
						auto(new DamaAutoPlayerBrain(3), null), auto(new DamaAutoPlayerBrain(1), null))),
				new Game("Damasi", new DamasiGameJudge(new DamasiBoardData(true),
						auto(new DamasiAutoPlayerBrain(3), null), auto(new DamasiAutoPlayerBrain(1), null))) };
			for (Game game : games)
				game.print();
			// Built only after the loop has returned, so this game starts once every game above
			// has ended or been terminated.
			new Game("International", new IChGameJudge(new IChBoardData(),
					auto(new IChAutoPlayerBrain(2), null), auto(new IChAutoPlayerBrain(1), null))).print();
			// Likewise begins only after the International game has been printed.
			new Game("Japanese mini", new JMChGameJudge(new JMChBoardData(true),
					auto(new JMChAutoPlayerBrain(2), null), auto(new JMChAutoPlayerBrain(1), null))).print();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Zeroes the brain's minimum move time before wrapping it; several variants pass a null
	 * controller here.
	 */
	private static CheckersAutoPlayer auto(CheckersPlayerBrain brain, CheckersPlayerBrainController controller) {
		brain.MinMakeMoveTime = 0;
		return new CheckersAutoPlayer(brain, controller);
	}

	/**
	 * Starts the game at once, whites (the first player) to move; print() waits for its end.
	 */
	private static class Game implements IMovePerformedDelegate, IBoardGameEndDelegate {
		private final String name;
		private final CheckersGameJudge judge;
		private final StringBuilder moves = new StringBuilder();
		/**
		 * Counted down once, by OnBoardGameEnd; print() waits on it.
		 */
		private final CountDownLatch ended = new CountDownLatch(1);
		/**
		 * Stays Undefined if print() times out and no end callback arrives.
		 */
		private BoardGameResult result = BoardGameResult.Undefined;

		Game(String name, CheckersGameJudge judge) {
			this.name = name;
			this.judge = judge;
			judge.OnMovePerformed = this;
			judge.OnGameEnd = this;
			// Called last so that both delegates are in place before the first move or an early
			// end can be reported.
			judge.BeginGame(FigureColor.WHITE);
		}

		public void OnMovePerformed(CheckerMove move, CheckersGameHistory history, GamePlayer player) {
			// Each move is appended with a trailing space, which print() trims from the last one.
			moves.append(move.toString()).append(' ');
		}

		public void OnBoardGameEnd(BoardGameResult gameResult) {
			result = gameResult;
			ended.countDown();
		}

		void print() throws InterruptedException {
			// Waits at most ten minutes; on timeout the game is terminated, and whatever moves and
			// result were recorded so far are printed.
			if (!ended.await(10, TimeUnit.MINUTES))
				judge.TerminateGame();
			System.out.println(name + ": " + moves.toString().trim());
			// The move count comes from the judge's history, not from the recorded move text.
			System.out.println(name + ": " + result + " after " + judge.History.getRoutedMovesCount() + " moves");
		}
	}
}
