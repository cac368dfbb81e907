/*
 * Checks backgammon rules move by move, using game judges started on hand-built boards with the
 * first roll fixed in advance. The tests cover bar entry and hits, bearing off, hits inside routed
 * moves, undo, the doubling cube, tavla's lock, narde's head and block rules, strategy scores and
 * the strategies the choosers pick. Each test builds a position with board(), starts a judge
 * through start() and then calls PerformMove. It reads back the board, the history, the dice and
 * the judge's turn, result and status, and uses rollDice to set each later roll.
 */
package elmelio.games.backgammon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import elmelio.games.backgammon.narde.NardeBoard;
import elmelio.games.backgammon.narde.NardeBoards;
import elmelio.games.backgammon.narde.NardeEngine;
import elmelio.games.backgammon.narde.NardeGameJudge;
import elmelio.games.backgammon.strategy.BGD6Strategy;
import elmelio.games.backgammon.strategy.BGD7Strategy;
import elmelio.games.backgammon.strategy.BGD7v2Strategy;
import elmelio.games.backgammon.strategy.BGD8Strategy;
import elmelio.games.backgammon.strategy.BGHomeStrategy;
import elmelio.games.backgammon.strategy.BGHomeWithOponentStrategy;
import elmelio.games.backgammon.strategy.BGRaceStrategy;
import elmelio.games.backgammon.strategy.BGRandomStrategy;
import elmelio.games.backgammon.strategy.BGStrategyChooser;
import elmelio.games.backgammon.strategy.narde.NardeStrategy;
import elmelio.games.backgammon.strategy.narde.NardeStrategyChooser;
import elmelio.games.backgammon.tavla.TavlaGameJudge;
import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.FigureColor;

public class BackgammonRulesTest {

	private static BGPos at(int pos, int count) {
		return new BGPos(pos, count);
	}

	private static BGBoard board(BGPos[] white, BGPos[] black) {
		// The boolean tells BGBoardSide.parse which side the list is for; true is passed for
		// white.
		return new BGBoard(BGBoardSide.parse(true, white), BGBoardSide.parse(false, black));
	}

	/** Starts the judge's game with the starter to move and its dice already rolled. */
	private static <J extends BGGameJudge> J start(J judge, FigureColor starter, int a, int b) throws Exception {
		// The dice are set before BeginGame, and the starter fills both colour arguments, so the
		// starter opens with a and b.
		judge.DiceResult = new BGDiceResult(a, b);
		judge.BeginGame(starter, starter);
		return judge;
	}

	private static BGGameJudge backgammon(BGBoard board, int a, int b) throws Exception {
		return start(new BGGameJudge(board, new BGPlayer(), new BGPlayer()), FigureColor.WHITE, a, b);
	}

	@Test
	public void barEntryHitsAndBlockedPoints() throws Exception {
		// White has one checker on the bar; black's point 2 holds one checker and point 5 holds
		// two.
		BGGameJudge judge = backgammon(board(new BGPos[] { at(BGConstants.POS_OUT, 1), at(0, 1), at(18, 13) },
				new BGPos[] { at(2, 1), at(5, 2), at(23, 12) }), 6, 3);
		assertFalse("a checker on the bar enters first", judge.PerformMove(18, 21));
		assertFalse("two checkers block the entry point", judge.PerformMove(BGConstants.POS_OUT, 5));
		// White enters on die minus one: the 3 lands on 2, hits black's lone checker there and
		// sends it to black's bar.
		assertTrue(judge.PerformMove(BGConstants.POS_OUT, 2));
		assertTrue(judge.History.Moves.get(0).IsBeat);
		assertEquals(1, judge.data.Black.getOut());
		assertEquals(1, judge.data.White.Positions[2]);
		// The 6 moves 0 to 6; with both dice used, the turn passes to black.
		assertTrue(judge.PerformMove(0, 6));

		assertEquals(FigureColor.BLACK, judge.TurnCheckerType);
		// Black enters at 24 minus the die: a 6 aims at 18, held by 13 white checkers, while a 1
		// reaches 23.
		judge.rollDice(new BGDiceResult(6, 1));
		assertFalse(judge.PerformMove(BGConstants.POS_OUT, 18));
		assertTrue(judge.PerformMove(BGConstants.POS_OUT, 23));
	}

	@Test
	public void bearingOffTakesTheExactDieOrTheLargerFromTheFarthestPoint() throws Exception {
		// White's farthest checker is on 20; black has one checker left on 0 and 14 off.
		BGGameJudge judge = backgammon(board(new BGPos[] { at(20, 1), at(22, 2), at(BGConstants.POS_COLLECTED, 12) },
				new BGPos[] { at(0, 1), at(BGConstants.POS_COLLECTED, 14) }), 6, 1);
		assertFalse("not from behind the farthest checker", judge.PerformMove(22, BGConstants.POS_COLLECTED));
		// 20 needs only 4 to bear off, but it is the farthest checker, so the larger 6 may take
		// it.
		assertTrue(judge.PerformMove(20, BGConstants.POS_COLLECTED));
		// With 20 gone, 22 is the farthest checker and needs a 2, so the remaining 1 cannot bear
		// it off.
		assertFalse(judge.PerformMove(22, BGConstants.POS_COLLECTED));
		assertTrue(judge.PerformMove(22, 23));

		judge.rollDice(new BGDiceResult(2, 1));
		// Black's checker on 0 needs a 1, so the 2 bears it off as the farthest; with 15 off,
		// black wins.
		assertTrue(judge.PerformMove(0, BGConstants.POS_COLLECTED));
		assertEquals(BoardGameResult.BlacksWin, judge.Result);
		assertEquals(BoardGameStatus.Ended, judge.Status);
	}

