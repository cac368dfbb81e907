package elmelio.example;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBrain;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGGameJudge;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.BGMoveDelegate;
import elmelio.games.backgammon.BGPlayer;
import elmelio.games.backgammon.narde.NardeBoard;
import elmelio.games.backgammon.narde.NardeGameJudge;
import elmelio.games.backgammon.tavla.TavlaGameJudge;
import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.FigureColor;
import elmelio.games.board.GamePlayer;

/**
 * One computer-against-computer game each of backgammon, tavla and narde, run by their judges: the
 * judge asks for dice, the dice are rolled, and the player whose turn it is moves through its
 * BGBrain, one die at a time.
 */
public class BackgammonExample {

	public static void run() {
		try {
			System.out.println("Backgammon: " + play(new BGGameJudge(new BGBoard(), new BGPlayer(), new BGPlayer()), 6, 3, true));
			System.out.println("Tavla: " + play(new TavlaGameJudge(new BGBoard(), new BGPlayer(), new BGPlayer()), 8, 2, true));
			System.out.println("Narde: " + play(new NardeGameJudge(new NardeBoard(), new BGPlayer(), new BGPlayer()), 2, 1, true));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plays the judge's game to its end, white at whiteDepth and black at blackDepth, and returns
	 * the result; with print set each roll and move is printed.
	 */
	public static BoardGameResult play(final BGGameJudge judge, int whiteDepth, int blackDepth, final boolean print)
			throws Exception {
		// One-element array so the anonymous delegate can set the flag. The loop reads it to learn
		// that the judge wants dice before anyone moves.
		final boolean[] diceWanted = new boolean[1];

		judge.OnMoveChanged = new BGMoveDelegate() {
			public void onMoveSkipped(GamePlayer nextMovePlayer) {
				if (print)
					System.out.print("(no move) ");
			}

			public void onMovePerformed(BGMove move, GamePlayer nextMovePlayer, String oldData) {
				if (print)
					System.out.print(move + (move.IsBeat ? "* " : " "));
			}

			public void onMoveUndone(BGMove move, GamePlayer nextMovePlayer, String oldData) {
			}

			public void onDiceRolling(FigureColor color) {
				// Only flags the request. The loop below does the roll, outside the judge's
				// callback.
				diceWanted[0] = true;
			}

			public void onDiceRolled(BGDiceResult diceResult, FigureColor color) {
				if (print)
					System.out.print("\n" + color.toChar() + " " + diceResult + ": ");
			}
		};

		BGBrain white = new BGBrain(judge, whiteDepth);
		BGBrain black = new BGBrain(judge, blackDepth);
		// No pause before moves, so each game runs as fast as the search allows.
		white.MinMakeMoveTime = 0;
		black.MinMakeMoveTime = 0;

		judge.BeginGame(FigureColor.WHITE);

		// Each pass rolls, moves, or throws when neither is pending, so the loop cannot spin idly
		// while the game is Started.
		while (judge.Status == BoardGameStatus.Started) {
			if (diceWanted[0]) {
				diceWanted[0] = false;
				// The dice flag is tested first, so a requested roll is always served before any
				// brain moves.
				judge.rollDice(BGDiceResult.generate(judge.TurnCheckerType, true, false));
			} else if (judge.CurrentPlayer.IsMyTurn) {
				// Cleared before the brain moves. The judge must then ask for dice or hand a
				// player the turn, else the loop throws.
				judge.CurrentPlayer.IsMyTurn = false;
				(judge.TurnCheckerType == FigureColor.WHITE ? white : black).MakeMove();
			} else
				throw new IllegalStateException("Nobody is to move: " + judge.data);
		}

		if (print)
			System.out.println();

		return judge.Result;
	}
}
