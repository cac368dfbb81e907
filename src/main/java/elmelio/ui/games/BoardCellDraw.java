/*
 * Draws one board cell as an optional background drawable plus a rectangular border whose colour
 * follows the cell's activation status. The cell's rectangle is kept in the background drawable
 * when one exists, otherwise in the local bounds field, and SetBounds, GetBounds and Draw all
 * branch on the same test.
 */
package elmelio.ui.games;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import elmelio.ui.CellActivationStyle;
import elmelio.ui.ViewUtils;

public class BoardCellDraw
{
	protected int borderSize = 1;

	protected Drawable exclusiveBackgroundDraw = null;
	protected Drawable backgroundDraw = null;
	protected Paint borderPaint = new Paint();

	protected CellActivationStyle status = CellActivationStyle.None;
	protected Rect bounds = null;
	
	public int getBorderSize(Context context)
	{
		// Pixel size of 1dp truncated to an int, then adjusted: a result of 2 becomes 1, 3 stays
		// 3, and 0 is raised to 1 by the max.
		int size = (int)ViewUtils.convertDpToPixel(1f, context);
		if (size == 2)
			size = 1;

		return Math.max(1, size);
	}
	
	public CellActivationStyle getStatus()
	{
		return this.status;
	}

	public void setStatus(CellActivationStyle status)
	{
		this.status = status;
		// Any status without a case here keeps the border colour it already had.
		switch (status)
		{
			case None: borderPaint.setColor(Color.BLACK); break;
			case Selected: borderPaint.setColor(Color.GREEN); break;
			case Possible: borderPaint.setColor(Color.YELLOW); break;
		}
	}

	public void SetBounds(Rect bounds)
	{
		// With a background, only the drawable's bounds change and the local field is not updated.
		if (this.backgroundDraw != null)
			this.backgroundDraw.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
		else
			this.bounds = bounds;
	}
	
	public Rect GetBounds()
	{
		return (this.backgroundDraw != null)?(this.backgroundDraw.getBounds()):(this.bounds);
	}
	
	public void Draw(Canvas canvas)
	{
		if (this.backgroundDraw != null)
		{
			backgroundDraw.draw(canvas);
			// The border is an outline drawn after the background, so both stay visible.
			borderPaint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(backgroundDraw.getBounds(), borderPaint);
		}
		else
			canvas.drawRect(bounds, borderPaint);
	}
}
