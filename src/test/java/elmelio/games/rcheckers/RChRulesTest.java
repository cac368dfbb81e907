/*
 * Checks the move generators and game-end judgments of several checkers rule sets against small
 * hand-built boards given as row strings, one character per cell. The helpers turn generated moves
 * or routed moves into sorted strings, so the assertions do not depend on the order of the board's
 * cells. result() always hands CheckGameResult the moves the same rules generate for the side to
 * move. Several tests set the static BoardPosition.MaxPosition, which every board built later in
 * the same process also sees.
 */
package elmelio.games.rcheckers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import elmelio.games.bcheckers.BChGameRules;
import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.checkers.CheckersGameRules;
import elmelio.games.checkers.ClassicCheckersBoardData;
import elmelio.games.dama.DamaGameRules;
import elmelio.games.damasi.DamasiBoardData;
import elmelio.games.damasi.DamasiGameRules;
import elmelio.games.echeckers.EChGameRules;
import elmelio.games.icheckers.IChBoardData;
import elmelio.games.icheckers.IChGameRules;

/**
 * The rules the checkers games rest on: forced and longest captures, promotion, and the draw and
 * end rules.
 */
public class RChRulesTest {
	/** Whites: w(1,6) takes both black men in a chain, w(5,4) only one of them. */
	static final String DIAGONAL = "________" + "________" + "________" + "____b___"
			+ "_____w__" + "__b_____" + "_w______" + "________";

	/** The board's cell list is shuffled, so moves and routes are listed sorted. */
	static String moves(CheckersGameRules rules, FigureColor color) {
		// Collects each move's toString, sorts them, and returns the list's own rendering. The
		// fixed order is what makes the string comparisons below stable.
		List<String> moves = new ArrayList<String>();
		for (CheckerMove move : rules.GetPossibleMoves(color, null, null))
			moves.add(move.toString());
		Collections.sort(moves);
		// Gives a form like "[b:d4, f:d6]". A side with no move gives "[]", which endRules
		// asserts.
		return moves.toString();
	}

	/**
	 * Renders each white route as the checker strings of its steps, each followed by a space and
	 * closed with '|', for example "Wb6:bc7:d8 |". It then sorts the routes and joins them with
	 * spaces, so routes of different lengths still compare in a fixed order.
	 */
	static String routes(CheckersGameRules rules) throws Exception {
		List<String> routes = new ArrayList<String>();
		for (CheckerRoutedMove route : rules.GetPossibleRoutedMoves(FigureColor.WHITE)) {
			StringBuilder s = new StringBuilder();
			for (CheckerMove move : route.Items)
				s.append(move.toCheckerString()).append(' ');
			routes.add(s.append('|').toString());
		}
		Collections.sort(routes);
		return String.join(" ", routes);
	}

	/**
	 * Because the move list comes from the rules themselves, an empty list stands for a side that
	 * cannot move, which endRules needs.
	 */
	static BoardGameResult result(CheckersGameRules rules, FigureColor turn, CheckersGameHistory history) {
		List<CheckerMove> moves = rules.GetPossibleMoves(turn, null, null);
		return rules.CheckGameResult(moves, turn, history);
	}

	/** A history of count alternating single moves after the start position. */
	static CheckersGameHistory history(int count) throws Exception {
		// Every stored position string ("position0", "position1", ...) differs from the rest, so
		// these histories add moves to the count without ever repeating a position. drawRules
		// builds its own history with the stored strings "A" and "B" when it wants a repetition.
		CheckersGameHistory history = new CheckersGameHistory("start");
		for (int i = 0; i < count; i++)
			history.addMove(CheckerMove.parseCheckerMove(i % 2 == 0 ? "wa1-b2" : "bb2-a1"), "position" + i);
		return history;
	}

