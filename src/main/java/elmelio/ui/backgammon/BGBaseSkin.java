/*
 * Board skin whose subclasses must supply the backgammon drawing resources.
 */
package elmelio.ui.backgammon;

import elmelio.ui.games.BoardSkin;

public abstract class BGBaseSkin extends BoardSkin {
	public abstract BGResources getResources();
}
