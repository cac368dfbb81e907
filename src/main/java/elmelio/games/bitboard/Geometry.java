/*
 * Precomputed line and move tables for an 8x8 board, built once when the static block calls
 * initGeometry. The builder walks a 10x10 grid whose outer ring marks the edge. Slides stop on
 * that ring, and jumps that land on it or fall outside 0 to 99 are rejected. trto turns each grid
 * cell back into a square index from 0 to 63 for BitBoard.SET_MASK.
 */
package elmelio.games.bitboard;

/**
 * Набор констант и функции, посвященные геометрии доски, т.е. кто 
 * за кем бъет, на каком расстоянии шахматные фигуры находятся друг от
 * друга и т.д.
 */
public final class Geometry
{
    public static final byte[][][] NEXT_POS = new byte[8][64][64];
    public static final byte[][][] NEXT_DIR = new byte[8][64][64];
    public static final byte[][] NEXT_SQ = new byte[64][64];
    /**
     * RAY[x][y] holds the squares past y on the line from x through y, up to the board edge; it
     * stays zero when x and y share no line.
     */
    public static final long[][] RAY = new long[64][64];
    /**
     * INTER_PATH[x][y] holds the squares strictly between x and y on a shared line. From A1 (0) to
     * C3 (18) it holds B2 (9), while RAY[0][18] holds D4 to H8.
     */
    public static final long[][] INTER_PATH = new long[64][64];
    public static final long[] WHITE_PAWN_EPM = new long[64];
    public static final long[] BLACK_PAWN_EPM = new long[64];
    public static final long[] KNIGHT_EPM = new long[64];
    public static final long[] BISHOP_EPM = new long[64];
    public static final long[] ROOK_EPM = new long[64];
    public static final long[] QUEEN_EPM = new long[64];
    public static final long[] KING_EPM = new long[64];
    /**
     * Grid steps: 1 is one column, 10 is one row, and 9 and 11 are diagonals, each with its
     * negative.
     */
    private static final int[] DIRS_10 = new int[]{1, -1, 10, -10, 9, -9, 11, -11};
    private static final int[] OFFSETS_KNIGHT_10 = new int[]{19, 21, -19, -21, 12, 8, -12, -8};
    private static final int[] DIRS_BISHOP_10 = new int[]{9, -9, 11, -11};
    private static final int[] DIRS_ROOK_10 = new int[]{1, -1, 10, -10};
    private static final int[] OFFSETS_KING_10 = new int[]{-11, -10, -9, -1, 1, 9, 10, 11};

    private Geometry()
    {
    }

    /**
     * XOR with 56 turns row r into row 7 - r and keeps the column: 0 becomes 56, and 12 becomes
     * 52.
     */
    public static int flipX(int sq)
    {
        return sq ^ 56;
    }

