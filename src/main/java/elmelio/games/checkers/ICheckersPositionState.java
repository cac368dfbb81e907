/*
 * Scores a position for a colour, either on an implicit board or on one passed in.
 */
package elmelio.games.checkers;

import elmelio.games.board.FigureColor;

public interface ICheckersPositionState {
	int GetValue(FigureColor playerColor);
	int GetValue(CheckersBoardData board, FigureColor playerColor);
}
