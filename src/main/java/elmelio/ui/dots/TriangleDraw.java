/*
 * Paints a filled triangle from three corner points, coloured by the triangle's owner, with one
 * colour for WHITE and another for any other owner.
 */
package elmelio.ui.dots;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import elmelio.games.board.FigureColor;
import elmelio.games.dots.Triangle;

public class TriangleDraw
{
	protected Paint paint = new Paint();
	protected Point A = new Point(), B = new Point(), C = new Point();
 	public Triangle triangle = null; 
 	
 	public TriangleDraw(Triangle tri)
 	{
 		this.triangle = tri;
 		
 		paint.setStyle(Paint.Style.FILL_AND_STROKE);
 		paint.setAntiAlias(true);

 	    if (triangle.Owner == FigureColor.WHITE)
			paint.setColor(0xFFFF108F);
 	    else
 			paint.setColor(0xFF256FEF);
 	}
 	
 	/**
 	 * Keeps the given Point objects themselves, so later changes to them move the triangle.
 	 */
 	public void setPosition(Point a, Point b, Point c)
 	{
 		this.A = a;
 		this.B = b;
 		this.C = c;
 	}
 	
	public void setAlpha(int a)
	{
		this.paint.setAlpha(a);
	}
	
	public void draw(Canvas canvas)
	{
		// The closed path is rebuilt on every draw from the current corners.
		Path path = new Path();
		
		path.reset();

		path.moveTo(this.A.x, this.A.y);
		path.lineTo(this.B.x, this.B.y);
		path.lineTo(this.C.x, this.C.y);
		path.lineTo(this.A.x, this.A.y);
		canvas.drawPath(path, this.paint);
	}
}
