/*
 * Contract for a depth-limited search that counts nodes and may stop with TimeOutException.
 */
package elmelio.games.bitboard;

public interface Searcher {
	public static final int MATE = 32768;
	public static final int MATE_LIMIT = 32668;

	void reset();
	
	int getNodes();

	int search(int alpha, int beta, int depth, NodeType type)
			throws TimeOutException;
}
