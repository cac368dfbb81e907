package elmelio.games.board;

/**
 * Outcome of a finished game.
 */
public enum BoardGameResult {
	WhitesWin, BlacksWin, Draw, Undefined
}
