package elmelio.games.bitboard;

/**
 * Measures the time since start() in milliseconds; subclasses decide when the search stops.
 */
public abstract class AbstractTimer implements Timer {
	protected long startTime;

	public void start() {
		startTime = System.currentTimeMillis();
	}

	public int getTime() {
		// The int covers up to 2^31 - 1 ms after start(), about 24.8 days.
		return (int) (System.currentTimeMillis() - startTime);
	}
}
