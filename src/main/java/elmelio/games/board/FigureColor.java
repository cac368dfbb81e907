/*
 * Two colors. parseChar maps 'W' or 'w' to WHITE and every other char to BLACK.
 */
package elmelio.games.board;

public enum FigureColor {
	WHITE, BLACK;
	public FigureColor getOpponentColor() {
		return this == BLACK ? WHITE : BLACK;
	}

	public char toChar() {
		return this == BLACK ? 'B' : 'W';
	}

	public static FigureColor parseChar(char color) {
		return color == 'W' || color == 'w' ? WHITE : BLACK;
	}
}