	@Test
	public void capturesAreForcedWhereTheVariantSaysSo() throws Exception {
		// Set before the board is built so the 8-character rows fit an 8x8 board. The setting
		// stays in force for later tests in the process.
		BoardPosition.MaxPosition = 8;
		ClassicCheckersBoardData data = new ClassicCheckersBoardData(DIAGONAL);
		// Russian and strict English list only the two captures. Non-strict English below also
		// lists the plain steps ba3 and fg5.
		assertEquals("[b:d4, f:d6]", moves(new RChGameRules(data), FigureColor.WHITE));
		assertEquals("[b:d4, f:d6]", moves(new EChGameRules(data, true), FigureColor.WHITE));
		// The third argument of EChGameRules decides whether captures are forced: with false the
		// plain steps are offered alongside the captures.
		assertEquals("[b:d4, ba3, f:d6, fg5]", moves(new EChGameRules(data, false), FigureColor.WHITE));
		// the most pieces must be taken
		assertEquals("[b:d4]", moves(new BChGameRules(data), FigureColor.WHITE));
		assertEquals("[b:d4]", moves(new DamaGameRules(data), FigureColor.WHITE));
		// The white man at d4 jumps the black men on d5 and d7 straight ahead, so this board
		// checks orthogonal capture chains. The black man on e4 beside it is not taken.
		DamasiBoardData damasi = new DamasiBoardData("________" + "___b____" + "________" + "___b____"
				+ "___wb___" + "________" + "________" + "_______w");
		// The route lists both jumps of the chain, while the move list below holds only its first
		// jump, d:d6.
		assertEquals("wd4:bd5:d6 Wd6:bd7:d8 |", routes(new DamasiGameRules(damasi)));
		assertEquals("[d:d6]", moves(new DamasiGameRules(damasi), FigureColor.WHITE));
	}

	@Test
	public void promotionMidCaptureGoesOnOnlyInRussian() throws Exception {
		BoardPosition.MaxPosition = 8;
		// A white man below a black man at c7 can jump onto the last row, with a second black man
		// further along the diagonal.
		ClassicCheckersBoardData data = new ClassicCheckersBoardData("________" + "__b_____" + "_w___b__"
				+ "________" + "________" + "________" + "________" + "________");
		String start = data.SaveToString();
		RChGameRules russian = new RChGameRules(data);
		// Only Russian continues after the man crowns on d8: it goes on as a queen over f6 to
		// either g5 or h4, giving two routes. English and Dama end the route at d8.
		assertEquals("Wb6:bc7:d8 wd8:bf6:g5 | Wb6:bc7:d8 wd8:bf6:h4 |", routes(russian));
		assertEquals("Wb6:bc7:d8 |", routes(new EChGameRules(data, true)));
		assertEquals("Wb6:bc7:d8 |", routes(new DamaGameRules(data)));

		// Either Russian route would do, since both take both black men and the second step ends
		// on the crowned piece.
		CheckerRoutedMove route = russian.GetPossibleRoutedMoves(FigureColor.WHITE).get(1);
		russian.MakeRoutedMove(route);
		assertTrue(data.GetCell(route.Items.get(1).ToPos).getChecker().IsQueen);
		assertEquals(1, data.GetCellsWithFigures().size());
		russian.UndoRoutedMove(route);
		// Undoing must restore the saved string exactly, including the captured men and the piece
		// as a man rather than a queen.
		assertEquals(start, data.SaveToString());
	}

