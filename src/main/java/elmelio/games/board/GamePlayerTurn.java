/*
 * Names which of the two players has the turn.
 */
package elmelio.games.board;

public enum GamePlayerTurn {
	FirstPlayer, SecondPlayer
}
