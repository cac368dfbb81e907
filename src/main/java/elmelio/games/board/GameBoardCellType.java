/*
 * The two colors a board cell can have.
 */
package elmelio.games.board;

public enum GameBoardCellType {
	Black, White
}
