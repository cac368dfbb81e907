/*
 * Fixed random keys for hashing positions: two rows of per-square values plus a single constant.
 */
package elmelio.games.bitboard;

import java.util.Random;

/**
 * Набор констант, используемых для хеширования данных.
 */
public class Hashing
{
    public static final long WTM_KEY = 6172840429334713770L;
    public static final long[][] HASH_KEYS = new long[2][65];

    static
    {
        // A fixed seed gives the same keys on every run.
        Random rand = new Random(4711L);

        for(int i = 0; i < 2; ++i)
        {
            for(int j = 0; j < BitBoard.SIZE; ++j)
            {
                HASH_KEYS[i][j] = rand.nextLong();
            }
        }
    }
}