	@Test
	public void drawRules() throws Exception {
		// Russian: a position met the third time with the same side to move
		ClassicCheckersBoardData data = new ClassicCheckersBoardData("_______B" + "________" + "________"
				+ "________" + "________" + "________" + "________" + "W_______");
		// One white queen and one black queen sit in opposite corners.
		RChGameRules russian = new RChGameRules(data);
		CheckersGameHistory repeated = new CheckersGameHistory("start");
		// The stored positions run start, A, B, A, B, A. After white's fifth move position A is
		// met a third time, with black to move.
		for (int i = 0; i < 5; i++)
			repeated.addMove(CheckerMove.parseCheckerMove(i % 2 == 0 ? "wa1-b2" : "bh8-g7"), i % 2 == 0 ? "A" : "B");
		assertEquals(BoardGameResult.Draw, result(russian, FigureColor.BLACK, repeated));

		// Russian: queen against queen is a draw seven moves after it is first seen
		CheckersGameHistory fresh = new CheckersGameHistory(data.SaveToString());
		assertEquals(BoardGameResult.Undefined, result(russian, FigureColor.WHITE, fresh));
		// The first check finds queen against queen, returns Undefined, and sets the board data's
		// DrawEstimateCounter to 7.
		assertEquals(7, data.DrawEstimateCounter);
		for (int i = 0; i < 6; i++)
			russian.IncMovesCounter2();
		assertEquals(BoardGameResult.Undefined, result(russian, FigureColor.WHITE, fresh));
		russian.IncMovesCounter2();
		assertEquals(BoardGameResult.Draw, result(russian, FigureColor.WHITE, fresh));

		// International: only queens, at most three each, with or without a history
		String empty = "__________";
		// The board has ten rows of ten cells, with one white queen and one black queen.
		IChBoardData international = new IChBoardData("_W________" + empty + empty + empty + empty + empty
				+ empty + empty + empty + "________B_");
		assertEquals(BoardGameResult.Draw, result(new IChGameRules(international), FigureColor.WHITE, history(0)));
		// The same draw holds when the history is null, so the check must not need a history for
		// this case.
		assertEquals(BoardGameResult.Draw, result(new IChGameRules(international), FigureColor.WHITE, null));

		// Damasi: one piece each, with or without a history
		DamasiBoardData damasi = new DamasiBoardData("b_______" + "________" + "________" + "________"
				+ "________" + "________" + "________" + "_______w");
		assertEquals(BoardGameResult.Draw, result(new DamasiGameRules(damasi), FigureColor.WHITE, history(0)));
		assertEquals(BoardGameResult.Draw, result(new DamasiGameRules(damasi), FigureColor.WHITE, null));

		// Russian without a history: no draw yet; Brazilian: more than 141 moves
		data = new ClassicCheckersBoardData("_b______" + "________" + "________" + "________"
				+ "________" + "________" + "________" + "W_____w_");
		// White has a queen and a man against one black man. Russian rules with a null history
		// give no result.
		assertEquals(BoardGameResult.Undefined, result(new RChGameRules(data), FigureColor.WHITE, null));
		BChGameRules brazilian = new BChGameRules(data);
		// With this material, Brazilian rules call a draw only once the history holds more than
		// 141 moves: 141 is still Undefined and 142 is Draw.
		assertEquals(BoardGameResult.Undefined, result(brazilian, FigureColor.WHITE, history(141)));
		assertEquals(BoardGameResult.Draw, result(brazilian, FigureColor.WHITE, history(142)));
	}

	@Test
	public void endRules() throws Exception {
		// a side that cannot move loses, pieces or not
		ClassicCheckersBoardData data = new ClassicCheckersBoardData("________" + "b_______" + "_w______"
				+ "__w_____" + "________" + "________" + "________" + "________");
		// The black man has no move and no capture here, so the generator returns an empty list.
		assertEquals("[]", moves(new RChGameRules(data), FigureColor.BLACK));
		// With an empty move list for black, Russian and Dama both give white the win even though
		// black still has a piece on the board.
		assertEquals(BoardGameResult.WhitesWin, result(new RChGameRules(data), FigureColor.BLACK, history(2)));
		assertEquals(BoardGameResult.WhitesWin, result(new DamaGameRules(data), FigureColor.BLACK, history(2)));

		// English: past 170 moves the side with more pieces wins
		data = new ClassicCheckersBoardData("_b______" + "________" + "________" + "________"
				+ "________" + "________" + "________" + "W_____w_");
		// Strict English rules, with the same two-against-one material as the Brazilian case.
		EChGameRules english = new EChGameRules(data, true);
		assertEquals(BoardGameResult.Undefined, result(english, FigureColor.WHITE, history(170)));
		// Past 170 moves the side with more pieces wins: 170 is still Undefined and 171 gives
		// white the win.
		assertEquals(BoardGameResult.WhitesWin, result(english, FigureColor.WHITE, history(171)));
	}
}
