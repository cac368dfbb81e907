/*
 * Grid step directions with their coordinate offsets: Up and Left are -1, Down and Right are +1.
 */
package elmelio.games.checkers;

public enum IncrementOrientation {
	Up(-1),
	Down(1),
    Left(-1),
    Right(1);
	
	private final int value;
	
	private IncrementOrientation(int value) {
		this.value = value;
	}
	
	public int value() { return this.value; }
}
