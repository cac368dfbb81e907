/*
 * Decides the result of a game of this checkers variant on top of the IChGameRules rules. A side
 * with no legal moves loses. An available capture leaves the result open. Otherwise a draw counter
 * on the board data, or a long history, ends the game in a draw.
 */
package elmelio.games.bcheckers;

import java.util.List;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.icheckers.IChGameRules;
import elmelio.games.rcheckers.RChPositionState;

/// <summary>
/// Класс, содержащий правила игры в шашки.
/// </summary>
public class BChGameRules extends IChGameRules {

    /// <summary>
    /// Создает новый объект класса <see cref="BChGameRules"/>.
    /// </summary>
    /// <param name="data">Данные об игровой доске.</param>
	public BChGameRules(CheckersBoardData data) throws Exception {
        super(data);
	}

    @Override
	public BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves,
		FigureColor whichCheckerTurn, CheckersGameHistory history) {
    	// если возможных ходов нет, то проигрываем
        if (possibleMoves.size() == 0)
        {
            // The colour to move is the loser: black to move with no moves gives a white win, and
            // the reverse.
            if (whichCheckerTurn == FigureColor.BLACK)
                return BoardGameResult.WhitesWin;
            else if (whichCheckerTurn == FigureColor.WHITE)
                return BoardGameResult.BlacksWin;
        }
        
        // While a capture is available no draw is declared, so the draw tests below are skipped.
        if (possibleMoves.get(0).Type==FigureMoveType.BeatMove)
	        return BoardGameResult.Undefined;

        // Constructed only for what its constructor does; the object itself is not kept.
        new RChPositionState(data);

        if (data.DrawEstimateCounter == 0)
        {
            return BoardGameResult.Draw;
        }
        else if (history != null && data.DrawEstimateCounter == -1)
        {
            // With the counter at -1, more than 141 history entries mean a draw: 142 entries give
            // Draw, 141 give Undefined.
            if (history.size() > 141)
                return BoardGameResult.Draw;
        }

        return BoardGameResult.Undefined;
	}

}
