/*
 * A direction with an integer step: DOWN is 1 and UP is -1.
 */
package elmelio.games.board;

public enum FigureOrientation {
	DOWN(1), UNDEFINED(0), UP(-1);

	private final int value;

	FigureOrientation(int v) {
		this.value = v;
	}

	public int value() {
		return value;
	}
}
