/*
 * Scores the active side only and ignores the opponent. Each collected checker weighs 1024, and
 * each occupied point adds 15 minus its checker count, which favours spread checkers over stacks.
 * getExtendedScoreMove keeps the board with the highest value.
 */
package elmelio.games.backgammon.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.IBGLScoreEvaluator;

public class BGHomeStrategy extends BGStrategy {

    public BGHomeStrategy(BGDiceResult diceResult, BGEngine engine) 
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
        int score = 0;
        // The spread term is far smaller than 1024 per collected checker. For example, 3 collected
        // and points holding 2 and 5 give 3072+13+10 = 3095.
        score += side.Positions[BGConstants.POS_COLLECTED] * 1024;
        for (int i = 0; i < BGConstants.POSITIONS; i++)
        {
            if (side.Positions[i] > 0)
            {
                score += 15 - side.Positions[i];
            }
        }
        return score;
    }
    
}
