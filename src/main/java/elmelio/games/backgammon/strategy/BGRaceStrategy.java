/*
 * Chooses the move whose resulting board gives the active side the highest
 * BGBoardAnalyser.getScoreNearHomeAsc value. It takes no account of blots, blocks or the opponent.
 * getExtendedScoreMove does the search, and getScore only supplies the evaluator.
 */
package elmelio.games.backgammon.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.IBGLScoreEvaluator;

public class BGRaceStrategy extends BGStrategy {

    public BGRaceStrategy(BGDiceResult diceResult, BGEngine engine) 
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

    private long getScore(BGBoard board) 
    {
        BGBoardSide side = board.getActiveSide();
        long score = BGBoardAnalyser.getScoreNearHomeAsc(side);
        
        return score;
    }
    
}
