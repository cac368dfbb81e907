/*
 * Fixed table of 2^bits reused entries, indexed by the low bits of the position hash. A position
 * lives in its home slot or in the one after it. A lookup must match both disc masks, so hash
 * collisions miss.
 */
package elmelio.games.reversi;

public class TransTableImpl {

	private TTEntry table[];

	private int size, mask;

	/**
	 * For example, bits = 20 gives 1,048,576 entries and mask 0xFFFFF.
	 */
	public TransTableImpl(int bits) {
		size = 1 << bits;
		mask = size - 1;

		table = new TTEntry[size];
		for (int i = 0; i < size; i++) {
			table[i] = new TTEntry();
		}
	}

	public TTEntry get(ReversiBoard board) {
		int idx = (int)(board.getPosHash() & mask);
		TTEntry entry = table[idx];

		if (entry == null || entry.whiteMask != board.getWhite() || entry.blackMask != board.getBlack()) {
			idx = (idx + 1) & mask;
			entry = table[idx];
			entry = ((entry != null) && entry.whiteMask == board.getWhite() && entry.blackMask == board.getBlack()) ? entry : null;
		}
		return entry;
	}

	public void store(ReversiBoard board, int move, int depth, int score,
			int alpha, int beta) {
		int idx = (int)(board.getPosHash() & mask);
		TTEntry entry = table[idx];
		
		// Replaces by depth only: the home slot if the new depth is greater, else the next slot,
		// else nothing is stored.
		if (depth > entry.getDepth()) {
			entry.set(board.getWhite(), board.getBlack(), move, depth, score, alpha, beta);
		} else {
			idx = (idx + 1) & mask;
			TTEntry entry2 = table[idx];
			if (depth > entry2.getDepth()) {
				entry2.set(board.getWhite(), board.getBlack(), move, depth, score, alpha, beta);
			}
		}
	}

	public void clear() {
		for (int i=0; i<size; i++) {
			table[i].set(0, 0, 0, 0, 0, 0, 0);
		}
	}
}
