package elmelio.games.checkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import elmelio.games.bcheckers.BChGameJudge;
import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.GamePlayer;
import elmelio.games.board.IBoardGameEndDelegate;
import elmelio.games.dama.DamaAutoPlayerBrain;
import elmelio.games.dama.DamaGameJudge;
import elmelio.games.damasi.DamasiAutoPlayerBrain;
import elmelio.games.damasi.DamasiBoardData;
import elmelio.games.damasi.DamasiGameJudge;
import elmelio.games.echeckers.EChAutoPlayerBrain;
import elmelio.games.echeckers.EChGameJudge;
import elmelio.games.icheckers.IChAutoPlayerBrain;
import elmelio.games.icheckers.IChBoardData;
import elmelio.games.icheckers.IChGameJudge;
import elmelio.games.jcheckers.JChAutoPlayerBrain;
import elmelio.games.jcheckers.JChBoardData;
import elmelio.games.jcheckers.JChGameJudge;
import elmelio.games.jcheckers.mini.JMChAutoPlayerBrain;
import elmelio.games.jcheckers.mini.JMChBoardData;
import elmelio.games.jcheckers.mini.JMChGameJudge;
import elmelio.games.rcheckers.RChAutoPlayerBrain;
import elmelio.games.rcheckers.RChGameJudge;

/**
 * Each variant's computer-against-computer game, through its judge, CheckersAutoPlayer and brain,
 * from a position a few moves before the end; the brains pause up to a second before each step.
 */
public class CheckersGamesTest {
	/** Whites to move: w(1,6) takes both black men in a chain, w(5,4) only one of them. */
	static final String DIAGONAL = "________" + "________" + "________" + "____b___"
			+ "_____w__" + "__b_____" + "_w______" + "________";

	static CheckersAutoPlayer auto(CheckersPlayerBrain brain) {
		// With no minimum move time, the auto player answers as soon as its search ends.
		brain.MinMakeMoveTime = 0;
		return new CheckersAutoPlayer(brain);
	}

	/** Whites (the first player) begin; returns the result the judge reports at the end. */
	static BoardGameResult play(CheckersGameJudge judge) throws Exception {
		// The one-element array lets the anonymous listener store the result; countDown happens
		// before await returns, so this thread sees the write.
		final BoardGameResult[] result = { BoardGameResult.Undefined };
		final CountDownLatch ended = new CountDownLatch(1);
		judge.OnGameEnd = new IBoardGameEndDelegate() {
			public void OnBoardGameEnd(BoardGameResult gameResult) {
				result[0] = gameResult;
				ended.countDown();
			}
		};
		judge.BeginGame(FigureColor.WHITE);
		// A game that never reports its end fails after 60 seconds instead of hanging the run.
		assertTrue("game ended", ended.await(60, TimeUnit.SECONDS));
		assertEquals(BoardGameStatus.Ended, judge.Status);
		return result[0];
	}

	/** The chain route wins at once; the judge plays it jump by jump. */
	static void assertChainWins(CheckersGameJudge judge) throws Exception {
		assertEquals(BoardGameResult.WhitesWin, play(judge));
		// Two jumps in the history but one routed move: the whole chain counts as a single turn.
		assertEquals(2, judge.History.size());
		assertEquals(1, judge.History.getRoutedMovesCount());
		assertTrue(judge.data.GetCell(5, 2).getChecker().Color == FigureColor.WHITE);
	}

	@Test
	public void russianGame() throws Exception {
		assertChainWins(new RChGameJudge(new ClassicCheckersBoardData(DIAGONAL),
				auto(new RChAutoPlayerBrain(2)), auto(new RChAutoPlayerBrain(2))));
	}

	/** Two humans: white's two-capture chain is the only route, so undoing two routes changes nothing; one undo takes back both steps. */
	@Test
	public void undoTakesBackACaptureChainWhole() throws Exception {
		CheckersGameJudge judge = new RChGameJudge(new ClassicCheckersBoardData(DIAGONAL),
				new CheckersPlayer(), new CheckersPlayer());
		String start = judge.data.SaveToString();
		judge.BeginGame(FigureColor.WHITE);
		assertTrue(judge.PerformMove(new BoardPosition(1, 6), new BoardPosition(3, 4)));
		assertTrue(judge.PerformMove(new BoardPosition(3, 4), new BoardPosition(5, 2)));
		// Only one routed move exists, so undoing two leaves both jumps in place.
		judge.UndoTwoLastRoutedMoves();
		assertEquals(2, judge.History.size());
		// A single routed undo reverts both jumps and resets the move counter.
		judge.UndoRoutedMove();
		assertEquals(start, judge.data.SaveToString());
		assertEquals(0, judge.data.TotalMovesCount);
	}

