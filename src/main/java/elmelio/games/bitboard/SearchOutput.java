/*
 * Callback that reports search progress per move and per depth, including fail-low and fail-high
 * notices.
 */
package elmelio.games.bitboard;

public interface SearchOutput {
	void header();
	void move(int depth, int time, String move, int nodes, int score);
	void pv(int depth, int time, int score, String pv, long nodes);
	void failLow(int depth, int time, String move);
	void failHigh(int depth, int time, String move);
}
