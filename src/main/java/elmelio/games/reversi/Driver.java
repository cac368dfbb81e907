/*
 * Chooses a move for the side to move on a shared ReversiBoard by iterative deepening at the root.
 * The constructor builds the searchers over that board. With ProbCut on, it builds an
 * AlphaBetaWithProbCut main searcher and an AlphaBetaWLD end-game searcher linked to it; otherwise
 * it builds a plain AlphaBeta searcher. Each search() resets the searchers, clears both tables and
 * starts the timer. For each depth it then searches the first root move inside an aspiration
 * window around the previous score and the other moves with null windows, re-searching whenever a
 * score is only a bound. Every doMove is paired with an undoMove in a finally block, so the board
 * is as it was when search() returns.
 */
package elmelio.games.reversi;

import elmelio.games.bitboard.IntVector;
import elmelio.games.bitboard.NodeType;
import elmelio.games.bitboard.RootMoveList;
import elmelio.games.bitboard.SearchOutput;
import elmelio.games.bitboard.Searcher;
import elmelio.games.bitboard.TimeOutException;
import elmelio.games.bitboard.Timer;

public class Driver
{
    private Searcher mainSearcher;
    private Searcher endGameSearcher;
    private PVSaver pvsaver;
    private TransTableImpl transTable;
    private TransTableImpl transTableEnd;
    /**
     * Score of the current root line, kept between depths as the centre of the aspiration window;
     * set to 0 at the start of each search() and returned by getLastScore().
     */
    private int best;
    /**
     * Half-width of the aspiration window: a previous best of 50 gives the first root move the
     * window (-150, 250).
     */
    private int window = 200;

    private ReversiBoard board;
    private Timer timer;
    private boolean useProbCut;
    private Evaluator eval;
    private SearchOutput output;

    public Driver(ReversiBoard board, Evaluator eval, Timer timer)
    {
        this(board, eval, timer, false);
    }

    public Driver(ReversiBoard board, Evaluator eval, Timer timer, boolean useProbCut)
    {
        this.board = board;
        this.timer = timer;
        this.useProbCut = useProbCut;
        this.eval = eval;

        init(eval);
    }

    /**
     * Builds fresh tables and a 64-entry PVSaver; without ProbCut, endGameSearcher stays null, and
     * getNodes() and search() test for that before using it.
     */
    private void init(Evaluator eval)
    {
        transTable = new TransTableImpl(12);
        transTableEnd = new TransTableImpl(10);
        pvsaver = new PVSaver(64);

        if (useProbCut)
        {
            mainSearcher = new AlphaBetaWithProbCut(board, eval, transTable, pvsaver, timer);
            endGameSearcher = new AlphaBetaWLD(board, eval, transTableEnd, pvsaver, timer, (AlphaBetaWithProbCut) mainSearcher);
        }
        else
        {
            mainSearcher = new AlphaBeta(board, eval, transTable, pvsaver, timer);
        }
    }

    /**
     * This and the next two setters only reach an AlphaBetaWithProbCut main searcher; with the
     * plain AlphaBeta searcher they do nothing.
     */
    void setMargin(int margin)
    {
        if (mainSearcher instanceof AlphaBetaWithProbCut) ((AlphaBetaWithProbCut) mainSearcher).setMargin(margin);
    }

    void setMarginScale(int newMarginScale)
    {
        if (mainSearcher instanceof AlphaBetaWithProbCut) ((AlphaBetaWithProbCut) mainSearcher).setMarginScale(newMarginScale);
    }

    void setDepthRed(int newDepthRed)
    {
        if (mainSearcher instanceof AlphaBetaWithProbCut) ((AlphaBetaWithProbCut) mainSearcher).setDepthRed(newDepthRed);
    }

    public void setSearchOutput(SearchOutput output)
    {
        this.output = output;
    }

    /**
     * Nodes of both searchers; a driver without ProbCut has no end-game searcher.
     */
    private int getNodes()
    {
        return mainSearcher.getNodes() + (endGameSearcher != null ? endGameSearcher.getNodes() : 0);
    }

