package elmelio.games.board;

/**
 * Game lifecycle states.
 */
public enum BoardGameStatus {
	NotStarted, Started, Suspended, Ended
}
