/*
 * Moves a drawable by position while keeping the size it had when it was wrapped. The plain
 * setters only record x or y; the Invalidate setters also rebuild the bounds from both coordinates
 * and redraw the held view.
 */
package elmelio.ui;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class DrawableWrapper {

	int dx = 0;
	int dy = 0;
	
	int x = 0;
	int y = 0;
	
	Drawable draw = null;
	View view = null;
	
	public DrawableWrapper(Drawable draw){
		this.draw = draw;
		
		Rect rect = draw.getBounds();
		
		dx = rect.right - rect.left;
		dy = rect.bottom - rect.top;		
	}
	
	/**
	 * The Invalidate setters redraw this view, so only wrappers built with this constructor can
	 * use them.
	 */
	public DrawableWrapper(Drawable draw, View view){
		this.draw = draw;
		this.view = view;
		
		Rect rect = draw.getBounds();
		
		dx = rect.right - rect.left;
		dy = rect.bottom - rect.top;		
	}
	
	public void setLeft(int value){
		x = value;
	}
	
	public void setLeftInvalidate(int value){
		x = value;
		// Uses the current y as well: with a 40x20 size, x=10 and y=5, the bounds become 10,5 to
		// 50,25.
		draw.setBounds(x, y, x + dx, y + dy);
		view.invalidate();
	}
	
	public void setTop(int value){
		y = value;
	}
	
	public void setTopInvalidate(int value){
		y = value;
		draw.setBounds(x, y, x + dx, y + dy);
		view.invalidate();
	}
}
