/*
 * Keeps one color shared across the process, picked at random on first read unless set.
 * getNextColor flips it and stores the result, so successive calls alternate.
 */
package elmelio.games.board;

import java.util.Random;

public class RandomFigureColor {

	private static FigureColor color = null;

	public static void setCurrentColor(FigureColor c) {
		color = c;
	}

	public static FigureColor getCurrentColor() {
		if (color == null) {
			if (new Random().nextBoolean())
				color = FigureColor.WHITE;
			else
				color = FigureColor.BLACK;
		}
		return color;
	}

	public static FigureColor getNextColor() {
		color = getCurrentColor().getOpponentColor();
		return color;
	}

}
