/*
 * Acts as the Narde referee, supplying NardeEngine instances to the BGGameJudge base and deciding
 * how many points a move really uses, which differs from the die value only for a bear-off.
 */
package elmelio.games.backgammon.narde;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGGameHistory;
import elmelio.games.backgammon.BGGameJudge;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.BGPlayer;
import elmelio.games.board.FigureColor;

/** Игровой судья */
public class NardeGameJudge extends BGGameJudge {

    public NardeGameJudge(BGBoard data, BGPlayer firstPlayer, BGPlayer secondPlayer)
    {
        super(data, firstPlayer, secondPlayer);
    }

    @Override
    public BGEngine createEngine(BGBoard data, BGGameHistory h) throws Exception {
        return new NardeEngine(data, h);
    }

    @Override
    public int getRealMoveValue(BGMove move)
    {
      // A bear-off is measured by NardeBoardAnalyser.getDistance for the checker's color and start
      // point rather than by move.Value, so bearing off with a larger die counts that distance.
      return move.ToPos != BGConstants.POS_COLLECTED ?
              move.Value : NardeBoardAnalyser.getDistance(move.Color == FigureColor.WHITE, move.FromPos);
    }

}
