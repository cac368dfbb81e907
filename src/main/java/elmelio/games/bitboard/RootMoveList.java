/*
 * Keeps root moves in an array that is walked in order with hasNext and next, storing a node count
 * for the move just returned. failHigh swaps the current move to the front. resort orders the rest
 * by node count and rewinds. getBest reads the front entry.
 */
package elmelio.games.bitboard;

public class RootMoveList {
	private static class Entry {
		private int move;
		private int nodes;
	}

	private Entry current;
	private int ptr = -1;
	private Entry[] entries;

	public RootMoveList(IntVector list) {
		entries = new Entry[list.size()];
		for (int i = 0; i < list.size(); i++){
			Entry e = new Entry();
			e.move = list.get(i);
			entries[i] = e;
		}
	}

	public boolean hasNext() {
		return (ptr + 1) < entries.length;
	}

	public int next() {
		ptr++;
		current = entries[ptr];
		return current.move;
	}
	
	/**
	 * Writes to the entry last returned by next, so next must be called first.
	 */
	public void setNodes(int nodes) {
		current.nodes = nodes;
	}
	
	public void failHigh() {
		Entry tmp = entries[0];
		entries[0] = entries[ptr];
		entries[ptr] = tmp;
	}
	
	/**
	 * Runs a selection sort, largest node count first, over indices 1 and up, so slot 0 keeps its
	 * move. It resets ptr to -1 so the next pass starts again at index 0.
	 */
	public void resort() {
		ptr = -1;
		for (int i = 1; i < entries.length; i++) {
			int bestidx = i;
			int nodes = entries[i].nodes;
			for (int j = i + 1; j < entries.length; j++) {
				if (entries[j].nodes > nodes) {
					nodes = entries[j].nodes;
					bestidx = j;
				}
			}
			if (bestidx != i) {
				Entry tmp = entries[i];
				entries[i] = entries[bestidx];
				entries[bestidx] = tmp;
			}
		}
	}
	
	public int getBest() {
		return entries[0].move;
	}
}
