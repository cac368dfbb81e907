/*
 * Keeps the checkers on one board point in order from bottom to top and places each one on the
 * board using the BGView's layout sizes. Only MaxFigures slots are laid out: any extra checkers
 * share the top slot, and the newest one shows the total count as its text. addFigure registers
 * each drawing with the view. removeFigure takes off the last drawing and passes its active state
 * to the checker now on top.
 */
package elmelio.ui.backgammon;

import java.util.ArrayList;

import android.graphics.Color;

import elmelio.games.board.FigureColor;
import elmelio.ui.games.board.MDraw;

public class BGFigureList extends ArrayList<BGFigureDraw> {
	private static final long serialVersionUID = -2303872383489133646L;
	/**
	 * Number of stack slots that are laid out; any checkers beyond it are drawn in the last slot.
	 */
	public int MaxFigures = 7;
	/**
	 * Kept equal to size() by addFigure and removeLastFigure, and reset by clearFigures.
	 */
	public int FiguresCount = 0;

	public BGFigureDraw getLast() {
		return size() > 0 ? this.get(size() - 1) : null;
	}

	public void rebuild() {
		for (MDraw d : this)
			d.rebuild();
	}

	public BGFigureDraw addFigure(BGView aView, FigureColor aColor, int aPosition, boolean isVisible) {

		BGFigureDraw draw = new BGFigureDraw(aView, aColor);
		if (aColor == FigureColor.WHITE)
			draw.confText(Color.BLACK);
		else
			draw.confText(Color.WHITE);

		add(draw);
		// With MaxFigures 7, the eighth checker (count 7) gets slot 6, directly on top of the
		// seventh.
		int figureStackPosition = Math.min(FiguresCount, MaxFigures - 1);
		arrangeFigure(aView, draw, aPosition, figureStackPosition);
		if (!isVisible)
			draw.hide();
		aView.addObject(draw);

		FiguresCount++;
		// For example, adding the eighth checker makes its text "8".
		if (FiguresCount > MaxFigures)
			getLast().setText("" + FiguresCount);

		return draw;
	}

	public void removeFigure(BGView aView, boolean useAnimation) throws Exception {
		if (size() == 0)
			return;

		BGFigureDraw drawToRemove = getLast();
		// Read before removal so that the checker left on top can take over the active state.
		boolean isActive = drawToRemove.IsActive;
		aView.removeObject(drawToRemove, useAnimation);
		removeLastFigure();

		if (isActive && size() > 0)
			getLast().activate();
	}

	public void removeLastFigure() {
		if (size() == 0)
			return;

		FiguresCount--;
		remove(size() - 1);
	}

	public void clearFigures(BGView aView) {
		for (MDraw draw : this)
			aView.objects.remove(draw);
		clear();
		FiguresCount = 0;
	}

	public void arrangeFigure(BGView aView, BGFigureDraw aDraw, int aPosition, int figureStackPosition) {
		int cSize = aView.cellWidth;
		int figureX, figureY;

		int figureSize = aView.figureSize;

		// Points 0-11 stack upward from the bottom border; points 12-23 stack downward from the
		// top border, one figureOverlay per slot.
		if (aPosition < 12)
			figureY = aView.boardSizeY - aView.borderBottom - figureSize - aView.figureOverlay * figureStackPosition;
		else
			figureY = aView.borderTop + aView.figureOverlay * figureStackPosition;

		// Points 0-11 count leftward from the right border, and points 6-11 also skip the middle
		// bar. From point 12, (aPosition - 13) * cSize + cSize equals (aPosition - 12) * cSize, so
		// point 12 sits at borderLeft + figureMargin.
		if (aPosition < 6)
			figureX = aView.boardSizeX - aView.borderRight - cSize * aPosition - cSize + aView.figureMargin;
		else if (aPosition < 12)
			figureX = aView.boardSizeX - aView.borderRight - cSize * aPosition - cSize - aView.borderMiddle + aView.figureMargin;
		else if (aPosition < 18)
			figureX = aView.borderLeft + (aPosition - 13) * cSize + cSize + aView.figureMargin;
		else
			figureX = aView.borderLeft + (aPosition - 13) * cSize + aView.borderMiddle + cSize + aView.figureMargin;

		aDraw.arrange(figureX, figureY, figureSize);
	}

	public void arrangeFigures(BGView aView, int aPosition) {
		for (int ii = 0; ii < this.size(); ii++) {
			// The list index sets the slot, so calling this after a removal closes any gap.
			int figureStackPosition = Math.min(ii, MaxFigures - 1);
			arrangeFigure(aView, this.get(ii), aPosition, figureStackPosition);
		}
	}

}
