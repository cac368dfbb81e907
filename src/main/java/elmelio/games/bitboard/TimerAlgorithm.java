/*
 * Base class with empty hooks, so a subclass overrides only the checks it needs.
 */
package elmelio.games.bitboard;

public abstract class TimerAlgorithm {
	public void check(int time) throws TimeOutException {
	}

	public void iterationFinished(int depth) throws TimeOutException {
	}

	public void failLow() {
	}
}
