/*
 * Tests a dots-and-boxes board and its computer player. The first test lets the AI draw every line
 * of a 5 by 4 dot board, passing the turn only when a move closes nothing, then rebuilds a board
 * from the saved strings and compares the two. The second test builds two-box positions from line
 * strings and checks that the closing line, the side left open after it, and the AI's level-4
 * choice all agree.
 */
package elmelio.boxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import elmelio.games.board.FigureColor;
import elmelio.games.dots.Connection;
import elmelio.games.dots.DotsAI;

public class DotsGameTest {

	@Test
	public void computerPlaysWholeGameOnBoxesBoard() {
		Board board = new Board(5, 4, "", "");
		DotsAI ai = new DotsAI(board);
		FigureColor player = FigureColor.WHITE;
		int moves = 0;
		while (!board.GetPossibleConnections().isEmpty()) {
			// The level argument cycles 0, 1, 2, 3 with the move count, so each of those levels
			// picks moves within one game.
			Connection c = ai.GetBestConnection(moves % 4);
			assertNotNull(c);
			// GetDot takes the row (Y) before the column (X), and the AI's line must still be free
			// to draw.
			assertTrue("legal move " + c, board.CanConnect(board.GetDot(c.DotA.Y, c.DotA.X), board.GetDot(c.DotB.Y, c.DotB.X)));
			// Only an empty result passes the turn; any other result lets the same colour draw
			// again.
			if (board.AddConnection(c.DotA.Y, c.DotA.X, c.DotB.Y, c.DotB.X, player).isEmpty())
				player = player == FigureColor.WHITE ? FigureColor.BLACK : FigureColor.WHITE;
			moves++;
		}
		// Each line is drawn exactly once: 4 rows of 4 horizontal lines plus 5 columns of 3
		// vertical lines make 31.
		assertEquals(4 * 4 + 5 * 3, moves);
		assertEquals(board.GetTotalArea(), board.GetOwnerArea(FigureColor.WHITE) + board.GetOwnerArea(FigureColor.BLACK));

		// Feeding the saved connection and box strings back into the constructor must give the
		// same lines and the same owners.
		Board rebuilt = new Board(5, 4, board.GetConnectionsData(), board.GetBoxesData());
		assertEquals(board.GetConnectionsData(), rebuilt.GetConnectionsData());
		assertEquals(board.GetOwnerArea(FigureColor.WHITE), rebuilt.GetOwnerArea(FigureColor.WHITE));
		assertEquals(board.GetOwnerArea(FigureColor.BLACK), rebuilt.GetOwnerArea(FigureColor.BLACK));
	}

	@Test
	public void expertClosingABoxNamesTheSideLeftOpenOnTheNextBox() {
		// Lines as x_y: the line between two boxes, their far sides, then the four sides meeting its
		// ends; one of those four is left out, and closing the line leaves exactly that side open.
		String[][] positions = {
			{"0_1#1_1", "0_0#1_0", "0_2#1_2", "0_0#0_1", "1_0#1_1", "0_1#0_2", "1_1#1_2"},
			{"1_0#1_1", "0_0#0_1", "2_0#2_1", "0_0#1_0", "0_1#1_1", "1_0#2_0", "1_1#2_1"}};
		for (String[] lines : positions) {
			// Each pass leaves out one of the four end sides, lines[3] to lines[6], so each
			// position is tried with four different openings.
			for (int open = 3; open < lines.length; open++) {
				// Lines are joined with '%'; lines[0] is never added, so drawing it is the closing
				// move.
				String data = lines[1] + "%" + lines[2];
				for (int i = 3; i < lines.length; i++)
					if (i != open)
						data += "%" + lines[i];
				Board board = new Board(3, 3, data, "");
				Connection closing = board.IsPossibleToClose();
				assertTrue(Connection.Parse(lines[0]).Equals(closing));
				// The board string is the failure message, so it shows which side was left out.
				assertTrue(data, Connection.Parse(lines[open]).Equals(board.IsPossibleToLeaveOpened(closing)));
				assertTrue(closing.Equals(new DotsAI(board).GetBestConnection(4)));
			}
		}
	}
}
