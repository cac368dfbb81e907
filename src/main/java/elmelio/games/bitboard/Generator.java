package elmelio.games.bitboard;

/**
 * Интерфейс для генератора ходов.
 * 
 */
public interface Generator
{
    public int nextMove();
    /**
     * This reports a move that caused a cutoff at the given depth.
     */
    public void failHigh(int move, int depth);
    public void reset();
}
