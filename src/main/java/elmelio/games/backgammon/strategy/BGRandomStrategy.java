/*
 * Picks uniformly among the moves from getPossibleMoves using MRandom.nextInt, without scoring any
 * board.
 */
package elmelio.games.backgammon.strategy;

import java.util.List;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGMove;
import elmelio.utility.MRandom;

public class BGRandomStrategy extends BGStrategy {

    public BGRandomStrategy(BGDiceResult diceResult, BGEngine engine)
    {
        super(diceResult, engine);
    }

    public BGMove getMove()
    {
        return getRandomMove();
    }

    public BGMove getRandomMove()
    {
        BGBoard board = engine.getBoard();
        List<BGMove> moves = getPossibleMoves();
        // An empty move list yields a null move for the active color rather than indexing into an
        // empty list.
        return moves.size() == 0 ? BGMove.NullMove(board.getActiveColor()) : moves.get(MRandom.nextInt(moves.size()));
    }
    
}
