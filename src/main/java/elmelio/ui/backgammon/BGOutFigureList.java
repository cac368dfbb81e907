/*
 * Lays out the checkers held on the bar: every checker goes at the horizontal center of the board,
 * whatever the point or slot. White checkers sit low and black checkers high, at the height of
 * slot 6 in a normal stack.
 */
package elmelio.ui.backgammon;

import elmelio.games.board.FigureColor;

public class BGOutFigureList extends BGFigureList {

	boolean isWhite;

	public BGOutFigureList(boolean isW) {
		// With one slot, all checkers overlap, and the top one shows the count once there are two
		// or more.
		MaxFigures = 1;
		this.isWhite = isW;
	}

	protected void arrangeOutFigure(BGView aView, BGFigureDraw aDraw) {
		int x = aView.boardSizeX / 2 - aView.figureSize / 2;
		int figureY = aDraw.getColor() == FigureColor.WHITE ? aView.boardSizeY - aView.borderBottom - aView.figureSize - aView.figureOverlay * 6 : aView.borderTop
				+ aView.figureOverlay * 6;
		aDraw.arrange(x, figureY, aView.figureSize);
	}

	@Override
	public void arrangeFigure(BGView aView, BGFigureDraw aDraw, int aPosition, int figureStackPosition) {
		arrangeOutFigure(aView, aDraw);
	}

}
