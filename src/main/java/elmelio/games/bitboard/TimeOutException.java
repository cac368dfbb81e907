/*
 * Checked exception that search and timer methods throw to end a search.
 */
package elmelio.games.bitboard;

public class TimeOutException extends Exception {
}
