/*
 * Extends the D6 scoring with a position term that compares both sides through getCustomScore.
 * That method values every point and subtracts the two largest expected losses from blots the
 * opponent could hit. getScore packs four range-checked criteria into one long and throws if one
 * would overflow its slot. getPosHitProb builds the hit chance of a blot from getPosProb.
 */
package elmelio.games.backgammon.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;

/*
 * Using the strategy from the D6 with a few modifications
 * 
 * Score by position is the difference of a custom evaluation of both sides,
 * which takes the chance of getting blots hit into account
 * Score by the longest sequence of blocked points is added as the last criterion
 */

public class BGD7Strategy extends BGD6Strategy {

    public BGD7Strategy(BGDiceResult diceResult, BGEngine engine) 
    {
        super(diceResult, engine);
    }
    
    @Override
    public long getScore(BGBoard board)
    {
        // The 3750 offset shifts the difference of the two custom scores upward. Only the upper
        // bound 7500 is checked, so a passive score far above the active one leaves a negative
        // term that simply lowers the packed value.
        long scoreByPos = getCustomScore(board.getActiveSide(), board.getPassiveSide()) + 3750;
        scoreByPos -= getCustomScore(board.getPassiveSide(), board.getActiveSide());
        if (scoreByPos > 7500)
        {
            throw new RuntimeException("To big score");
        }
        
        long scoreByDoubling = getScoreByDoubling(board.getActiveSide());
        // Each bound matches the slot width used below: doubling must fit in 16, home distance in
        // 512 and block sequence in 16.
        if (scoreByDoubling > 15)
        {
            throw new RuntimeException("To big score");
        }
        
        long scoreByHomeDistance = BGBoardAnalyser.getScoreNearHomeAsc(board.getActiveSide());
        if (scoreByHomeDistance > 511)
        {
            throw new RuntimeException("To big score");
        }
        
        long scoreByBlockSeg = getScoreByBlockSeq(board.getActiveSide());
        if (scoreByBlockSeg > 15)
        {
            throw new RuntimeException("To big score");
        }
        
        // Slots from low to high are block sequence 16, home distance 512, doubling 16, then
        // position. For example, pos 4000, doubling 6, home 200 and block 3 give
        // 524288000+49152+3200+3 = 524340355.
        long score = scoreByPos * 512 * 16 * 16 + 
                     scoreByDoubling * 512 * 16 + 
                     scoreByHomeDistance * 16 + 
                     scoreByBlockSeg;
        
        return score;
    }
    
    /**
     * Returns the length of the longest run of consecutive points that each hold two or more
     * checkers; any point with fewer resets the run. For example, counts 2,3,0,2,2,2 give 3.
     */
    protected int getScoreByBlockSeq(BGBoardSide side)
    {
        int maxScore = 0;
        int score = 0;
        for (int i = 0; i < BGConstants.POSITIONS; i++)
        {
            if (side.Positions[i] >= 2)
            {
                score++;
                maxScore = Math.max(score, maxScore);
            }
            else
            {
                score = 0;
            }
        }
        return maxScore;
    }
    
    /**
     * Returns the direct dice probability for the distance between i and to when the passive side
     * has checkers at posToCheck, and 0 otherwise. posToCheck and to differ only for the POS_OUT
     * slot, which is given an off-board coordinate.
     */
    private float getPosDirectProb(BGBoardSide passiveSide, int i, int to, int posToCheck)
            {
                float prob;
        int pips = passiveSide.Positions[posToCheck];
        if (pips > 0)
        {
            int distance = Math.abs(to - i);
            prob = BGBoardAnalyser.getDiceDirectProbability(distance);
        }
        else
        {
            prob = 0;
                }
                return prob;
            }
            
    /**
     * Same test as getPosDirectProb, but it uses BGBoardAnalyser.getDiceProbability; getPosHitProb
     * relies on this one.
     */
    private float getPosProb(BGBoardSide passiveSide, int i, int to, int posToCheck)
    {
                float prob;
        int pips = passiveSide.Positions[posToCheck];
        if (pips > 0)
                {
            int distance = Math.abs(to - i);
            prob = BGBoardAnalyser.getDiceProbability(distance);
                }
                else
                {
            prob = 0;
                }
                return prob;
    }
            
    /**
     * The hit chance of the blot at i is 1 minus the product of the miss chances of every opposing
     * source, with sources treated as independent. For example, two sources at 0.3 each give
     * 1-0.7*0.7 = 0.51. Board points on the higher-index side (when Clockwise) or the lower-index
     * side (otherwise) are scanned only when the opponent has at most two checkers in POS_OUT. The
     * POS_OUT slot is always counted.
     */
    protected float getPosHitProb(BGBoardSide side, BGBoardSide passiveSide, int i, int passiveOut)
    {
                float hitProb = 1;
                
                if (side.Clockwise)
                {
                    if (passiveOut <= 2)
                    {
                        for (int to = i + 1; to < BGConstants.POSITIONS; to++)
                        {
                            hitProb *= 1 - getPosProb(passiveSide, i, to, to);
                        }
                    }
                // POS_OUT is placed one step past the far end, at index POSITIONS, so its distance
                // to i is POSITIONS - i; the other branch uses -1 in the same way.
                hitProb *= 1 - getPosProb(passiveSide, i, BGConstants.POSITIONS, BGConstants.POS_OUT);
                }
                else
                {
                    if (passiveOut <= 2)
                    {
                        for (int to = i - 1; to >= 0; to--)
                        {
                            hitProb *= 1 - getPosProb(passiveSide, i, to, to);
                        }
                    }
                hitProb *= 1 - getPosProb(passiveSide, i, -1, BGConstants.POS_OUT);
                }
                hitProb = 1 - hitProb;
        if (hitProb > 1)
        {
            throw new RuntimeException("To much percent: " + 100 * hitProb);
        }
        return hitProb;
    }
    
    /**
     * Sums getPosScoreAsc over the collected slot and every board point, then subtracts the two
     * largest posScore*hitProb values among the side's blots. It then scales the result by 10 and
     * truncates it to int. Only two blots are charged, so any further exposed blot costs nothing.
     */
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
                // Keeps the two largest hit scores. A new top pushes the old top into second
                // place, and a value equal to the top falls through to the second test.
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
        
        // Scaling by 10 before the cast keeps one decimal of the float; for example, 123.47
        // becomes 1234.
        return (int)(score * 10);
    }
}