    /**
     * Returns the chosen square, or -1 when the side to move has no legal move; a single legal
     * move is returned at once, without searching or starting the timer.
     */
    public int search()
    {
        IntVector moves = new IntVector();
        board.generateLegalMoves(moves);

        if (moves.size() == 0)
            return -1;

        if (moves.size() == 1)
            return moves.get(0);

        int moveCount = 0;

        int minDepth = 1;
        // Caps the deepening by the number of discs on the board: 4 discs give min(64, 64) = 64
        // and 50 discs give 18, and the loop runs depths from 1 up to one less than this cap.
        int maxDepth = Math.min(64, 68 - board.getDiscCount());

        // Searchers, tables and timer are reset on every call, so node counts, stored entries and
        // elapsed time cover only this search.
        mainSearcher.reset();
        if (endGameSearcher != null) endGameSearcher.reset();
        transTable.clear();
        transTableEnd.clear();

        timer.start();
        best = 0;

        int mateFound = 0;
        RootMoveList rootMoves = new RootMoveList(moves);

        int move;
        int alpha;
        int beta;

        int nodes;

        if (output != null)
            output.header();

        Searcher searcher = mainSearcher;

        // late in the game switch to the endgame searcher with a fixed depth
        if (endGameSearcher != null && board.getDiscCount() >= 44)
        {
            searcher = endGameSearcher;
            // Depths 1 to 11 then run on the end-game searcher, replacing the cap computed from
            // the disc count.
            maxDepth = 12;
        }

        for (int depth = minDepth; depth < maxDepth; depth++)
        {
            try
            {
                // The first move from RootMoveList is searched with the full aspiration window;
                // the moves after it only need to show whether they beat it.
                move = rootMoves.next();

                nodes = getNodes();

                if (output != null)
                    output.move(depth, timer.getTime(), Move.toString(move), 0, moves.size());

                alpha = best - window;
                beta = best + window;

                board.doMove(move);
                try
                {
                    // Negamax: the child is searched from the opponent's side with the window
                    // negated and swapped, and its score is negated back.
                    best = -searcher.search(-beta, -alpha, depth - 1, NodeType.PV);
                }
                finally
                {
                    board.undoMove();
                }

                // A score outside (alpha, beta) is only a bound, so the move is searched again. On
                // a fail low the parent window becomes (-MATE, best + 1), and on a fail high it
                // becomes (best - 1, MATE), opened on the side that failed.
                if (best <= alpha)
                {
                    if (output != null)
                        output.failLow(depth, timer.getTime(), Move.toString(move));

                    board.doMove(move);
                    try
                    {
                        best = -searcher.search(-best - 1, Searcher.MATE, depth - 1, NodeType.PV);
                    }
                    finally
                    {
                        board.undoMove();
                    }
                }
                else if (best >= beta)
                {
                    if (output != null)
                        output.failHigh(depth, timer.getTime(), Move.toString(move));

                    board.doMove(move);
                    try
                    {
                        best = -searcher.search(-Searcher.MATE, -best + 1, depth - 1, NodeType.PV);
                    }
                    finally
                    {
                        board.undoMove();
                    }
                }

                // Puts the root move in front of the line held for ply 1, so that row 0 of the
                // PVSaver holds the whole principal variation.
                pvsaver.move(0, move);
                String pv = pvsaver.getPV(board);

                if (output != null)
                    output.pv(depth, timer.getTime(), best, pv, getNodes());

                timer.check();

                // The remaining root moves are tested with the null window (best, best + 1), which
                // only answers whether a move scores above best.
                alpha = best;
                beta = best + 1;

                // Nodes spent on this move, recorded in RootMoveList before the next move is
                // taken.
                nodes = getNodes() - nodes;
                rootMoves.setNodes(nodes);

                moveCount = 0;

                int tmp;
                while (rootMoves.hasNext())
                {
                    move = rootMoves.next();
                    moveCount++;

                    if (output != null)
                        output.move(depth, timer.getTime(), Move.toString(move), moveCount, moves.size());

                    nodes = getNodes();

                    board.doMove(move);
                    try
                    {
                        tmp = -searcher.search(-beta, -alpha, depth - 1, NodeType.CUT);
                    }
                    finally
                    {
                        board.undoMove();
                    }

                    // A null-window score above best is only a lower bound, so the move is
                    // searched again with the parent window (tmp - 1, MATE) to get its exact value
                    // before it becomes the new best.
                    if (tmp > best)
                    {

                        if (output != null)
                            output.failHigh(depth, timer.getTime(), Move.toString(move));

                        rootMoves.failHigh();

                        board.doMove(move);
                        try
                        {
                            tmp = -searcher.search(-Searcher.MATE, -tmp + 1, depth - 1, NodeType.PV);
                        }
                        finally
                        {
                            board.undoMove();
                        }

                        pvsaver.move(0, move);
                        pv = pvsaver.getPV(board);

                        best = tmp;
                        alpha = best;
                        beta = best + 1;

                        if (output != null)
                            output.pv(depth, timer.getTime(), best, pv, getNodes());

                        nodes = getNodes() - nodes;
                        rootMoves.setNodes(nodes);
                    }
                    else
                    {
                        nodes = getNodes() - nodes;
                        rootMoves.setNodes(nodes);
                    }

                    timer.check();
                }

                // Runs only after every root move of this depth has its node count recorded.
                rootMoves.resort();

                if (output != null)
                    output.pv(depth, timer.getTime(), best, pv, getNodes());

                // Stops after the second completed depth whose score lies beyond MATE_LIMIT in
                // either direction; a depth with a non-mate score in between does not reset the
                // counter.
                if ((best < -Searcher.MATE_LIMIT || best > Searcher.MATE_LIMIT) && ++mateFound == 2)
                    break;

                timer.iterationFinished(depth);
            }
            catch (TimeOutException e)
            {
                // A TimeOutException raised anywhere in the iteration abandons it; the finally
                // blocks have already restored the board, and the answer comes from the
                // RootMoveList state reached so far.
                break;
            }
        }

        nodes = getNodes();
        long nps = (long) nodes * 1000 / Math.max(1, timer.getTime());

        return rootMoves.getBest();
    }

    /**
     * Holds the last value assigned to best; a search stopped by time keeps the value from before
     * the interrupted call.
     */
    public int getLastScore()
    {
        return best;
    }
}
