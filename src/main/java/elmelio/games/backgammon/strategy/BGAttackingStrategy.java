package elmelio.games.backgammon.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.IBGLScoreEvaluator;

/**
 * Picks the move whose resulting board scores highest under getScore.
 */
public class BGAttackingStrategy extends BGStrategy {
    public BGAttackingStrategy(BGDiceResult diceResult, BGEngine engine) 
    {
        super(diceResult, engine);
    }

    public BGMove getMove()
    {
        return getExtendedScoreMove(new IBGLScoreEvaluator() {
            public long evaluate(BGBoard board) {
                return getScore(board);
            }
        });
    }

    /**
     * The bar-chance term and the block-sequence term are summed into a single long before
     * comparison.
     */
    public long getScore(BGBoard board)
    {
        // The lower the opponent's chance to get off the bar, the higher the score;
        // the longest block sequence is added on top
        return (long)(1 - BGBoardAnalyser.getChancesGetOfTheBar(board.getActiveSide(), board.getPassiveSide()) * 25600
             +  BGBoardAnalyser.getScoreByBlockSeq(board.getActiveSide()));
    }
}
