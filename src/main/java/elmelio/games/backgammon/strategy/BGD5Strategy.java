/*
 * Uses the same search as the aggressive variant but swaps the weights. The D5 distance score is
 * the main key, and the position score only separates boards with equal distance scores.
 */
package elmelio.games.backgammon.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.IBGLScoreEvaluator;

public class BGD5Strategy extends BGStrategy {
    public BGD5Strategy(BGDiceResult diceResult, BGEngine engine) 
    {
        super(diceResult, engine);
    }

    public BGMove getMove()
    {
        return getExtendedScoreMove(new IBGLScoreEvaluator() {
            public long evaluate(BGBoard board) {
                
                int scoreByPos = BGBoardAnalyser.getScoreAsc(board);
                int scoreByDist = BGBoardAnalyser.getScoreByD5(board);
                
                // For example, pos 5 and dist 30 give 30*1024+5 = 30725. scoreByPos must stay
                // below 1024 or it spills into the distance slot.
                int score = scoreByDist * 1024 + scoreByPos;
                
                return score;
            }
        });
    }
}
