package elmelio.games.reversi;

import elmelio.games.bitboard.Generator;
import elmelio.games.bitboard.NodeType;
import elmelio.games.bitboard.Searcher;
import elmelio.games.bitboard.TimeOutException;
import elmelio.games.bitboard.Timer;

/**
 * Negamax alpha-beta with principal-variation search, below the root that Driver searches. The
 * first move of a node gets the full window, the others a null window and a re-search if they
 * land inside it. Driver's call is ply 1. Every move is undone, also when the timer throws.
 */
public class AlphaBeta implements Searcher
{
    /**
     * QuiescenceSearch may add up to four corner plies, and PVSaver copies row ply + 1 of 64.
     */
    static final int MAX_PLY = 58;
    /**
     * Marks "no cut" from forwardPrune; a real cut score must differ from it.
     */
    static final int NO_CUT = Integer.MIN_VALUE;

    protected ReversiBoard board;
    protected Evaluator eval;
    protected TransTableImpl ttable;
    protected PVSaver pvsaver;
    protected Timer timer;
    protected QuiescenceSearch quiescence;
    /**
     * One generator per ply, so that a node's move list survives the deeper searches. Ply starts
     * at 1, so index 0 is never used.
     */
    protected Generator[] generators = new Generator[MAX_PLY + 1];
    protected int nodes;

    public AlphaBeta(ReversiBoard board, Evaluator eval, TransTableImpl ttable, PVSaver pvsaver, Timer timer)
    {
        this.board = board;
        this.eval = eval;
        this.ttable = ttable;
        this.pvsaver = pvsaver;
        this.timer = timer;
        quiescence = new QuiescenceSearch(board, eval, pvsaver);

        // newGenerator runs here, before a subclass constructor body, so an override may use only
        // the fields set above.
        for (int i = 0; i <= MAX_PLY; i++)
            generators[i] = newGenerator();
    }

    protected Generator newGenerator()
    {
        return new MoveGenerator(board, ttable);
    }

    public void reset()
    {
        nodes = 0;
        quiescence.resetStats();
    }

    public int getNodes()
    {
        return nodes + quiescence.getNodes();
    }

    public int search(int alpha, int beta, int depth, NodeType type) throws TimeOutException
    {
        return search(alpha, beta, depth, 1, type);
    }

    int search(int alpha, int beta, int depth, int ply, NodeType type) throws TimeOutException
    {
        // Throws on timeout; the finally blocks below undo every move made on the way up.
        timer.check();
        nodes++;

        // Checked before the depth limit, so a finished game scores exactly even at the horizon.
        if (board.isFinalPosition())
        {
            pvsaver.terminal(ply);
            return finalScore(ply);
        }

        // Stopping at MAX_PLY keeps the generator array and the PV rows in range.
        if (depth <= 0 || ply >= MAX_PLY)
        {
            pvsaver.terminal(ply);
            return horizon(alpha, beta, ply, type);
        }

        // Table bounds end the node, except on the PV, where the saved line is kept whole.
        TTEntry entry = ttable.get(board);
        if (entry != null && type != NodeType.PV && entry.getDepth() >= depth)
        {
            if (entry.isExact() || (entry.isLower() && entry.score >= beta) || (entry.isUpper() && entry.score <= alpha))
                return entry.score;
        }

        // Runs before this ply's generator is reset, since ProbCut searches again at this same
        // ply.
        int cut = forwardPrune(alpha, beta, depth, ply, type);
        if (cut != NO_CUT)
            return cut;

        Generator gen = generators[ply];
        gen.reset();
        int move = gen.nextMove();
        int score;

        if (move == -1)
        {
            // No legal move: a pass, or the end of the game when the opponent has just passed in
            // this search (at ply 1 the null move may come from the position as it was given).
            if (ply > 1 && board.wasLastMoveNull())
            {
                pvsaver.terminal(ply);
                return finalScore(ply);
            }

            // A pass costs no depth, so depth is passed on unchanged.
            board.doNull();
            try
            {
                score = -search(-beta, -alpha, depth, ply + 1, type.getSiblingType());
            }
            finally
            {
                board.undoMove();
            }
            pvsaver.nullMove(ply);
            return score;
        }

        // The window as it was on entry is stored with best, not the raised alpha.
        int startAlpha = alpha;
        int best = -MATE;
        int bestMove = move;
        boolean first = true;

        do
        {
            board.doMove(move);
            try
            {
                if (first)
                {
                    score = -search(-beta, -alpha, depth - 1, ply + 1, type.getSiblingType());
                }
                else
                {
                    // A null window tests only whether the move beats alpha. A later move at a PV
                    // node is searched as CUT.
                    score = -search(-alpha - 1, -alpha, depth - 1, ply + 1, type == NodeType.PV ? NodeType.CUT : type.getSiblingType());
                    // Re-searched only when the result lies strictly inside the window. With alpha
                    // 10, beta 50 and a test result of 30, the full window is searched again.
                    if (score > alpha && score < beta)
                        score = -search(-beta, -alpha, depth - 1, ply + 1, NodeType.PV);
                }
            }
            finally
            {
                board.undoMove();
            }
            first = false;

            if (score > best)
            {
                best = score;
                bestMove = move;

                if (best >= beta)
                {
                    // The move that caused the cutoff and the depth go to this ply's generator.
                    gen.failHigh(move, depth);
                    break;
                }
                if (best > alpha)
                {
                    alpha = best;
                    // Only a move that raises alpha enters the principal variation.
                    pvsaver.move(ply, move);
                }
            }
        }
        while ((move = gen.nextMove()) != -1);

        // Also stored after a cutoff, with the move that caused it.
        ttable.store(board, bestMove, depth, best, startAlpha, beta);
        return best;
    }

    /**
     * The disc balance × 100 for the side to move, as QuiescenceSearch scores a full board.
     */
    protected int finalScore(int ply)
    {
        // The balance is taken from white's side and negated when black is to move: a balance of 6
        // gives 600 for white and -600 for black.
        int balance = board.getBalance() * 100;
        return board.isWtm() ? balance : -balance;
    }

    protected int horizon(int alpha, int beta, int ply, NodeType type) throws TimeOutException
    {
        return quiescence.search(alpha, beta, ply);
    }

    /**
     * A score that ends the node before its moves are searched, or NO_CUT; plain alpha-beta never
     * prunes.
     */
    int forwardPrune(int alpha, int beta, int depth, int ply, NodeType type) throws TimeOutException
    {
        return NO_CUT;
    }
}
