package elmelio.games.reversi;

import elmelio.games.bitboard.Generator;
import elmelio.games.bitboard.NodeType;
import elmelio.games.bitboard.TimeOutException;
import elmelio.games.bitboard.Timer;

/**
 * End-game search: a finished game scores as a win (MATE - ply), a loss or a draw, so a win is
 * beyond MATE_LIMIT. Where the game is not over at the horizon, the main searcher gives a
 * heuristic score at the same ply. Moves are ordered by a one-ply evaluation.
 */
public class AlphaBetaWLD extends AlphaBeta
{
    private AlphaBetaWithProbCut mainSearcher;

    public AlphaBetaWLD(ReversiBoard board, Evaluator eval, TransTableImpl ttable, PVSaver pvsaver, Timer timer, AlphaBetaWithProbCut mainSearcher)
    {
        super(board, eval, ttable, pvsaver, timer);
        this.mainSearcher = mainSearcher;
    }

    @Override
    protected Generator newGenerator()
    {
        return new MoveGenerator3(board, ttable, eval);
    }

    @Override
    protected int finalScore(int ply)
    {
        int balance = super.finalScore(ply);
        // A win found sooner scores higher: a win at ply 3 gives MATE - 3, which beats MATE - 7 at
        // ply 7. A loss found later scores higher in the same way.
        return balance > 0 ? MATE - ply : (balance < 0 ? ply - MATE : 0);
    }

    @Override
    protected int horizon(int alpha, int beta, int ply, NodeType type) throws TimeOutException
    {
        // With depth 0, the main searcher checks the timer, counts the node and goes straight to
        // its own horizon.
        return mainSearcher.search(alpha, beta, 0, ply, type);
    }
}
