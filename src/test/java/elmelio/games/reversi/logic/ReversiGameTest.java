/*
 * Runs Reversi games through the game judge. One game is played to the end by two computer players
 * searching to different depths, and a hand-set position checks that the judge turns down bad
 * squares and passes a side that has no move. After the full game, the judge engine's board is
 * checked directly: neither side may have a move, and the result must match the disc balance.
 */
package elmelio.games.reversi.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import elmelio.games.bitboard.IntVector;
import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.GamePlayer;
import elmelio.games.board.IBoardGameEndDelegate;
import elmelio.games.reversi.ReversiBoard;

public class ReversiGameTest {

	@Test
	public void computersPlayWholeGameThroughJudge() throws Exception {
		ReversiBoardData data = new ReversiBoardData();
		data.SetData(ReversiEngineExtender.GetInitialBoardData());
		ReversiBrain blackBrain = new ReversiBrain(null, 4);
		ReversiBrain whiteBrain = new ReversiBrain(null, 6);
		blackBrain.MinMakeMoveTime = 0;
		whiteBrain.MinMakeMoveTime = 0;
		ReversiGameJudge judge = new ReversiGameJudge(data, new ReversiAutoPlayer(blackBrain), new ReversiAutoPlayer(whiteBrain));
		// The judge is built from the players and the brains need the judge, so the brains get it
		// only after it exists.
		blackBrain.Judge = judge;
		whiteBrain.Judge = judge;
		// The end callback counts the latch down, which lets the test wait with a time limit until
		// the game has finished.
		final CountDownLatch end = new CountDownLatch(1);
		judge.OnGameEnd = new IBoardGameEndDelegate() {
			public void OnBoardGameEnd(BoardGameResult result) {
				end.countDown();
			}
		};

		judge.BeginGame(FigureColor.BLACK);
		assertTrue("game ends", end.await(60, TimeUnit.SECONDS));

		ReversiBoard board = judge.Engine.GetBoard();
		IntVector moves = new IntVector();
		// Both a move generation for the side to move and one after a pass must find nothing,
		// which is the end-of-game condition. undoMove then takes the pass back before the balance
		// is read.
		board.generateLegalMoves(moves);
		assertEquals(0, moves.size());
		board.doNull();
		board.generateLegalMoves(moves);
		assertEquals(0, moves.size());
		board.undoMove();
		int balance = board.getBalance();
		// By this expectation a positive balance means white is ahead and zero means a draw.
		assertEquals(balance > 0 ? BoardGameResult.WhitesWin : balance < 0 ? BoardGameResult.BlacksWin : BoardGameResult.Draw, judge.Result);
		assertEquals(BoardGameStatus.Ended, judge.Status);
		// The first two characters hold the side to move and its comma, and they are cut off
		// because that field may differ between the two forms.
		assertEquals(board.toDataString().substring(2), data.SaveToString(true).substring(2));
		// The history has at least one move for every disc placed beyond the four of the start
		// position, and passes can only add to it.
		assertTrue(judge.History.Moves.size() >= board.getDiscCount() - 4);
	}

	@Test
	public void judgeRefusesIllegalSquareAndPassesSideWithoutMove() throws Exception {
		// Black then white at the left of the top and bottom rows: after c8 white flanks nothing and passes.
		ReversiBoardData data = new ReversiBoardData();
		// The data string is the side to move, then the 64 cells: a8 and b8 hold black and white,
		// and the bottom row starts with black and white at a1 and b1.
		data.SetData("b,bw" + repeat('_', 54) + "bw______");
		ReversiGameJudge judge = new ReversiGameJudge(data, new ReversiPlayer(), new ReversiPlayer());
		final StringBuilder skipped = new StringBuilder();
		judge.OnMoveSkipped = new ReversiMoveDelegate() {
			public void OnMovePerformed(ReversiFigureMove move, GamePlayer opponentPlayer, String oldData) {
			}

			public void OnMoveUndone(ReversiFigureMove removedMove, GamePlayer opponentPlayer, String oldData) {
			}

			public void OnMoveSkipped(GamePlayer player) {
				skipped.append(player.MyFigureColor);
			}
		};
		judge.BeginGame(FigureColor.BLACK);
		String before = data.SaveToString(false);

		// Square (3,0) flanks nothing, so it is neither possible nor performed, and (1,0) is
		// already taken.
		assertFalse(judge.IsMovePossible(new BoardPosition(3, 0)));
		assertFalse(judge.PerformMove(new BoardPosition(3, 0)));
		assertFalse(judge.PerformMove(new BoardPosition(1, 0)));
		// Refused moves must leave both the data and the side to move as they were.
		assertEquals(before, data.SaveToString(false));
		assertEquals(FigureColor.BLACK, judge.TurnCheckerType);

		// Black at c8 flips b8, leaving white only the disc at b1 and no move. The judge then
		// reports white's pass and gives the turn back to black.
		assertTrue(judge.PerformMove(new BoardPosition(2, 0)));
		assertEquals("WHITE", skipped.toString());
		assertEquals(FigureColor.BLACK, judge.TurnCheckerType);
		assertEquals(BoardGameStatus.Started, judge.Status);
		// The history records the pass as "W", and parsing the string back gives the same text.
		assertEquals("Bc8,W", judge.History.toString());
		assertEquals("Bc8,W", ReversiGameHistory.Parse(judge.History.toString()).toString());

		// Black at c1 flips b1, leaving no white discs: black has a8, b8, c8 plus a1, b1, c1,
		// which makes the six checked below.
		assertTrue(judge.PerformMove(new BoardPosition(2, 7)));
		assertEquals(BoardGameResult.BlacksWin, judge.Result);
		assertEquals(BoardGameStatus.Ended, judge.Status);
		assertEquals(6, judge.Engine.GetBoard().getBlackDiscCount());
	}

	private static String repeat(char c, int count) {
		// A new char array is filled with '\0', and every '\0' is then replaced with c.
		return new String(new char[count]).replace('\0', c);
	}
}
