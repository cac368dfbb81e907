package elmelio.games.backgammon.strategy.narde;

import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.strategy.BGRandomStrategy;
import elmelio.games.backgammon.strategy.BGStrategy;
import elmelio.games.backgammon.strategy.BGStrategyChooser;

/**
 * The narde strategy for a level: 1 random, 2 and above NardeStrategy. The backgammon strategies
 * are not offered, since they assume white moves up the board and in narde it moves down.
 */
public class NardeStrategyChooser extends BGStrategyChooser {

    public NardeStrategyChooser()
    {
    }

    @Override
    public BGStrategy getStrategy(int level, BGDiceResult dice, BGEngine engine)
    {
        // Level 1 or below is random and any higher level gives NardeStrategy; the parent's phase
        // checks are not used.
        return level <= 1 ? new BGRandomStrategy(dice, engine) : new NardeStrategy(dice, engine);
    }
}