	@Test
	public void routedStepsAtHomeMarkTheirHits() throws Exception {
		// Black's lone checker on 21 can be reached by white's 3-1 from 18 or 20, either in one
		// step or in the middle of a route.
		BGGameJudge judge = backgammon(board(new BGPos[] { at(18, 2), at(20, 3), at(BGConstants.POS_COLLECTED, 10) },
				new BGPos[] { at(21, 1), at(BGConstants.POS_COLLECTED, 14) }), 3, 1);
		int hits = 0;
		for (BGRoutedMove route : judge.PossibleRoutedMoves)
			for (BGMove m : route) {
				// Every step is checked, not only a route's last one: a step hits exactly when it
				// lands on 21.
				assertEquals(route.toString(), m.ToPos == 21, m.IsBeat);
				hits += m.IsBeat ? 1 : 0;
			}
		assertTrue(hits > 0);
	}

	@Test
	public void undoRestoresBoardDiceAndHistoryOfTheRoll() throws Exception {
		BGGameJudge judge = backgammon(new BGBoard(), 3, 1);
		// White opens with the 3 and then the 1, leaving one checker alone on 20; black's roll is
		// then set to 3-5.
		assertTrue(judge.PerformMove(16, 19));
		assertTrue(judge.PerformMove(19, 20));
		judge.rollDice(new BGDiceResult(3, 5));
		String board = judge.data.toString(), history = judge.History.toString();

		// Black's 3 from 23 lands on 20 and hits white's lone checker there.
		assertTrue(judge.PerformMove(23, 20));
		assertEquals(1, judge.data.White.getOut());
		judge.UndoLastMove();
		assertEquals(board, judge.data.toString());
		assertEquals("35", judge.DiceResult.toString());
		// The history string lists each move as a colour letter and a from-to pair, separated by
		// commas.
		assertEquals("W16-19,W19-20", history);
		assertEquals(history, judge.History.toString());
		// After undo, the engine must still hold the judge's own board object, and the same move
		// must play again.
		assertTrue(judge.Engine.getBoard() == judge.data && judge.PerformMove(23, 20));
		// Parsing the board's string form and printing it again must give the same string.
		assertEquals(new BGBoard(judge.data.toString()).toString(), judge.data.toString());
	}

	@Test
	public void cubeStartsAgainFromOneAfterReset() {
		BGCube cube = new BGCube();
		// On a fresh cube white may double; once reset, black may double and the value comes out
		// at 2, not 4.
		assertTrue(cube.doubleValue(FigureColor.WHITE));
		cube.reset();
		assertTrue(cube.doubleValue(FigureColor.BLACK));
		assertEquals(2, cube.Value);
	}

	@Test
	public void tavlaLocksALoneCheckerThatHitAtHome() throws Exception {
		// The same position goes to a tavla judge and to a plain backgammon judge, with white
		// rolling 2 and 3 in both.
		BGPos[] white = { at(17, 1), at(0, 14) }, black = { at(19, 1), at(12, 14) };
		BGGameJudge tavla = start(new TavlaGameJudge(board(white, black), new BGPlayer(), new BGPlayer()), FigureColor.WHITE, 2, 3);
		// The 2 takes 17 to 19 and hits black's lone checker there.
		assertTrue(tavla.PerformMove(17, 19));
		// Under tavla, the checker that hit and now stands alone on 19 cannot go on with the 3.
		assertFalse(tavla.PerformMove(19, 22));
		for (BGMove m : tavla.Engine.copy().getPossibleMoves(tavla.DiceResult))
			assertNotEquals("engine copies keep the lock", 19, m.FromPos);
		assertTrue(tavla.PerformMove(0, 3));

		// Plain backgammon has no such lock, so the same checker moves on.
		BGGameJudge backgammon = backgammon(board(white, black), 2, 3);
		assertTrue(backgammon.PerformMove(17, 19));
		assertTrue(backgammon.PerformMove(19, 22));
	}

