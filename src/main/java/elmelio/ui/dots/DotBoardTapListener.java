/*
 * Callback for a tapped dot; DotsBoardView passes null as drawing.
 */
package elmelio.ui.dots;

import elmelio.games.dots.Dot;

public interface DotBoardTapListener
{
	public abstract void OnTap(Dot dot, DotDraw figure);
}
