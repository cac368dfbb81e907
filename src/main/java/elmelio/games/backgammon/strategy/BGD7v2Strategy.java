/*
 * Keeps the D7 move selection and packing and overrides only getCustomScore. The blot-adjusted
 * position score is computed exactly as in D7, then reduced when more than three checkers sit on
 * either of the last two points in the side's direction. Those points are 23 and 22 when
 * Clockwise, and 0 and 1 otherwise.
 */
package elmelio.games.backgammon.strategy;

import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;

/*
 * Penalizes piling more than 3 checkers on each of the last two points
 */

public class BGD7v2Strategy extends BGD7Strategy {

    public BGD7v2Strategy(BGDiceResult diceResult, BGEngine engine) 
    {
        super(diceResult, engine);
    }
    
    @Override
    protected int getCustomScore(BGBoardSide side, BGBoardSide passiveSide)
    {
        int passiveOut = passiveSide.Positions[BGConstants.POS_OUT];
        
        float score = BGBoardAnalyser.getPosScoreAsc(side, BGConstants.POS_COLLECTED);
        
        float maxHitScoreA = 0;
        float maxHitScoreB = 0;
        for (int i = 0; i < BGConstants.POSITIONS; i++)
        {
            if (side.Positions[i] == 1)
            {
                int posScore = BGBoardAnalyser.getPosScoreAsc(side, i);
                float hitProb = getPosHitProb(side, passiveSide, i, passiveOut);
                score += posScore;
            
                float hitScore = posScore * hitProb;
                if (hitScore > maxHitScoreA)
                {
                        maxHitScoreB = maxHitScoreA;
                        maxHitScoreA = hitScore;
                }                                   
                else if (hitScore > maxHitScoreB)
                {
                        maxHitScoreB = hitScore;
                }
            }
            else
            {
                score += BGBoardAnalyser.getPosScoreAsc(side, i);
            }
        }
        if (maxHitScoreA > 0)
        {
            score -= maxHitScoreA;
        }
        
        if (maxHitScoreB > 0)
        {
            score -= maxHitScoreB;
        }
        
        // The pile penalties below are applied after the x10 scaling, so they are in the same
        // units as the returned value.
        score *= 10;
        
        if (side.Clockwise)
        {
            if (side.Positions[23] > 3)
            {
                // In integer arithmetic each checker over three on the end point costs 15*5/3 =
                // 25; for example, five checkers subtract 50. The product is formed before
                // dividing, so the result is exact.
                score -= (side.Positions[23] - 3) * 15 * 5 / 3;
            }
            if (side.Positions[22] > 3)
            {
                // Each checker over three on the next point costs 9*5/3 = 15, so a weaker penalty
                // applies one point further in.
                score -= (side.Positions[22] - 3) * 9 * 5 /3; 
            }
        }
        else
        {
            // Counter-clockwise sides use indices 0 and 1 as their last points, mirroring 23 and
            // 22.
            if (side.Positions[0] > 3)
            {
                score -= (side.Positions[0] - 3) * 15 * 5 / 3;
            }
            if (side.Positions[1] > 3)
            {
                score -= (side.Positions[1] - 3) * 9 * 5 /3; 
            }
        }
        
        // The cast truncates toward zero and drops any fraction left by the blot terms.
        return (int)score;
    }
}
