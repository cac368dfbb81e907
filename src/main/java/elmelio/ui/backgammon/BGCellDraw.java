/*
 * A board cell drawable that paints only its active image, at its position, while it is active.
 * When inactive, it draws nothing.
 */
package elmelio.ui.backgammon;

import android.graphics.Canvas;
import android.view.View;

import elmelio.ui.games.board.MDraw;

public class BGCellDraw extends MDraw {
	
	public BGCellDraw(View view, int resourceID, int aResourceID) {
		super(view, resourceID, aResourceID);
	}

	@Override	
	public void draw(Canvas canvas) {                  
		// The base bitmap is never drawn. An active cell with no active image also draws nothing.
		if (IsActive && activeBitmap != null){
			canvas.drawBitmap(activeBitmap.getBitmap(), x, y, p);
		}
	}

}
