/*
 * Sink for generated moves encoded as ints; IntVector implements it.
 */
package elmelio.games.bitboard;

public interface MoveList
{
    public void add(int move);
}
