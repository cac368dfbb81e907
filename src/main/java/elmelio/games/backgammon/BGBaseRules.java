package elmelio.games.backgammon;

import java.util.List;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.FigureColor;

/**
 * What the backgammon, tavla and narde rules share: performing a move and the game result. Move
 * generation is each game's own.
 */
public abstract class BGBaseRules {

	public abstract List<BGMove> getPossibleMoves(BGBoard data, BGDiceResult dice, boolean allowHeadMove);

	public abstract List<BGRoutedMove> getPossibleRoutedMoves(BGBoard data, BGDiceResult dice, boolean allowHeadMove);

	/**
	 * Moves one checker of the move's colour. A single opposing checker on the landing point is hit:
	 * it goes to the bar and the move is marked IsBeat. Null moves change nothing.
	 */
	public void performMove(BGBoard data, BGMove move) {
		if (move.IsNullMove)
			return;

		BGBoardSide side = move.Color == FigureColor.WHITE ? data.White : data.Black;
		BGBoardSide opponent = move.Color == FigureColor.WHITE ? data.Black : data.White;

		// Entering from the bar and bearing off are ordinary index moves, since POS_OUT and
		// POS_COLLECTED are slots of the same array.
		side.Positions[move.FromPos]--;
		side.Positions[move.ToPos]++;

		// A borne-off move never hits. Two or more opposing checkers on the landing point are left
		// untouched here.
		if (move.ToPos < BGConstants.POSITIONS && opponent.Positions[move.ToPos] == 1) {
			opponent.Positions[move.ToPos] = 0;
			opponent.Positions[BGConstants.POS_OUT]++;
			move.IsBeat = true;
		}
	}

	/**
	 * The side that has borne off all its checkers wins; both sides are checked, since the judge
	 * asks after the turn has passed.
	 */
	public BoardGameResult checkGameResult(BGBoard data, int moveNumber) throws Exception {
		if (data.White.Positions[BGConstants.POS_COLLECTED] == BGConstants.MAX_FIGURES)
			return BoardGameResult.WhitesWin;

		if (data.Black.Positions[BGConstants.POS_COLLECTED] == BGConstants.MAX_FIGURES)
			return BoardGameResult.BlacksWin;

		return BoardGameResult.Undefined;
	}
}
