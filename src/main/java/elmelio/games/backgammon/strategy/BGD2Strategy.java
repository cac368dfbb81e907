/*
 * Chooses a move by giving getScoreDirectMove an int evaluator that rates each candidate board
 * with BGBoardAnalyser.getScoreAsc alone. The base class runs the move search and the comparison.
 */
package elmelio.games.backgammon.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.IBGScoreEvaluator;

public class BGD2Strategy extends BGStrategy {
    public BGD2Strategy(BGDiceResult diceResult, BGEngine engine) 
    {
        super(diceResult, engine);
    }

    public BGMove getMove()
    {
        return getScoreDirectMove(new IBGScoreEvaluator() {

            public int evaluate(BGBoard board) {
                return BGBoardAnalyser.getScoreAsc(board);
            }
        });
    }
}
