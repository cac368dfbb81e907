/*
 * Stores one search result for a position, identified by both disc masks, with the search depth
 * and its bound kind packed into one short.
 */
package elmelio.games.reversi;

public class TTEntry {
	/**
	 * Depth uses the low 14 bits, so at most 16383, and the top two bits of the short hold the
	 * flag.
	 */
	static final int DEPTH_MASK = (1 << 14) - 1;
	static final int FLAG_MASK = (3 << 14);
	static final int EXACT = (3 << 14);
	static final int LOWER = (2 << 14);
	static final int UPPER = (1 << 14);

	public long whiteMask;
	public long blackMask;
	public int move;
	public short score;
	
	private short depth;

	public final int getDepth() {
		return (depth & DEPTH_MASK);
	}

	public final boolean isExact() {
		return ((depth & FLAG_MASK) == EXACT);
	}

	public final boolean isLower() {
		return ((depth & FLAG_MASK) == LOWER);
	}

	public final boolean isUpper() {
		return ((depth & FLAG_MASK) == UPPER);
	}

	public void set(long whiteMask, long blackMask, int move, int depth,
			int score, int alpha, int beta) {
		this.whiteMask = whiteMask;
		this.blackMask = blackMask;
		this.move = move;
		this.score = (short)score;
		this.depth = (short)(depth & DEPTH_MASK);

		// A score <= alpha is an upper bound, a score >= beta is a lower bound, and anything
		// between is exact.
		if (score <= alpha) {
			this.depth |= UPPER;
		} else if (score >= beta) {
			this.depth |= LOWER;
		} else {
			this.depth |= EXACT;
		}
	}
}
