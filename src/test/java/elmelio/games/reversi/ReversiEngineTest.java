/*
 * Exercises the Reversi engine and its search parts. It plays random games with a search before
 * every move, aborts searches deep in the tree with a counting timer, scores a hand-made position
 * with the evaluator, and finds the single winning move in an end position with two driver setups.
 * The searchers make and unmake moves on the board they were given, so each search is followed by
 * comparing the board string and position hash with their values before it.
 */
package elmelio.games.reversi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Random;

import org.junit.Test;

import elmelio.games.bitboard.AbstractTimer;
import elmelio.games.bitboard.AlgorithmBasedTimer;
import elmelio.games.bitboard.IntVector;
import elmelio.games.bitboard.LowerBoundTimerAlgorithm;
import elmelio.games.bitboard.NodeType;
import elmelio.games.bitboard.Searcher;
import elmelio.games.bitboard.TimeOutException;

public class ReversiEngineTest {

	@Test
	public void searchReturnsLegalMoveAndKeepsBoard() throws Exception {
		AmyEngine2 engine = new AmyEngine2();
		ReversiBoard board = engine.getBoard();
		Random random = new Random(5);
		IntVector moves = new IntVector();
		// Random play with a search at every turn, through the middle game and the end-game search.
		while (true) {
			// The vector is reused across turns, so it is emptied before each new move generation.
			moves.setSize(0);
			board.generateLegalMoves(moves);
			// With no legal move the engine must answer -1. If the previous move was already a
			// pass, both sides are stuck and the game is over. Otherwise forceNull records this
			// side's pass and the loop goes on with the other side.
			if (moves.size() == 0) {
				assertEquals(-1, engine.getMove());
				if (board.wasLastMoveNull())
					break;
				engine.forceNull();
				continue;
			}
			String before = board.toDataString();
			long hash = board.getPosHash();
			// Depth 3 keeps each search short. It is set again before every search.
			engine.setDepth(3);
			int move = engine.getMove();
			assertTrue(Move.toString(move) + " in " + before, board.isLegalMove(move));
			assertEquals(before, board.toDataString());
			assertEquals(hash, board.getPosHash());
			// A seeded random move is played, not the engine's choice, so the game is the same on
			// every run and covers positions the engine would not steer into.
			engine.forceMove(moves.get(random.nextInt(moves.size())));
		}
	}

	@Test
	public void timeOutLeavesBoardAsItWas() throws Exception {
		// The board string is the side to move, a comma, then the 64 cells.
		ReversiBoard board = ReversiBoard.Parse("b,___bbbbb_wwwwwbbb_wwwwwbbwbwwwwwbbwbww__bwbbbbbbwwwwwww_wwwwww__");
		// The move is made before searching so the undo stack already holds an entry. The search
		// has to leave that entry alone, as getLastMove and the final undoMove check.
		board.doMove(17);
		String before = board.toDataString();
		long hash = board.getPosHash();
		// Stops each search at its 200th node, deep in the tree.
		AbstractTimer timer = new AbstractTimer() {
			private int calls;

			@Override
			public void start() {
				super.start();
				// The count is reset on every start, so each searcher gets its own 200 calls
				// before it is stopped.
				calls = 0;
			}

			public void check() throws TimeOutException {
				if (++calls == 200)
					throw new TimeOutException();
			}

			// No iteration or fail-low handling is needed, since only the node count decides when
			// to stop.
			public void iterationFinished(int depth) {
			}

			public void failLow() {
			}
		};
		Evaluator eval = new EvaluatorImpl2(board);
		PVSaver pvsaver = new PVSaver(64);
		AlphaBetaWithProbCut main = new AlphaBetaWithProbCut(board, eval, new TransTableImpl(8), pvsaver, timer);
		// The end-game searcher gets the main searcher as its last argument. Both share the board,
		// evaluator, PV saver and timer, and each has its own table.
		Searcher[] searchers = { main, new AlphaBetaWLD(board, eval, new TransTableImpl(8), pvsaver, timer, main) };
		for (Searcher searcher : searchers) {
			timer.start();
			try {
				// A full window at depth 12 needs far more than 200 nodes, so the timeout is sure
				// to hit in the middle of the tree.
				searcher.search(-Searcher.MATE, Searcher.MATE, 12, NodeType.PV);
				fail("the timer stops the search");
			} catch (TimeOutException e) {
			}
			assertEquals(before, board.toDataString());
			assertEquals(hash, board.getPosHash());
			assertEquals(17, board.getLastMove());
		}
		// Undoing the move made before the searches must give back the parsed position, which
		// shows the undo stack was left intact.
		board.undoMove();
		assertEquals("b,___bbbbb_wwwwwbbb_wwwwwbbwbwwwwwbbwbww__bwbbbbbbwwwwwww_wwwwww__", board.toDataString());
	}

	@Test
	public void evaluatorCountsDiscsBesideEmptySquares() throws Exception {
		// Twelve black discs ring four white ones: every black disc borders an empty square, no white one does.
		ReversiBoard board = ReversiBoard.Parse("w,________________"
				+ "__bbbb____bwwb____bwwb____bbbb__" + "________________");
		// The expected 60 is the twelve black discs that border an empty square at five each, and
		// the last argument allows a difference of up to 2.
		assertEquals(12 * 5, new EvaluatorImpl2(board).evaluate(), 2);
	}

	@Test
	public void findsOnlyWinningMoveInEndPosition() throws Exception {
		// Ten empty squares; only b3 wins (by 2), and the evaluator alone prefers h8.
		ReversiBoard board = ReversiBoard.Parse("b,___bbbbb_wwwwwbbb_wwwwwbbwbwwwwwbbwbww__bwbbbbbbwwwwwww_wwwwww__");
		// The trailing true builds the ProbCut setup with its end-game searcher.
		Driver driver = new Driver(board, new EvaluatorImpl2(board), new AlgorithmBasedTimer(new LowerBoundTimerAlgorithm(60000)), true);
		assertEquals("b3", Move.toString(driver.search()));
		// A score above MATE_LIMIT marks the result as a proven win rather than an estimate.
		assertTrue(driver.getLastScore() > Searcher.MATE_LIMIT);
		// Without ProbCut there is no end-game searcher; the main search finds the move alone.
		driver = new Driver(board, new EvaluatorImpl2(board), new AlgorithmBasedTimer(new LowerBoundTimerAlgorithm(60000)));
		assertEquals("b3", Move.toString(driver.search()));
	}
}
