/*
 * Single-method callback that is handed the FigureColor that was selected.
 */
package elmelio.ui.games;

import elmelio.games.board.FigureColor;

public interface ChooseFigureColorListener {
	void OnSelected(FigureColor color);
}
