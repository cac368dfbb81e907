/*
 * Hands out the moves of the current board position, one per nextMove() call, in stages. First
 * comes the transposition-table move, then up to two killer moves, then the remaining pseudo-legal
 * moves that prove legal, highest history score first. The switch falls through on purpose, so a
 * stage with nothing to give passes on to the next stage within the same call. phase, idx, pvmove
 * and the killers are cleared by reset(), which must run before the first nextMove() for a new
 * position. history is never cleared; failHigh() adds to it.
 */
package elmelio.games.reversi;

import elmelio.games.bitboard.Generator;
import elmelio.games.bitboard.IntVector;

public class MoveGenerator implements Generator
{
    private static final int PV_MOVE = 0;
    private static final int KILLER1 = 1;
    private static final int KILLER2 = 2;
    private static final int GENERATE = 3;
    private static final int REST = 4;

    private ReversiBoard board;
    private TransTableImpl ttable;
    private int killer1 = -1;
    private int killer2 = -1;
    private int killer1cnt = 0;
    private int killer2cnt = 0;
    private IntVector moves = new IntVector();
    private int phase;
    private int idx;
    private int pvmove;

    /**
     * Starting scores for the ordering below: 99 on the corners, and values rising from the edges
     * toward the four centre squares; failHigh() adds to these.
     */
    private int[] history =
    {
        99, 0, 0, 0, 0, 0, 0, 99,
        0, 1, 1, 1, 1, 1, 1, 0,
        0, 1, 2, 2, 2, 2, 1, 0,
        0, 1, 2, 3, 3, 2, 1, 0,
        0, 1, 2, 3, 3, 2, 1, 0,
        0, 1, 2, 2, 2, 2, 1, 0,
        0, 1, 1, 1, 1, 1, 1, 0,
        99, 0, 0, 0, 0, 0, 0, 99
    };

    public MoveGenerator(ReversiBoard board, TransTableImpl ttable)
    {
        this.board = board;
        this.ttable = ttable;
    }

    public int nextMove()
    {
        int move;
        TTEntry entry;

        switch (phase)
        {
            case PV_MOVE:
                entry = ttable.get(board);
                // The stored move is used only if it is in the range 0 to 63 and legal in this
                // position.
                if (entry != null && entry.move >= 0 && entry.move < 64 && board.isLegalMove(entry.move))
                {
                    phase = KILLER1;
                    pvmove = entry.move;
                    return pvmove;
                }
            case KILLER1:
                if (killer1 != -1 && killer1 != pvmove && board.isLegalMove(killer1))
                {
                    phase = KILLER2;
                    return killer1;
                }
            case KILLER2:
                if (killer2 != -1 && killer2 != pvmove && board.isLegalMove(killer2))
                {
                    phase = GENERATE;
                    return killer2;
                }
            case GENERATE:
                // Moves are generated once per position; idx counts how many of them are still
                // unsorted.
                moves.setSize(0);
                board.generatePseudoLegalMoves(moves);
                phase = REST;
                idx = moves.size();
            case REST:
            {
                int tmpIdx;
                int tmpMove;
                int idxMove;
                int tmpScore;
                int score;
                while (idx > 0)
                {
                    // Selection step: finds the highest history score among indices 0 to idx,
                    // swaps that move into idx and returns it, so moves that are never asked for
                    // are never sorted. With scores 1, 99 and 2 at indices 0 to 2, the move scored
                    // 99 comes back first and the one scored 2 next; on a tie the lower index
                    // wins.
                    idx--;

                    tmpIdx = 0;
                    idxMove = moves.get(0);
                    score = history[idxMove];
                    for (int i = 1; i <= idx; i++)
                    {
                        tmpMove = moves.get(i);
                        tmpScore = history[tmpMove];
                        if (tmpScore > score)
                        {
                            score = tmpScore;
                            tmpIdx = i;
                        }
                    }

                    if (tmpIdx != idx)
                        moves.swap(idx, tmpIdx);

                    move = moves.get(idx);
                    // Skips moves already handed out in earlier stages and pseudo-legal moves that
                    // are not legal; after a skip the loop goes on to the next best move.
                    if (move != killer1 && move != killer2 && move != pvmove && board.isLegalMove(move))
                        return move;
                }
            }
        }

        // -1 tells the caller that the position has no more moves.
        return -1;
    }

    public void reset()
    {
        pvmove = -1;
        phase = PV_MOVE;
        killer1 = -1;
        killer2 = -1;
    }

    /**
     * Keeps two killers with hit counts. A new move fills an empty first slot and otherwise
     * replaces the second killer; a repeat of the second killer that overtakes the first swaps the
     * two. Every call also adds depth squared to the move's history score, for example +16 at
     * depth 4.
     */
    public void failHigh(int move, int depth)
    {
        if (killer1 == -1)
        {
            killer1 = move;
            killer1cnt = 1;
        }
        else if (move == killer1)
        {
            killer1cnt++;
        }
        else if (move == killer2)
        {
            killer2cnt++;

            if (killer2cnt > killer1cnt)
            {
                int tmp = killer1;
                killer1 = killer2;
                killer2 = tmp;

                tmp = killer1cnt;
                killer1cnt = killer2cnt;
                killer2cnt = tmp;
            }
        }
        else
        {
            killer2 = move;
            killer2cnt = 1;
        }

        history[move] += depth * depth;
    }
}
