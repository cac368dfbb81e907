/*
 * Callback that receives the result when a board game ends.
 */
package elmelio.games.board;

public interface IBoardGameEndDelegate {
	void OnBoardGameEnd(BoardGameResult result);
}