	@Test
	public void englishGame() throws Exception {
		assertChainWins(new EChGameJudge(new ClassicCheckersBoardData(DIAGONAL),
				auto(new EChAutoPlayerBrain(2)), auto(new EChAutoPlayerBrain(2)), true));
	}

	@Test
	public void brazilianGame() throws Exception {
		assertChainWins(new BChGameJudge(new ClassicCheckersBoardData(DIAGONAL),
				auto(new IChAutoPlayerBrain(2)), auto(new IChAutoPlayerBrain(2))));
	}

	@Test
	public void damaGame() throws Exception {
		assertChainWins(new DamaGameJudge(new ClassicCheckersBoardData(DIAGONAL),
				auto(new DamaAutoPlayerBrain(2)), auto(new DamaAutoPlayerBrain(2))));
	}

	/** Black's f6-g7 offers white's king a queen in one capture; the man's two-capture routes stay to play. */
	@Test
	public void damaQueenCountComparesOnlyTheLongestRoutes() throws Exception {
		CheckersGameJudge judge = new DamaGameJudge(new ClassicCheckersBoardData("_______W" + "________"
				+ "_____B__" + "________" + "_b___b__" + "________" + "_b_b____" + "__w_____"),
				new CheckersPlayer(), new CheckersPlayer());
		judge.BeginGame(FigureColor.BLACK, true, 0);
		assertTrue(judge.PerformMove(new BoardPosition(5, 2), new BoardPosition(6, 1)));
		assertEquals(BoardGameStatus.Started, judge.Status);
		assertEquals("c:a3c:e3", judge.GetPossibleMovesAsString());
	}

	@Test
	public void internationalGame() throws Exception {
		// A 10 by 10 board with ten cells to a row, played by depth-1 brains.
		String empty = "__________";
		CheckersGameJudge judge = new IChGameJudge(new IChBoardData(empty + empty + empty + empty + empty
				+ "____b_____" + "_____w____" + "__b_______" + "_w________" + empty),
				auto(new IChAutoPlayerBrain(1)), auto(new IChAutoPlayerBrain(1)));
		assertEquals(BoardGameResult.WhitesWin, play(judge));
		// Both captures of the winning chain come back as one routed move.
		assertEquals("[wb2:bc3:d4, wd4:be5:f6]", checkerStrings(judge));
	}

	static String checkerStrings(CheckersGameJudge judge) {
		StringBuilder s = new StringBuilder("[");
		for (CheckerMove move : judge.History.GetLastRoutedMove().Items)
			s.append(s.length() > 1 ? ", " : "").append(move.toCheckerString());
		return s.append("]").toString();
	}

	@Test
	public void damasiGame() throws Exception {
		CheckersGameJudge judge = new DamasiGameJudge(new DamasiBoardData("________" + "________"
				+ "___b____" + "________" + "___b____" + "___w____" + "________" + "_______w"),
				auto(new DamasiAutoPlayerBrain(2)), auto(new DamasiAutoPlayerBrain(2)));
		assertEquals(BoardGameResult.WhitesWin, play(judge));
		assertEquals("[wd3:bd4:d5, wd5:bd6:d7]", checkerStrings(judge));
	}

	/** Whites fill their home corner with one step; black answers, then whites win on their turn. */
	@Test
	public void japaneseGame() throws Exception {
		CheckersGameJudge judge = new JChGameJudge(new JChBoardData("____wwww" + "____wwww" + "_____www"
				+ "____w___" + "________" + "________" + "________" + "bb______"),
				auto(new JChAutoPlayerBrain(1)), auto(new JChAutoPlayerBrain(1)));
		assertEquals(BoardGameResult.WhitesWin, play(judge));
		assertEquals("we5-e6", judge.History.getMove(0).toCheckerString());
		// White's step and black's answer make two routed moves; the win needs no third.
		assertEquals(2, judge.History.getRoutedMovesCount());
	}

