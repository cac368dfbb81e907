/*
 * Base for tuning an auto player's search depth. It keeps a history of depths and reports their
 * rounded mean, falling back to lastDepth. Subclasses decide how Control(success) reacts.
 */
package elmelio.games.checkers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class CheckersPlayerBrainController {
    public CheckersAutoPlayer Player = null;
	
    protected int minDepth = 2;
    protected int maxDepth = 7;
    
    protected List<Integer> history = new ArrayList<Integer>();
    
    public int lastDepth = 3;
    
    public double getDepthAverage() {
    	double result = 0;
    	
        if (history.size() > 0) {
            int sum = 0;
            for (int i : this.history) {
                sum = sum + i;
            }

            // For example, a history of 3 and 4 gives a mean of 3.5, which rounds to 4.
            result = Math.round((double)sum / (double)this.history.size());
        }
        else {
            result = lastDepth;
        }

        return result;
    }
    
    public void Control() {
    	Random random = new Random();
    	
    	// Reports success or failure at random, with even odds.
    	if (random.nextInt(2) == 0) {
    		Control(true);
    	}
    	else {
    		Control(false);
    	}
    }
    public abstract void Control(boolean success);
}
