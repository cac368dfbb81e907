/*
 * Orders the moves of the current position with a one-ply look-ahead. The transposition-table move
 * comes first; each other legal move is scored by making it, calling the evaluator and undoing it,
 * and is returned highest score first. nextMove() keeps its state in phase, idx and pvmove, so
 * reset() must run before the first call for each position. failHigh() does nothing. Scoring costs
 * one doMove, one evaluation and one undoMove for each legal move, all done when the generation
 * stage is first reached.
 */
package elmelio.games.reversi;

import elmelio.games.bitboard.Generator;
import elmelio.games.bitboard.IntVector;

public class MoveGenerator3 implements Generator
{
    private static final int PV_MOVE = 0;
    private static final int GENERATE = 3;
    private static final int REST = 4;

    private ReversiBoard board;
    private TransTableImpl ttable;
    private Evaluator eval;
    private IntVector moves = new IntVector();
    private int phase;
    private int idx;
    private int pvmove;

    private int[] scores = new int[64];

    public MoveGenerator3(ReversiBoard board, TransTableImpl ttable, Evaluator eval)
    {
        this.board = board;
        this.ttable = ttable;
        this.eval = eval;
    }

    public int nextMove()
    {
        TTEntry entry;

        int move;
        switch (phase)
        {
            case PV_MOVE:
                entry = ttable.get(board);
                if (entry != null && entry.move >= 0 && entry.move < 64 && board.isLegalMove(entry.move))
                {
                    // Goes straight to generation, because this generator has no killer stages.
                    phase = GENERATE;
                    pvmove = entry.move;
                    return pvmove;
                }
            case GENERATE:
                moves.setSize(0);
                board.generatePseudoLegalMoves(moves);
                idx = moves.size();

                // scores is indexed by square, and only legal moves other than the TT move are
                // rewritten here, so entries for other squares can hold values from an earlier
                // position; those moves are filtered again before they are returned.
                for (int i = 0; i < idx; i++)
                {
                    move = moves.get(i);

                    if (move != pvmove && board.isLegalMove(move))
                    {
                        board.doMove(move);
                        // With an evaluator that scores for the side to move, as EvaluatorImpl2
                        // does, negating the score makes a higher value better for the side that
                        // made the move.
                        scores[move] = -eval.evaluate();
                        board.undoMove();
                    }
                }
                phase = REST;
            case REST:
            {
                int tmpIdx;
                int tmpMove;
                int idxMove;
                int tmpScore;
                int score;
                // Same selection as in MoveGenerator: each call moves the top-scoring remaining
                // move to idx and returns it if it is legal and is not the TT move.
                while (idx > 0)
                {
                    idx--;

                    tmpIdx = 0;
                    idxMove = moves.get(0);
                    score = scores[idxMove];
                    for (int i = 1; i <= idx; i++)
                    {
                        tmpMove = moves.get(i);
                        tmpScore = scores[tmpMove];
                        if (tmpScore > score)
                        {
                            score = tmpScore;
                            tmpIdx = i;
                        }
                    }

                    if (tmpIdx != idx)
                        moves.swap(idx, tmpIdx);

                    move = moves.get(idx);
                    if (move != pvmove && board.isLegalMove(move))
                        return move;
                }
            }
        }

        return -1;
    }

    public void reset()
    {
        pvmove = -1;
        phase = PV_MOVE;
    }

    public void failHigh(int move, int depth)
    {

    }
}