    private static void initGeometry()
    {
        boolean[] edge = new boolean[100];
        int[] trto = new int[100];
        int[] trfr = new int[64];

        int i;
        for(i = 0; i < 100; ++i)
        {
            edge[i] = false;
            trto[i] = 0;
        }

        for(i = 0; i < BitBoard.SIZE; ++i)
        {
            trfr[i] = 0;
        }

        // Mark rows 0 and 9 and columns 0 and 9 of the grid as border.
        for(i = 0; i < 10; ++i)
        {
            edge[i] = true;
            edge[i + 90] = true;
            edge[i * 10] = true;
            edge[i * 10 + 9] = true;

            for(int j = 0; j < 10; ++j)
            {
                // Inner cell (i, j) is square (j - 1) * 8 + (i - 1): grid 11 is square 0, and grid
                // 88 is square 63.
                int x = i - 1;
                int y = j - 1;
                if (x >= 0 && y >= 0 && x < 8 && y < 8)
                {
                    trto[j * 10 + i] = y * 8 + x;
                    trfr[y * 8 + x] = j * 10 + i;
                }
            }
        }

        int j;
        for(i = 0; i < BitBoard.SIZE; ++i)
        {
            for(j = 0; j < BitBoard.SIZE; ++j)
            {
                INTER_PATH[i][j] = 0L;
                RAY[i][j] = 0L;
            }

            WHITE_PAWN_EPM[i] = 0L;
            BLACK_PAWN_EPM[i] = 0L;
            KNIGHT_EPM[i] = 0L;
            BISHOP_EPM[i] = 0L;
            ROOK_EPM[i] = 0L;
            QUEEN_EPM[i] = 0L;
            KING_EPM[i] = 0L;
        }

        for(j = 0; j < 100; ++j)  
        {
            int x = trto[j];

            if (!edge[j])
            {
                for(i = 0; i < 8; ++i)
                {
                    int d = DIRS_10[i];
                    // Slide from j until the border. Each k is a square on the line, so both
                    // tables get an entry for the pair (x, y).
                    for(int k = j + d; !edge[k]; k += d)
                    {
                        int y = trto[k];

                        int l;
                        for(l = j + d; l != k; l += d)
                        {
                            INTER_PATH[x][y] |= BitBoard.SET_MASK[trto[l]];
                        }

                        for(l = k + d; !edge[l]; l += d)
                        {
                            RAY[x][y] |= BitBoard.SET_MASK[trto[l]];
                        }
                    }
                }

                for(i = 0; i < DIRS_BISHOP_10.length; ++i)
                {
                    int d = DIRS_BISHOP_10[i];
                    for(int k = j + d; !edge[k]; k += d)
                    {
                        BISHOP_EPM[x] |= BitBoard.SET_MASK[trto[k]];
                        QUEEN_EPM[x] |= BitBoard.SET_MASK[trto[k]];
                    }
                }

                for(i = 0; i < DIRS_ROOK_10.length; ++i)
                {
                    int d = DIRS_ROOK_10[i];
                    for(int k = j + d; !edge[k]; k += d)
                    {
                        ROOK_EPM[x] |= BitBoard.SET_MASK[trto[k]];
                        QUEEN_EPM[x] |= BitBoard.SET_MASK[trto[k]];
                    }
                }

                // Knight offsets reach two rows, so from the outer inner rows they can leave 0 to
                // 99, and the range test drops those. A wrap into a neighbouring row lands on
                // column 0 or 9, which is border. From grid 11 (A1), +21 gives grid 32, which is
                // square 17 (B3).
                for(i = 0; i < OFFSETS_KNIGHT_10.length; ++i)
                {
                    int k = j + OFFSETS_KNIGHT_10[i];
                    if (k >= 0 && k < 100 && !edge[k])
                    {
                        KNIGHT_EPM[x] |= BitBoard.SET_MASK[trto[k]];
                    }
                }

                for(i = 0; i < OFFSETS_KING_10.length; ++i)
                {
                    int k = j + OFFSETS_KING_10[i];
                    if (k >= 0 && k < 100 && !edge[k])
                    {
                        KING_EPM[x] |= BitBoard.SET_MASK[trto[k]];
                    }
                }

                // Grid j + 9 is one row up and one column left, matching square x + 7. When that
                // cell is border no bit is set, so x + 7 never crosses a board edge.
                if (!edge[j + 9])
                {
                    WHITE_PAWN_EPM[x] |= BitBoard.SET_MASK[x + 7];
                }

                if (!edge[j + 11])
                {
                    WHITE_PAWN_EPM[x] |= BitBoard.SET_MASK[x + 9];
                }

                if (!edge[j - 9])
                {
                    BLACK_PAWN_EPM[x] |= BitBoard.SET_MASK[x - 7];
                }

                if (!edge[j - 11])
                {
                    BLACK_PAWN_EPM[x] |= BitBoard.SET_MASK[x - 9];
                }
            }
        }

    }

    static
    {
        initGeometry();
    }
}