	@Test
	public void japaneseMiniGame() throws Exception {
		CheckersGameJudge judge = new JMChGameJudge(new JMChBoardData("___www" + "___w_w" + "____w_"
				+ "______" + "______" + "bb____"),
				auto(new JMChAutoPlayerBrain(1)), auto(new JMChAutoPlayerBrain(1)));
		assertEquals(BoardGameResult.WhitesWin, play(judge));
		assertEquals("we4-e5", judge.History.getMove(0).toCheckerString());
	}

	/**
	 * Black (the computer) begins. Unless black moves the piece in front of white's straggler, the
	 * straggler jumps over it into the last free home cell and wins; the search rates that reply,
	 * so black moves that piece.
	 */
	@Test
	public void japaneseBrainsRateTheOpponentsWinningReply() throws Exception {
		assertEquals("be4", firstBlackStep(new JMChGameJudge(new JMChBoardData("___www" + "_bbw_w" + "____b_"
				+ "____w_" + "______" + "b_____"), new CheckersPlayer(), auto(new JMChAutoPlayerBrain(2)))));
		assertEquals("bf5", firstBlackStep(new JChGameJudge(new JChBoardData("____wwww" + "____wwww"
				+ "___bw_ww" + "_____b__" + "b____w__" + "________" + "________" + "________"),
				new CheckersPlayer(), auto(new JChAutoPlayerBrain(2)))));
	}

	/** Black begins; returns where black's first step starts, as colour and square. */
	static String firstBlackStep(CheckersGameJudge judge) throws Exception {
		final CountDownLatch moved = new CountDownLatch(1);
		judge.OnMovePerformed = new IMovePerformedDelegate() {
			public void OnMovePerformed(CheckerMove move, CheckersGameHistory history, GamePlayer player) {
				moved.countDown();
			}
		};
		judge.BeginGame(FigureColor.WHITE, false, 0);
		assertTrue("black moved", moved.await(30, TimeUnit.SECONDS));
		// The first three characters are the colour and the starting square, as in "be4".
		return judge.History.getMove(0).toCheckerString().substring(0, 3);
	}

	/** A human's move that the rules refuse changes nothing; the legal capture is played and the computer answers. */
	@Test
	public void refusedHumanMoveLeavesGameGoing() throws Exception {
		CheckersPlayer human = new CheckersPlayer();
		CheckersGameJudge judge = new RChGameJudge(new ClassicCheckersBoardData("_______b" + "________"
				+ "________" + "________" + "___b____" + "__w___w_" + "________" + "________"),
				human, auto(new RChAutoPlayerBrain(1)));
		final CountDownLatch answered = new CountDownLatch(1);
		judge.OnMovePerformed = new IMovePerformedDelegate() {
			public void OnMovePerformed(CheckerMove move, CheckersGameHistory history, GamePlayer player) {
				if (move.Color == FigureColor.BLACK)
					answered.countDown();
			}
		};
		judge.BeginGame(FigureColor.WHITE);
		String before = judge.data.SaveToString();
		// White has a capture open, so a plain step is refused.
		assertFalse("capture is forced", judge.PerformMove(new BoardPosition(6, 5), new BoardPosition(5, 4)));
		// (2,5) to (2,4) is not a diagonal step, so it is refused as well.
		assertFalse(judge.PerformMove(new BoardPosition(2, 5), new BoardPosition(2, 4)));
		assertEquals(before, judge.data.SaveToString());
		assertEquals(0, judge.History.size());
		// The capture from (2,5) over black's man on (3,4) to (4,3) is accepted.
		assertTrue(judge.PerformMove(new BoardPosition(2, 5), new BoardPosition(4, 3)));
		// The computer's black reply arrives through OnMovePerformed.
		assertTrue(answered.await(30, TimeUnit.SECONDS));
		assertEquals(FigureColor.WHITE, judge.TurnCheckerType);
		assertEquals(BoardGameStatus.Started, judge.Status);
		// Once black answers, the turn and the human's flag are back with white.
		assertTrue(human.IsMyTurn);
		assertEquals(2, judge.History.size());
	}
}
