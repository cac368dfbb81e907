/*
 * Automatic player for this variant that passes its search depth to the base.
 */
package elmelio.games.dama;

import elmelio.games.echeckers.EChAutoPlayerBrain;

public class DamaAutoPlayerBrain extends EChAutoPlayerBrain
{
	public DamaAutoPlayerBrain(int depth)
    {
    	super(depth);
    }

}
