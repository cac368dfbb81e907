/*
 * Implements the Narde engine by keeping the board and move history from BGEngine, installing the
 * Narde strategy chooser and the shared NardeRules instance, and handing move generation, move
 * execution and result checking to those rules. Before generating moves it reads the active
 * color's last moves from the history to decide whether another checker may still leave the head
 * position. It passes that decision on as the allowHeadMove flag.
 */
package elmelio.games.backgammon.narde;

import java.util.List;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGGameHistory;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.BGRoutedMove;
import elmelio.games.backgammon.strategy.narde.NardeStrategyChooser;
import elmelio.games.board.BoardGameResult;
import elmelio.games.board.FigureColor;

public class NardeEngine extends BGEngine {

  @Override
  public BGEngine copy() {
        // The copy gets the board returned by data.copy() and a new BGGameHistory built from the
        // current move list.
        return new NardeEngine(data.copy(), new BGGameHistory(history.Moves));
  }

  public NardeEngine(BGBoard data, BGGameHistory h){
      super(data, h);
      // rules is the single object returned by NardeRules.get(), so every Narde engine shares it,
      // and each call passes in the board to act on.
      chooser = new NardeStrategyChooser();
      rules = NardeRules.get();
  }

  public NardeEngine(BGGameHistory h){
      super(h);
      chooser = new NardeStrategyChooser();
      rules = NardeRules.get();
  }

    @Override
    public BoardGameResult checkGameResult(int moves) throws Exception {
        return rules.checkGameResult(data, moves);
    }

    @Override
    public List<BGRoutedMove> getPossibleRoutedMoves(BGDiceResult dice) {

        FigureColor aColor = data.getActiveColor();
        // Only the start positions of these last moves are examined, to count how many left the
        // head.
        List<BGMove> moves = history.getLastMoves(aColor);

        // с головы можно ходить один раз; на первом ходе с дублем 3, 4 или 6 - два раза
        if(history.isFirstMoves(aColor) && dice.isDouble346()){
            // One head move is tolerated here: the first one found sets isHeadUsed, and a second
            // one turns head moves off. For example, last moves from the head and then from
            // another point keep head moves allowed, while two moves from the head forbid a third.
            boolean isHeadUsed = false;
            for(BGMove m : moves)
            {
                if(NardeBoardAnalyser.isHeadPos(aColor, m.FromPos))
                {
                    if(!isHeadUsed) isHeadUsed = true;
                    else return rules.getPossibleRoutedMoves(data, dice, false);
                }
            }
        }
        else{
            // In every other case a single head move among the last moves is enough to forbid
            // another one.
            for(BGMove m : moves)
            {
                if(NardeBoardAnalyser.isHeadPos(aColor, m.FromPos))
                {
                    return rules.getPossibleRoutedMoves(data, dice, false);
                }
            }
        }
        // No head limit was reached, so head moves stay allowed.
        return rules.getPossibleRoutedMoves(data, dice, true);
    }

    @Override
    public List<BGMove> getPossibleMoves(BGDiceResult dice) {

        // This method repeats the head-move check of getPossibleRoutedMoves but feeds
        // rules.getPossibleMoves, so the two checks must be kept in step.
        FigureColor aColor = data.getActiveColor();
        List<BGMove> moves = history.getLastMoves(aColor);

        // с головы можно ходить один раз; на первом ходе с дублем 3, 4 или 6 - два раза
        if(history.isFirstMoves(aColor) && dice.isDouble346()){
            boolean isHeadUsed = false;
            for(BGMove m : moves)
            {
                if(NardeBoardAnalyser.isHeadPos(aColor, m.FromPos))
                {
                    if(!isHeadUsed) isHeadUsed = true;
                    else return rules.getPossibleMoves(data, dice, false);
                }
            }
        }
        else{
            for(BGMove m : moves)
            {
                if(NardeBoardAnalyser.isHeadPos(aColor, m.FromPos))
                {
                    return rules.getPossibleMoves(data, dice, false);
                }
            }
        }
        return rules.getPossibleMoves(data, dice, true);
    }

    @Override
    public void performMove(BGMove move) {
        // The rules act on this engine's board, and this method does not touch the history.
        rules.performMove(data, move);
    }
}
