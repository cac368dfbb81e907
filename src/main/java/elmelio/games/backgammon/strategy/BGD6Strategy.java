/*
 * Rates each board the dice can reach by three criteria packed into one long, and
 * getExtendedScoreMove keeps the highest: position score first, then a bonus for stacked points,
 * then closeness to home. getScore is public and separate from getMove, so BGD7Strategy and its
 * subclasses override only the scoring and keep the same move selection.
 */
package elmelio.games.backgammon.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.IBGLScoreEvaluator;

/*
 * Scoring is done and compared like follows:
 * 1. Score by position
 * 2. Score by doubling (+2 for every point with two checkers, +3 for every point with three or more)
 * 3. Score by home distance
 */

public class BGD6Strategy extends BGStrategy {
    public BGD6Strategy(BGDiceResult diceResult, BGEngine engine) 
    {
        super(diceResult, engine);
    }

    public BGMove getMove()
    {
        return getExtendedScoreMove(new IBGLScoreEvaluator() {
            public long evaluate(BGBoard board) {
                
                long score = getScore(board);
                
                return score;
            }
        });
    }
    
    public long getScore(BGBoard board)
    {                
        long scoreByPos = BGBoardAnalyser.getScoreAsc(board);
        long scoreByDoubling = getScoreByDoubling(board.getActiveSide());
        long scoreByHomeDistance = BGBoardAnalyser.getScoreNearHomeAsc(board.getActiveSide());
        
        // Position sits above 512*16 and doubling above 512, so the order holds only while home
        // distance is under 512 and doubling is under 16. For example, pos 10, doubling 5 and home
        // 100 give 10*8192+5*512+100 = 84580.
        long score = scoreByPos * 512 * 16 + 
                     scoreByDoubling * 512 + 
                     scoreByHomeDistance;
        
        return score;
    }
    
    /**
     * Adds 3 for each point holding three or more of the side's checkers and 2 for each point
     * holding exactly two; blots and empty points add nothing. Only indices 0 to POSITIONS-1 are
     * read.
     */
    protected int getScoreByDoubling(BGBoardSide side)
    {
        int score = 0;
        for (int i = 0; i < BGConstants.POSITIONS; i++)
        {
            if (side.Positions[i] >= 3)
            {
                score += 3;
            }
            else if (side.Positions[i] == 2)
            {
                score += 2;
            }
        }
        return score;
    }
    
    /**
     * Returns the constant 1 for any board.
     */
    protected int getScoreByOnes(BGBoard board)
    {
        return 1;
    }
}
