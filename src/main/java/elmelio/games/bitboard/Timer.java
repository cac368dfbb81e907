/*
 * Timing hooks for a search, of which iterationFinished and check may throw TimeOutException.
 */
package elmelio.games.bitboard;

public interface Timer {
	void start();

	void failLow();

	void iterationFinished(int depth) throws TimeOutException;

	void check() throws TimeOutException;
	
	int getTime();
}
