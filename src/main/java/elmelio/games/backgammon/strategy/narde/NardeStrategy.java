package elmelio.games.backgammon.strategy.narde;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.IBGLScoreEvaluator;
import elmelio.games.backgammon.narde.NardeBoardAnalyser;
import elmelio.games.backgammon.narde.NardeRules;
import elmelio.games.backgammon.strategy.BGStrategy;

/**
 * Plays the whole roll for, in this order: pips travelled and checkers borne off, the spread of
 * its checkers over the quadrants, and the fewest moves left open to the opponent's next roll.
 */
public class NardeStrategy extends BGStrategy {

    public NardeStrategy(BGDiceResult diceResult, BGEngine engine)
    {
        super(diceResult, engine);
    }

    public BGMove getMove()
    {
        return getExtendedScoreMove(new IBGLScoreEvaluator() {
            public long evaluate(BGBoard board) {
                BGBoardSide side = board.getActiveSide();

                // A copy with the turn flipped, so the opponent's moves are counted without
                // changing the board being scored.
                BGBoard opponentToMove = board.copy();
                opponentToMove.Wtm = !board.Wtm;
                int opponentMoves = NardeRules.getAllPossibleDiceMoves(opponentToMove, false, false).getSmartSum();

                // Pips left are subtracted from the maximum, and each checker borne off adds 25
                // more.
                long travelled = BGConstants.MAX_NARDE_SCORE - NardeBoardAnalyser.getScore(side)
                        + 25 * side.Positions[BGConstants.POS_COLLECTED];

                // The factor 256 lets one pip of travel outweigh up to 255 in the other terms.
                // With travelled 10, expansion 3 and 20 opponent moves the score is 2560 + 12 - 20
                // = 2552.
                return travelled * 256 + 4 * NardeBoardAnalyser.getExpansionScore(side) - opponentMoves;
            }
        });
    }
}
