/*
 * Per-player tallies for a position: positional score, checkers, queens, possible moves and
 * whether a capture is available.
 */
package elmelio.games.checkers;

public class CheckersPlayerState {
	public static java.util.Random Random = new java.util.Random();

	public int TotalPosScores = 0;
	public int TotalCheckers = 0;
	public int TotalQueens = 0;
	public int TotalPossibleMoves = 0;
	public boolean IsBeatPossible = false;
	
	protected CheckersPlayerState() {}
	
	public int GetTotalSimpleCheckers() {
		// TotalCheckers counts queens too, so 12 checkers with 2 queens gives 10 simple ones.
		return TotalCheckers - TotalQueens;
	}
	
	public String toString() {
		return "Ch" + Integer.toString(TotalCheckers) + ";" + "Q" + Integer.toString(TotalQueens);
	}
}
