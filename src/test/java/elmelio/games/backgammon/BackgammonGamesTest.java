/*
 * Plays whole computer games in three backgammon variants through BackgammonExample.play and
 * checks what their move histories show. Plain backgammon and tavla run with white at each depth
 * from 1 to 8 against black at 8, and across all of those games at least one hit and one bar entry
 * must occur. Narde runs at depths 1 and 2, where no move may hit or enter from the bar, and the
 * head limit must hold on each turn.
 */
package elmelio.games.backgammon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import elmelio.example.BackgammonExample;
import elmelio.games.backgammon.narde.NardeBoard;
import elmelio.games.backgammon.narde.NardeBoardAnalyser;
import elmelio.games.backgammon.narde.NardeGameJudge;
import elmelio.games.backgammon.tavla.TavlaGameJudge;
import elmelio.games.board.BoardGameResult;
import elmelio.games.board.FigureColor;

public class BackgammonGamesTest {

	/** Plays the judge's game to its end, white at depth against black at blackDepth, and checks the winner bore off all 15. */
	private static BGGameJudge play(BGGameJudge judge, int depth, int blackDepth) throws Exception {
		BoardGameResult result = BackgammonExample.play(judge, depth, blackDepth, false);
		BGBoardSide winner = result == BoardGameResult.WhitesWin ? judge.data.White : judge.data.Black;
		assertTrue(result + "", result == BoardGameResult.WhitesWin || result == BoardGameResult.BlacksWin);
		// POS_COLLECTED is the borne-off slot; a winner must have all 15 checkers in it.
		assertEquals(15, winner.Positions[BGConstants.POS_COLLECTED]);
		return judge;
	}

	@Test
	public void gamesRunToAResultAtEachDepth() throws Exception {
		int hits = 0, entries = 0;
		for (int depth = 1; depth <= 8; depth++) {
			for (BGGameJudge judge : new BGGameJudge[] { new BGGameJudge(new BGBoard(), new BGPlayer(), new BGPlayer()),
					new TavlaGameJudge(new BGBoard(), new BGPlayer(), new BGPlayer()) }) {
				// A move hits when IsBeat is set, and enters from the bar when its FromPos is
				// POS_OUT.
				for (BGMove m : play(judge, depth, 8).History.Moves) {
					hits += m.IsBeat ? 1 : 0;
					entries += m.FromPos == BGConstants.POS_OUT ? 1 : 0;
				}
			}
		}
		assertTrue(hits > 0 && entries > 0);

		for (int depth = 1; depth <= 2; depth++) {
			BGGameJudge judge = play(new NardeGameJudge(new NardeBoard(), new BGPlayer(), new BGPlayer()), depth, 2);
			FigureColor turn = null;
			int headMoves = 0, turns = 0;
			for (BGMove m : judge.History.Moves) {
				// A change of colour starts a new turn and resets the head count; turn starts at
				// null, so the first move opens turn 1.
				if (m.Color != turn) {
					turn = m.Color;
					headMoves = 0;
					turns++;
				}
				headMoves += !m.IsNullMove && NardeBoardAnalyser.isHeadPos(m.Color, m.FromPos) ? 1 : 0;
				// The first two turns, one per side, allow two checkers off the head; every later
				// turn allows one.
				assertTrue(judge.History.toString(), headMoves <= (turns <= 2 ? 2 : 1));
				// Narde has no hitting and no bar, so no move may carry either.
				assertTrue(!m.IsBeat && m.FromPos != BGConstants.POS_OUT);
			}
		}
	}
}
