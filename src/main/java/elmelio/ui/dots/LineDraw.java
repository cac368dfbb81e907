/*
 * Draws a line from From to To that can show only a leading fraction of its length; dot crosses
 * and animated connections use it.
 */
package elmelio.ui.dots;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

public class LineDraw
{
	public Paint LPaint = new Paint();
	public boolean IsVisible = true;
	public Point From = new Point();
	public Point To = new Point();
	
	public float Length = 1.0f;
	
	public LineDraw()
	{
		this.LPaint.setColor(Color.BLACK);
		this.LPaint.setAntiAlias(true);
	}
	
	public void setAlpha(int a)
	{
		this.LPaint.setAlpha(a);
	}
	
	public void setGreenColor(int color)
	{
		// Opaque with only green set, so 0 restores the default black.
		this.LPaint.setARGB(255, 0, color, 0);
	}
	
	public void draw(Canvas canvas)
	{
		if (!IsVisible)
			return;
		
		if (Length == 1.0f)
		{
			canvas.drawLine(From.x, From.y, To.x, To.y, LPaint);
		}
		else
		{
			// A partial line ends at that fraction of the offset, truncated: From (48,48), To
			// (144,48) and Length 0.5 end at (96,48).
			int dx = (int) ((To.x - From.x) * Length);
			int dy = (int) ((To.y - From.y) * Length);
			canvas.drawLine(From.x, From.y, From.x + dx, From.y + dy, LPaint);
		}
	}
}
