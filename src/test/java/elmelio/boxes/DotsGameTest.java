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
			Connection c = ai.GetBestConnection(moves % 4);
			assertNotNull(c);
			assertTrue("legal move " + c, board.CanConnect(board.GetDot(c.DotA.Y, c.DotA.X), board.GetDot(c.DotB.Y, c.DotB.X)));
			if (board.AddConnection(c.DotA.Y, c.DotA.X, c.DotB.Y, c.DotB.X, player).isEmpty())
				player = player == FigureColor.WHITE ? FigureColor.BLACK : FigureColor.WHITE;
			moves++;
		}
		assertEquals(4 * 4 + 5 * 3, moves);
		assertEquals(board.GetTotalArea(), board.GetOwnerArea(FigureColor.WHITE) + board.GetOwnerArea(FigureColor.BLACK));

		Board rebuilt = new Board(5, 4, board.GetConnectionsData(), board.GetBoxesData());
		assertEquals(board.GetConnectionsData(), rebuilt.GetConnectionsData());
		assertEquals(board.GetOwnerArea(FigureColor.WHITE), rebuilt.GetOwnerArea(FigureColor.WHITE));
		assertEquals(board.GetOwnerArea(FigureColor.BLACK), rebuilt.GetOwnerArea(FigureColor.BLACK));
	}
}
