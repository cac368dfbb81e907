/*
 * Abstract contract for a saved-game viewer: subclasses create dashboard and board views, step
 * forward or backward, refresh the dashboard and return a SavedBoardGame from trimGame.
 */
package elmelio.ui.games;

import android.content.Context;
import android.view.View;

public abstract class SavedGameViewController 
{   
	
	public abstract View createDashboard(Context context);
	public abstract View createBoardView(Context context);
	
	public abstract boolean canMoveForward();
	public abstract boolean canMoveBackward();
	
	public abstract void moveForward();
	public abstract void moveBackward();
	public abstract SavedBoardGame trimGame();
	public abstract void updateDashboard();
}