	@Test
	public void nardeHeadAndSixBlockRules() throws Exception {
		BGGameJudge judge = start(new NardeGameJudge(new NardeBoard(), new BGPlayer(), new BGPlayer()), FigureColor.WHITE, 6, 5);
		assertTrue(judge.PerformMove(23, 17));
		// 23 is white's head point in the start position.
		assertFalse("one checker a turn leaves the head", judge.PerformMove(23, 18));
		assertTrue(judge.PerformMove(17, 12));

		judge = start(new NardeGameJudge(new NardeBoard(), new BGPlayer(), new BGPlayer()), FigureColor.WHITE, 6, 6);
		assertTrue("two on a first 6-6", judge.PerformMove(23, 17) && judge.PerformMove(23, 17));
		assertFalse(judge.PerformMove(23, 17));
		// Two 6s stay unplayed and the turn still passes, so no other checker could play a 6.
		assertEquals(FigureColor.BLACK, judge.TurnCheckerType);

		judge = start(new NardeGameJudge(NardeBoards.block5White(), new BGPlayer(), new BGPlayer()), FigureColor.BLACK, 1, 2);
		// Before black's first step, 15 to 14 is legal.
		assertTrue(judge.IsMovePossible(15, 14));
		assertTrue(judge.PerformMove(11, 9));
		assertFalse("no six-point block ahead of every white checker", judge.PerformMove(15, 14));
		// The remaining 1 is played from 16 instead.
		assertTrue(judge.PerformMove(16, 15));
	}

	@Test
	public void strategiesCountTheTwoLargestBlotLossesWhateverTheirOrder() {
		// White's blot on 18 risks more than its blot on 22, which the scan meets second; the mirrored
		// board holds the same position for black, whose blots the scan meets in the other order.
		BGBoard board = board(new BGPos[] { at(18, 1), at(19, 2), at(22, 1), at(BGConstants.POS_COLLECTED, 11) },
				new BGPos[] { at(23, 1), at(BGConstants.POS_COLLECTED, 14) });
		BGBoard mirror = board(new BGPos[] { at(0, 1), at(BGConstants.POS_COLLECTED, 14) },
				new BGPos[] { at(1, 1), at(4, 2), at(5, 1), at(BGConstants.POS_COLLECTED, 11) });
		// The mirrored board puts black to move.
		mirror.Wtm = false;
		BGDiceResult dice = new BGDiceResult(3, 1);
		// One engine, built on the first board, is shared by all four strategies, while getScore
		// rates the board passed to it.
		BGEngine engine = new BGEngine(board, new BGGameHistory());
		for (BGD6Strategy strategy : new BGD6Strategy[] { new BGD7Strategy(dice, engine), new BGD7v2Strategy(dice, engine),
				new BGD8Strategy(dice, engine), new BGHomeWithOponentStrategy(dice, engine) })
			assertEquals(strategy.getClass().getSimpleName(), strategy.getScore(board), strategy.getScore(mirror));

		// All fifteen at home: a home distance of 15 * 19 = 285 stays in its slot, under the doubling of 5 * 3.
		BGBoard home = board(new BGPos[] { at(18, 3), at(19, 3), at(20, 3), at(21, 3), at(22, 3) }, new BGPos[] { at(0, 15) });
		long score = new BGD8Strategy(dice, new BGEngine(home, new BGGameHistory())).getScore(home);
		// The score packs fields into slots of 512: one division by 512, then mod 512, reads the
		// slot that must hold 285.
		assertEquals(285, score / 512 % 512);
		// The next field up is read mod 16 and must hold 15.
		assertEquals(15, score / 512 / 512 % 16);
	}

	@Test
	public void choosersPickByLevelAndPhase() {
		BGDiceResult dice = new BGDiceResult(3, 1);
		BGStrategyChooser chooser = new BGStrategyChooser();
		// Level 1 gives random play.
		assertEquals(BGRandomStrategy.class, chooser.getStrategy(1, dice, new BGEngine(new BGBoard(), new BGGameHistory())).getClass());
		// At level 5 the D6 strategy is picked even on the board that level 8 treats as a race.
		assertEquals(BGD6Strategy.class, chooser.getStrategy(5, dice, new BGEngine(BGBoards.RaceHomeTest2(), new BGGameHistory())).getClass());
		assertEquals(BGRaceStrategy.class, chooser.getStrategy(8, dice, new BGEngine(BGBoards.RaceHomeTest2(), new BGGameHistory())).getClass());
		// At level 8 the board's phase decides: race, home, or home with an opponent left.
		assertEquals(BGHomeStrategy.class, chooser.getStrategy(8, dice, new BGEngine(BGBoards.HomeTest2(), new BGGameHistory())).getClass());
		assertEquals(BGHomeWithOponentStrategy.class, chooser.getStrategy(8, dice, new BGEngine(BGBoards.HomeWithOpponent(), new BGGameHistory())).getClass());

		NardeEngine narde = new NardeEngine(new NardeBoard(), new BGGameHistory());
		// The narde chooser also gives random play at level 1 and NardeStrategy at level 8 on the
		// start board.
		assertEquals(BGRandomStrategy.class, new NardeStrategyChooser().getStrategy(1, dice, narde).getClass());
		assertEquals(NardeStrategy.class, new NardeStrategyChooser().getStrategy(8, dice, narde).getClass());
	}
}
