package elmelio.games.backgammon.strategy;

import java.util.List;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.IBGLScoreEvaluator;
import elmelio.games.backgammon.IBGScoreEvaluator;
import elmelio.utility.MRandom;

/**
 * Chooses one single-die move for the side to move from the engine's legal moves. Moves are tried
 * on engine copies, so the engine, its board and the dice stay as they are; evaluators score the
 * side that moved, higher being better, and equal scores are settled at random.
 */
public abstract class BGStrategy {

    protected BGDiceResult diceResult;

    protected BGEngine engine;

    public BGStrategy(BGDiceResult diceResult, BGEngine engine)
    {
        this.diceResult = diceResult;
        this.engine = engine;
    }

    /**
     * The chosen move, or null when there is none.
     */
    public abstract BGMove getMove();

    protected List<BGMove> getPossibleMoves()
    {
        return engine.getPossibleMoves(diceResult);
    }

    /**
     * The move whose board right after it scores best.
     */
    protected BGMove getScoreDirectMove(final IBGScoreEvaluator evaluator)
    {
        return getBestMove(new IBGLScoreEvaluator() {
            public long evaluate(BGBoard board) {
                return evaluator.evaluate(board);
            }
        }, false);
    }

    /**
     * The first move of the sequence that scores best once the whole roll is played out, or as much
     * of it as the rules allow.
     */
    protected BGMove getExtendedScoreMove(IBGLScoreEvaluator evaluator)
    {
        return getBestMove(evaluator, true);
    }

    /**
     * The move that scores best, by the board right after it or by the best sequence it starts.
     */
    private BGMove getBestMove(IBGLScoreEvaluator evaluator, boolean wholeRoll)
    {
        BGMove best = null;
        // bestScore is read only once best is set, so its start value never decides a choice.
        long bestScore = 0;
        // ties counts the moves that share the best score. If nextInt(k) is uniform over 0..k-1,
        // the k-th such move replaces best with chance 1/k, so each of three tied moves ends up
        // chosen with chance 1/3.
        int ties = 0;

        for (BGMove move : getPossibleMoves())
        {
            long score;

            if (wholeRoll)
                score = getSequenceScore(engine, diceResult, move, evaluator);
            else
            {
                // The move is tried on a copy so that the engine's own board stays as it is for
                // the next move.
                BGEngine copy = engine.copy();
                copy.performMove(move);
                score = evaluator.evaluate(copy.getBoard());
            }

            if (best == null || score > bestScore)
            {
                best = move;
                bestScore = score;
                ties = 1;
            }
            else if (score == bestScore && MRandom.nextInt(++ties) == 0)
                best = move;
        }

        // Null when the engine offers no legal move.
        return best;
    }

    /**
     * Plays the move on a copy, recording it in the copy's history (the narde head rule and the
     * tavla lock read it), and returns the best score that the dice left can reach from there.
     */
    private long getSequenceScore(BGEngine from, BGDiceResult dice, BGMove move, IBGLScoreEvaluator evaluator)
    {
        BGEngine copy = from.copy();
        copy.performMove(move);
        copy.getHistory().addMove(move);

        // Each branch needs the dice as they were before this move, so the used value is removed
        // from a copy.
        BGDiceResult left = dice.copy();
        left.removeValue(move.Value);

        List<BGMove> moves = copy.getPossibleMoves(left);

        // The roll is used up or nothing more is legal, so the board as it stands is the
        // sequence's score.
        if (moves.isEmpty())
            return evaluator.evaluate(copy.getBoard());

        // The list is not empty here, so the first result always replaces this start value.
        long best = Long.MIN_VALUE;

        for (BGMove next : moves)
            best = Math.max(best, getSequenceScore(copy, left, next, evaluator));

        return best;
    }
}
