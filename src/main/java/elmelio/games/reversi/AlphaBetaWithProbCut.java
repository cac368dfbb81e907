package elmelio.games.reversi;

import elmelio.games.bitboard.NodeType;
import elmelio.games.bitboard.TimeOutException;
import elmelio.games.bitboard.Timer;

/**
 * AlphaBeta with ProbCut: at a node off the PV, a null-window search depthRed plies shallower
 * tests whether the score lies a margin beyond beta or below alpha, and if so the node is cut
 * without the full search. The margin is margin + marginScale × depth, in evaluator units (a
 * corner is 100).
 */
public class AlphaBetaWithProbCut extends AlphaBeta
{
    private int margin = 100;
    private int marginScale = 10;
    private int depthRed = 2;

    public AlphaBetaWithProbCut(ReversiBoard board, Evaluator eval, TransTableImpl ttable, PVSaver pvsaver, Timer timer)
    {
        super(board, eval, ttable, pvsaver, timer);
    }

    public void setMargin(int margin)
    {
        this.margin = margin;
    }

    public void setMarginScale(int marginScale)
    {
        this.marginScale = marginScale;
    }

    public void setDepthRed(int depthRed)
    {
        this.depthRed = depthRed;
    }

    @Override
    int forwardPrune(int alpha, int beta, int depth, int ply, NodeType type) throws TimeOutException
    {
        // PV nodes are never cut. At depth <= depthRed the shallower test would have no depth
        // left.
        if (type == NodeType.PV || depth <= depthRed)
            return NO_CUT;

        // At depth 6 with the defaults, m is 100 + 60 = 160.
        int m = margin + marginScale * depth;

        // With beta 20 this tests whether a depth-4 search reaches 180.
        int bound = beta + m;
        // The test is skipped where the bound would reach win scores. Returning beta signals a
        // fail-high.
        if (bound < MATE_LIMIT && search(bound - 1, bound, depth - depthRed, ply, type) >= bound)
            return beta;

        // The same test below alpha; success returns alpha as a fail-low.
        bound = alpha - m;
        if (bound > -MATE_LIMIT && search(bound, bound + 1, depth - depthRed, ply, type) <= bound)
            return alpha;

        return NO_CUT;
    }
}
