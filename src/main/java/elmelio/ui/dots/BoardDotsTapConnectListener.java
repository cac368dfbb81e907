/*
 * Callback that receives two tapped dots and their drawings together.
 */
package elmelio.ui.dots;

import elmelio.games.dots.Dot;

public interface BoardDotsTapConnectListener
{
	public abstract void OnTapConnect(Dot dotA, Dot dotB, DotDraw figureA, DotDraw figureB);
}
