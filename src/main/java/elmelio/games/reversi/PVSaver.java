/*
 * Holds principal variations in a triangular table. Row p keeps the best line found from ply p,
 * starting at column p, and row 0 is the line from the root. A move is recorded at ply p by
 * copying the line already stored for ply p + 1 behind it.
 */
package elmelio.games.reversi;

class PVSaver
{
    private int[][] tab;
    private int size;

    public PVSaver(int theSize)
    {
        size = theSize;

        tab = new int[size][size];
    }

    /**
     * -1 ends a line, and getPV stops reading there.
     */
    public void terminal(int ply)
    {
        tab[ply][ply] = -1;
    }

    /**
     * ply must be below size - 1, because row ply + 1 is read.
     */
    public void move(int ply, int move)
    {
        tab[ply][ply] = move;
        System.arraycopy(tab[ply + 1], ply + 1, tab[ply], ply + 1, size - ply - 1);
    }

    public void nullMove(int ply)
    {
        move(ply, Move.NULL_MOVE);
    }

    public int getPVMove(int ply)
    {
        return tab[0][ply];
    }

    /**
     * Plays the stored line on the board to check that each move is legal, stopping at the first
     * one that is not. It then calls undoMove once for each move or null move it applied.
     */
    public String getPV(ReversiBoard board)
    {
        StringBuffer result = new StringBuffer();

        int i;
        int move;
        for (i = 0; i < size && tab[0][i] != -1; i++)
        {
            move = tab[0][i];

            if (move == Move.NULL_MOVE)
            {
                result.append(Move.NULL_MOVE_STRING);
                result.append(" ");

                board.doNull();
            }
            else if (board.isLegalMove(move))
            {
                result.append(Move.toString(move));
                result.append(" ");

                board.doMove(move);
            }
            else
            {
                break;
            }
        }

        for (int j = i - 1; j >= 0; j--)
            board.undoMove();

        return result.toString();
    }
}
