/*
 * Ordered MDraw list that returns its last item, or null when empty, and rebuilds every item on
 * request.
 */
package elmelio.ui.backgammon;

import java.util.ArrayList;

import elmelio.ui.games.board.MDraw;

public class MDrawList extends ArrayList<MDraw> {
	private static final long serialVersionUID = -2413872383489132646L;

	public MDraw getLast() {
		return size() > 0 ? get (size() - 1) : null;
	}
	
	public void rebuild() {
		for (MDraw d : this)
			d.rebuild();
	}
}
