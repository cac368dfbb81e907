/*
 * Walks the four corner squares in a fixed order and returns each one the board reports as a legal
 * move; idx keeps its place between calls, so reset must come before each new walk.
 */
package elmelio.games.reversi;

import elmelio.games.bitboard.Generator;

/**
 * Returns the legal corner moves one by one, then -1.
 */
public class CornerMoveGenerator implements Generator
{
    private static final int[] CORNERS = { 0, 7, 56, 63 };

    private ReversiBoard board;
    private int idx;

    public CornerMoveGenerator(ReversiBoard board)
    {
        this.board = board;
    }

    public int nextMove()
    {
        while (idx < CORNERS.length)
        {
            int move = CORNERS[idx++];
            if (board.isLegalMove(move))
                return move;
        }
        return -1;
    }

    /**
     * Move ordering is fixed, so a cutoff is not recorded.
     */
    public void failHigh(int move, int depth)
    {
    }

    public void reset()
    {
        idx = 0;
    }
}
