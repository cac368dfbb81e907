package elmelio.games.backgammon.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;

/**
 * The backgammon strategy for a level: 1 random, 2 D2, 3 D5, 4 D5 aggressive, 5 D6, 6 D7, 7 D7v2,
 * 8 and above D8. From level 6 the game's phase may choose instead: the home or race strategy once
 * the sides have passed each other, home-with-opponent when all are home but contact is left, and
 * attacking while the opponent is on the bar.
 */
public class BGStrategyChooser {

    public BGStrategyChooser()
    {
    }

    public BGStrategy getStrategy(int level, BGDiceResult dice, BGEngine engine)
    {
        // The phase checks come first and may return a strategy that ignores the level.
        if (level >= 6)
        {
            BGBoard board = engine.getBoard();
            boolean allInHome = BGBoardAnalyser.allInHome(board.getActiveSide());

            // No contact: the home strategy if everything is home, otherwise the race strategy.
            if (!isContact(board))
                return allInHome ? new BGHomeStrategy(dice, engine) : new BGRaceStrategy(dice, engine);

            if (allInHome)
                return new BGHomeWithOponentStrategy(dice, engine);

            // Reached only with contact left and checkers outside home.
            if (board.getPassiveSide().getOut() > 0)
                return new BGAttackingStrategy(dice, engine);
        }

        // Clamped to 1..8, so a level of 0 or less plays at random and one above 8 plays D8.
        switch (Math.max(1, Math.min(level, 8)))
        {
        case 1:
            return new BGRandomStrategy(dice, engine);
        case 2:
            return new BGD2Strategy(dice, engine);
        case 3:
            return new BGD5Strategy(dice, engine);
        case 4:
            return new BGD5AgressiveStrategy(dice, engine);
        case 5:
            return new BGD6Strategy(dice, engine);
        case 6:
            return new BGD7Strategy(dice, engine);
        case 7:
            return new BGD7v2Strategy(dice, engine);
        default:
            return new BGD8Strategy(dice, engine);
        }
    }

    /**
     * True while white's rearmost checker (the bar counting as rearmost) is behind black's.
     */
    private static boolean isContact(BGBoard board)
    {
        // White's rearmost has the lowest index and black's the highest. With white's at 5 and
        // black's at 10 they must still pass each other; with white's at 12 and black's at 10 they
        // have passed.
        return getRearmost(board.White) < getRearmost(board.Black);
    }

    /**
     * The point of the rearmost checker still in play: -1 or 24 for the bar.
     */
    private static int getRearmost(BGBoardSide side)
    {
        // A checker on the bar is farther back than any point.
        if (side.getOut() > 0)
            return side.Clockwise ? -1 : BGConstants.POSITIONS;

        for (int i = 0; i < BGConstants.POSITIONS; i++)
        {
            // White is scanned up from 0 and black down from 23, so the first checker found is the
            // rearmost.
            int pos = side.Clockwise ? i : BGConstants.POSITIONS - 1 - i;

            if (side.Positions[pos] > 0)
                return pos;
        }

        // With no checker on the points or the bar, the value lies past the far end, so this side
        // can never make contact.
        return side.Clockwise ? BGConstants.POSITIONS : -1;
    }
}
