package elmelio.games.jcheckers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.jcheckers.mini.JMChBoardData;
import elmelio.games.jcheckers.mini.JMChGameRules;

public class JChRulesTest {
	/** rounds of a two-jump white chain and a black step: each round is two routed moves */
	static CheckersGameHistory chains(int rounds) throws Exception {
		CheckersGameHistory history = new CheckersGameHistory("start");
		for (int i = 0; i < rounds; i++) {
			// The two jumps join into one capture chain: the second starts where the first ends.
			// Each move gets its own label, so no position label repeats.
			history.addMove(CheckerMove.parseCheckerMove("wa1:a3"), "a" + i);
			history.addMove(CheckerMove.parseCheckerMove("wa3:a5"), "b" + i);
			history.addMove(CheckerMove.parseCheckerMove("bf6-f5"), "c" + i);
		}
		return history;
	}

	/** A home blocked by an enemy piece wins only past the routed-move limit; a capture chain counts once. */
	@Test
	public void blockedHomeWinsAfterTheRoutedMoveLimit() throws Exception {
		// Six rows of six cells, top row first; one black piece stands among the white pieces in
		// the top rows.
		JMChBoardData data = new JMChBoardData("___www" + "___wwb" + "____w_" + "______" + "______" + "bb____");
		JMChGameRules rules = new JMChGameRules(data);
		CheckersGameHistory history = chains(30);
		// 30 rounds make 90 single moves but 60 routed ones: each two-jump chain counts once, plus
		// the black step.
		assertEquals(60, history.getRoutedMovesCount());
		assertEquals(BoardGameResult.Undefined, rules.CheckGameResult(rules.GetPossibleMoves(FigureColor.WHITE, null, null), FigureColor.WHITE, history));
		// 31 rounds give 62 routed moves. A win at 62 but not at 60 puts the limit just past 60.
		history = chains(31);
		assertEquals(BoardGameResult.WhitesWin, rules.CheckGameResult(rules.GetPossibleMoves(FigureColor.WHITE, null, null), FigureColor.WHITE, history));
	}
}
