/*
 * Draws one board connection as a three-pixel anti-aliased line and keeps that Connection, so the
 * board view can place its ends; setLength gives ObjectAnimator a setter for the "length" grow
 * animation.
 */
package elmelio.ui.dots;

import android.graphics.Canvas;
import android.graphics.Point;

import elmelio.games.dots.Connection;

public class ConnectionDraw extends LineDraw
{
	public Connection connection = null;
	
	public ConnectionDraw(Connection conn)
	{
		super();
		this.connection = conn;
		
		this.LPaint.setStrokeWidth(3f);
		this.LPaint.setAntiAlias(true);
	}
	
	public void setPosition(Point from, Point to)
	{
		this.From = from;
		this.To = to;
	}
	
	public Point getToPosition()
	{
		return To;
	}
	
	public void setLength(float len)
	{
		this.Length = len;
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
	}
}
