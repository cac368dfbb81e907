/*
 * Draws a translucent rectangle for each box of a Boxes board, then lets the dots view draw its
 * own objects on top.
 */
package elmelio.boxes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import elmelio.games.board.FigureColor;
import elmelio.games.dots.Square;
import elmelio.ui.dots.DotsBoardView;

/**
 * Dots board that fills each closed box in its owner's colour: red for white, blue for black.
 */
public class BoxesBoardView extends DotsBoardView
{
	/**
	 * One paint is reused for every box, with its colour reset per box.
	 */
	private Paint boxPaint = new Paint();
	
	public BoxesBoardView(Context context)
	{
		super(context);
		init();
	}

	public BoxesBoardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public BoxesBoardView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Boxes go under the dots and lines.
	 */
	@Override
	protected void drawObjects(Canvas canvas)
	{
		if (board instanceof Board)
		{
			int margin = getMargin();
			// Cell size in pixels, truncated by integer division: with BoardDimention 600, margin
			// 30 and 6 rows, (600 - 60) / 5 = 108.
			int yDelta = (BoardDimention - margin * 2) / (board.YSize - 1);
			int xDelta = (BoardDimention - margin * 2) / (board.XSize - 1);
			
			for (Square box : ((Board) board).Boxes)
			{
				// The smallest corner coordinates give the box's top-left cell; for example x 2
				// maps to left 2 * 108 + 30 = 246 and right 354.
				int x = Math.min(Math.min(box.DotA.X, box.DotB.X), Math.min(box.DotC.X, box.DotD.X));
				int y = Math.min(Math.min(box.DotA.Y, box.DotB.Y), Math.min(box.DotC.Y, box.DotD.Y));
				
				boxPaint.setColor(box.Owner == FigureColor.WHITE ? 0xAAE53935 : 0xAA1E88E5);
				canvas.drawRect(x * xDelta + margin, y * yDelta + margin, (x + 1) * xDelta + margin, (y + 1) * yDelta + margin, boxPaint);
			}
		}
		
		super.drawObjects(canvas);
	}
}
