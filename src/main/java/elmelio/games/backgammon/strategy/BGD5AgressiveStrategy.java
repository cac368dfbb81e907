/*
 * Chooses a move by scoring each candidate board with a long evaluator. The position score is the
 * main key and the D5 distance score only separates boards whose position scores are equal.
 */
package elmelio.games.backgammon.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.IBGLScoreEvaluator;

public class BGD5AgressiveStrategy extends BGStrategy {
    public BGD5AgressiveStrategy(BGDiceResult diceResult, BGEngine engine) 
    {
        super(diceResult, engine);
    }

    public BGMove getMove()
    {
        return getExtendedScoreMove(new IBGLScoreEvaluator() {
            public long evaluate(BGBoard board) {
                
                int scoreByPos = BGBoardAnalyser.getScoreAsc(board);
                int scoreByDist = BGBoardAnalyser.getScoreByD5(board);
                
                // The product is formed in int before it is widened to long. Position dominates
                // only while scoreByDist stays below 1024; for example, pos 5 and dist 30 give
                // 5*1024+30 = 5150.
                int score = scoreByPos * 1024 + scoreByDist;
                
                return score;
            }
        });
    }
}
