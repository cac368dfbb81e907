/*
 * Announces the board cell under a hovering pointer once the pointer has come to rest.
 * dispatchHoverEvent in the board view writes the raw coordinates and sets isChanged. A periodic
 * timer calls OnEvent, which turns the coordinates into a cell and shows the view's description
 * for it. It announces each cell only when it differs from the last one announced.
 */
package elmelio.ui.games.board;

import android.app.Activity;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Toast;

import elmelio.utility.ActivityTimer;
import elmelio.utility.GeneralListener;

public class BoardAccessabilityController implements GeneralListener
{
	GeneralBoardView view = null;
	Activity context = null;
	ActivityTimer timer = null;
	
	/**
	 * Public so the board view can write pointer positions directly; prevX and prevY hold the
	 * values seen at the previous tick.
	 */
	public int prevX = -1;
	public int prevY = -1;
	public int x = -1;
	public int y = -1;
	
	public int lastHoverHash = -1;
	
	public boolean isChanged = false;
	
	public BoardAccessabilityController(Activity context, GeneralBoardView view)
	{	
        this.context = context;
        this.view = view;
        
        if (view.isAccessibilityEnabled())
        {
	        // The timer exists only if accessibility was enabled when the controller was built, so
	        // enabling it later has no effect on this instance.
	        timer = new ActivityTimer(context);
	        timer.setPeriod(100);
	        timer.setActionListener(this, true);
        }
	}
	
	@Override
	public void OnEvent(Object serder)
	{	
		// announce only once the hover position has settled since the previous tick
		if (isChanged)
		{
			// The two positions are folded into single numbers, and a difference under 3 counts as
			// settled: (100,50) to (100,52) differs by 2 and passes, while (101,50) to (100,50)
			// differs by 2024 and does not.
			if (Math.abs((prevX * 2024 + prevY) - (x * 2024 + y)) < 3)
			{
				int xCellPos = view.GetCellPosByCanvasCoord(x);
				int yCellPos = view.GetCellPosByCanvasCoord(y);
				
				// Folds the cell into one number, for example cell (3,2) gives 4099, so a repeat
				// announcement of the same cell can be skipped.
				int hash = 2048 * yCellPos + xCellPos;
				
				if (lastHoverHash != hash)
				{
					// Coordinates outside the grid are ignored and leave lastHoverHash unchanged.
					if (xCellPos >= 0 && xCellPos < view.getCellCount()
							&& yCellPos >= 0 && yCellPos < view.getCellCount())
					{
						lastHoverHash = hash;
						
						if (view.isAccessibilityEnabled())
				        {		
							String description = view.getAccessibilityCellHoverDescription(xCellPos, yCellPos);
							
							if (description != null)
							{
								Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
								
								view.setContentDescription(description);
								
								view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
								
								// The flag is cleared only after an announcement; a null
								// description keeps it set, so the same position is tried again on
								// the next tick.
								isChanged = false;
							}
				        }
					}
				}
			}
		}
		
		// Runs on every tick, so the settle test always compares against the position one period
		// earlier.
		prevX = x;
		prevY = y;
	}
}
