/*
 * Brain controller with a fixed search depth: the constructor seeds lastDepth and maxDepth, and
 * Control leaves them unchanged whatever the game outcome.
 */
package elmelio.games.echeckers;

import elmelio.games.checkers.CheckersPlayerBrainController;

public class EChPlayerBrainController extends CheckersPlayerBrainController
{
	public EChPlayerBrainController(int initialDepth, int maxDepth)
	{
		super();
		lastDepth = initialDepth;
		this.maxDepth = maxDepth;
	}
	
	public void Control(boolean iShouldWin)
	{
		return; // No depth control for these checkers.
	}
}
