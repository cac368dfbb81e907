/*
 * Static helpers for 64-bit boards where bit n is square n, with n = row * 8 + column. The static
 * block fills SET_MASK and CLEAR_MASK with single-bit and all-but-one-bit masks. findFirstOne uses
 * a 16-bit lookup table. The mirror and rotate methods remove set bits one at a time with
 * findFirstOne and CLEAR_MASK and place each at its mapped index.
 */
package elmelio.games.bitboard;

/**
 * Класс, содержащий набор вспомогательных констант и функций для таинственного
 * увеличения скорости.
 */
public final class BitBoard
{
    private static final long ALL_BUT_LAST_COLUMN = 9187201950435737471L;
    private static final long ALL_BUT_FIRST_COLUMN = -72340172838076674L;
    public static final int SIZE = 64;
    public static final long[] SET_MASK = new long[SIZE];
    public static final long[] CLEAR_MASK = new long[SIZE];
    /**
     * For each 16-bit value, the index of its lowest set bit; entry 0 stays 0.
     */
    private static final int[] FIRST_ONES = new int[65536];
    static int[] RX = new int[]{56, 48, 40, 32, 24, 16, 8, 0, 57, 49, 41, 33, 25, 17, 9, 1, 58, 50, 42, 34, 26, 18, 10, 2, 59, 51, 43, 35, 27, 19, 11, 3, 60, 52, 44, 36, 28, 20, 12, 4, 61, 53, 45, 37, 29, 21, 13, 5, 62, 54, 46, 38, 30, 22, 14, 6, 63, 55, 47, 39, 31, 23, 15, 7};

    private BitBoard()
    {
    }

    /**
     * Narrows to the lower nonzero 32-bit half, then to the lower nonzero 16-bit half, then looks
     * up the remainder. For 1L << 40 the low int is 0, so index becomes 32 and rem holds 1 << 8;
     * FIRST_ONES[256] is 8, giving 40. A zero board returns 48.
     */
    public static int findFirstOne(long bitboard)
    {
        int index = 0;
        int rem = (int)bitboard;
        if (rem == 0)
        {
            rem = (int)(bitboard >>> 32);
            index = 32;
        }

        int rem2 = rem & 0xFFFF;
        if (rem2 == 0)
        {
            rem2 = rem >>> 16;
            index += 16;
        }

        return FIRST_ONES[rem2] + index;
    }

    public static int countBits(long bitboard)
    {
        int c = 0;

        // Each pass clears the lowest set bit, so the loop runs once per set bit: 0b1011 takes
        // three passes.
        for(long tmp = bitboard; tmp != 0L; tmp &= tmp - 1L)
        {
            ++c;
        }

        return c;
    }

    public static String toString(long bitboard)
    {
        StringBuffer buf = new StringBuffer();

        // Row 7 is printed first, so the top line shows indices 56 to 63.
        for(int rank = 7; rank >= 0; --rank)
        {
            for(int file = 0; file < 8; ++file)
            {
                if ((SET_MASK[rank * 8 + file] & bitboard) != 0L)
                {
                    buf.append("x");
                }
                else
                {
                    buf.append(".");
                }
            }

            buf.append("\n");
        }

        return buf.toString();
    }

    public static long shiftUp(long a)
    {
        return a << 8;
    }

    public static long shiftDown(long a)
    {
        return a >>> 8;
    }

    public static long shiftLeft(long a)
    {
        // The unsigned shift keeps the sign bit from being copied into bit 63 before the mask is
        // applied.
        return a >>> 1 & ALL_BUT_LAST_COLUMN;
    }

    public static long shiftRight(long a)
    {
        return a << 1 & ALL_BUT_FIRST_COLUMN;
    }

    public static long mirrorX(long a)
    {
        long tmp = a;

        long result;
        int idx;
        // Keeps the row bits and flips the column: index 10 (row 1, column 2) maps to 8 | 5 = 13.
        for(result = 0L; tmp != 0L; result |= SET_MASK[idx & 56 | 7 - (idx & 7)])
        {
            idx = findFirstOne(tmp);
            tmp &= CLEAR_MASK[idx];
        }

        return result;
    }

    public static long mirrorY(long a)
    {
        long tmp = a;

        long result;
        int idx;
        // Flips the row and keeps the column: index 10 maps to 48 | 2 = 50.
        for(result = 0L; tmp != 0L; result |= SET_MASK[56 - (idx & 56) | idx & 7])
        {
            idx = findFirstOne(tmp);
            tmp &= CLEAR_MASK[idx];
        }

        return result;
    }

    public static long rotateCW(long a)
    {
        long tmp = a;

        long result;
        int idx;
        // RX gives the target square after a clockwise turn. For example, 0 maps to 56.
        for(result = 0L; tmp != 0L; result |= SET_MASK[RX[idx]])
        {
            idx = findFirstOne(tmp);
            tmp &= CLEAR_MASK[idx];
        }

        return result;
    }
    
    static
    {
        int bit;
        for(bit = 0; bit < SIZE; ++bit)
        {
            SET_MASK[bit] = 1L << bit;
            CLEAR_MASK[bit] = ~SET_MASK[bit];
        }

        for(int mask = 0; mask < 65536; ++mask)
        {
            for(bit = 0; bit < 16; ++bit)
            {
                if ((1 << bit & mask) != 0)
                {
                    FIRST_ONES[mask] = bit;
                    break;
                }
            }
        }

    }
}
