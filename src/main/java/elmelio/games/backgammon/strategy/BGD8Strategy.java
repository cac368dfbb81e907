/*
 * Keeps the D7 move selection but changes both the packing and the custom position score. The
 * block-sequence term comes from BGBoardAnalyser and gets a 512-wide slot. Each side's custom
 * score also gains a bonus from getChancesGetOfTheBar when areBlotsAtHome is false, and it adds
 * the side's block sequence.
 */
package elmelio.games.backgammon.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;

public class BGD8Strategy extends BGD7Strategy {

    public BGD8Strategy(BGDiceResult diceResult, BGEngine engine) 
    {
        super(diceResult, engine);
    }
    
    @Override
    public long getScore(BGBoard board)
    {
        // As in D7, the difference of the two custom scores is offset by 3750 and checked only
        // against 7500.
        long scoreByPos = getCustomScore(board.getActiveSide(), board.getPassiveSide()) + 3750;
        scoreByPos -= getCustomScore(board.getPassiveSide(), board.getActiveSide());
        if (scoreByPos > 7500)
        {
            throw new RuntimeException("To big score");
        }
        
        long scoreByDoubling = getScoreByDoubling(board.getActiveSide());
        if (scoreByDoubling > 15)
        {
            throw new RuntimeException("To big score");
        }
        
        long scoreByHomeDistance = BGBoardAnalyser.getScoreNearHomeAsc(board.getActiveSide());
        if (scoreByHomeDistance > 511)
        {
            throw new RuntimeException("To big score");
        }
        
        long scoreByBlockSeg = BGBoardAnalyser.getScoreByBlockSeq(board.getActiveSide());
        // The cap of 256 keeps the block term inside its 512-wide slot, so it cannot carry into
        // the home-distance slot.
        if (scoreByBlockSeg > 256)
        {
            throw new RuntimeException("To big score");
        }
        
        // Slot widths: block 512, home distance 512 (multiplied by 512), doubling 16 (multiplied
        // by 512*512), and position on top.
        long score = scoreByPos * 512 * 16 * 512 + 
                     scoreByDoubling * 512 * 512 + 
                     scoreByHomeDistance * 512 + 
                     scoreByBlockSeg;
        
        // For example, pos 4000, doubling 6, home 200 and block 3 pack to
        // 16777216000+1572864+102400+3 = 16778891267, which is beyond int range and is the reason
        // the terms are long.
        return score;
    }
    
    /**
     * Uses the same blot handling and x10 scaling as D7, then makes two additions. When
     * areBlotsAtHome(side, 0) is false, it adds up to 60 scaled by 1 minus getChancesGetOfTheBar.
     * It then adds this side's block-sequence score.
     */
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
        
        score *= 10;
        
        if (!BGBoardAnalyser.areBlotsAtHome(side, 0))
        {
            // For example, a chance of 0.25 adds (1-0.25)*60 = 45.
            score += (1 - BGBoardAnalyser.getChancesGetOfTheBar(side, passiveSide)) * 60;
        }
        
        // The block score is added before the int cast, so for the active side it counts both
        // inside the position term and again in the low slot of getScore.
        return (int)(score + BGBoardAnalyser.getScoreByBlockSeq(side)) ;
    }
}
