/*
 * Replaces the whole packed D7 score with a single safety value. It starts at 48, adds 2 per
 * collected checker of the active side, and subtracts the two largest posScore*hitProb values
 * among its blots, using the inherited getPosHitProb. The getMove inherited through BGD6Strategy
 * passes this value straight to getExtendedScoreMove.
 */
package elmelio.games.backgammon.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;

public class BGHomeWithOponentStrategy extends BGD7Strategy {

    public BGHomeWithOponentStrategy(BGDiceResult diceResult, BGEngine engine)
    {
        super(diceResult, engine);
    }
    
    @Override
    public long getScore(BGBoard board)
    {
        BGBoardSide side = board.getActiveSide();
        BGBoardSide passiveSide = board.getPassiveSide();
        
        int passiveOut = passiveSide.Positions[BGConstants.POS_OUT];
        
        float score = 48;
        score += side.Positions[BGConstants.POS_COLLECTED] * 2;
        
        float maxHitScoreA = 0;
        float maxHitScoreB = 0;
        for (int i = 0; i < BGConstants.POSITIONS; i++)
        {
            // Point values are not summed here; only blots matter, and their posScore serves only
            // as the weight of the hit chance.
            if (side.Positions[i] == 1)
            {
                int posScore = BGBoardAnalyser.getPosScoreAsc(side, i);
                float hitProb = getPosHitProb(side, passiveSide, i, passiveOut);
                
                float hitScore = posScore * hitProb;
                // With >=, a value equal to the current top becomes the new top and the old top
                // moves to second place.
                if (hitScore >= maxHitScoreA)
                {
                        maxHitScoreB = maxHitScoreA;
                        maxHitScoreA = hitScore;
                }                                   
                else if (hitScore > maxHitScoreB)
                {
                        maxHitScoreB = hitScore;
                }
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
        
        // For example, 2 collected and blot hit scores 6.0 and 2.5 give 48+4-6-2.5 = 43.5, which
        // is truncated to 43.
        return (int)score;
    }
            
}
