/*
 * Draws one board dot as a small cross, with an optional outline or filled circle and a centre
 * point. The state methods choose which of these parts show. setPosition rebuilds the cross arms
 * around the new centre, and draw paints arms, filled disc, circle outline and point in that
 * order. IsVisible overrides every state flag and skips drawing entirely.
 */
package elmelio.ui.dots;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import elmelio.ui.ViewUtils;

public class DotDraw
{
	protected Paint CPaint = new Paint();
	protected Paint CFPaint = new Paint();
	protected Paint PPaint = new Paint();
	
	protected Point Position = new Point();
	protected LineDraw HorLine = new LineDraw();
	protected LineDraw VerLine = new LineDraw();
	
	protected boolean ShowCircle = false;
	protected boolean FillCircle = false;
	protected boolean ShowPoint = true;	
	
	/**
	 * Half-length of each cross arm in pixels; the circle radius is half of this.
	 */
	protected int beam = 16;
	
	public boolean IsVisible = true;
	
	public DotDraw()
	{
		Init();
	}
	
	public DotDraw(Context context)
	{
		if (context != null)
			beam = ((int) ViewUtils.convertDpToPixel(11f, context)) / 2 * 2;
		Init();
	}
	
	private void Init()
	{
		CPaint.setColor(Color.BLACK);
		CPaint.setAntiAlias(true);
		CPaint.setStrokeWidth(2);
		CPaint.setStyle(Paint.Style.STROKE);
		
		CFPaint.setColor(0x88000000);
		CFPaint.setStyle(Paint.Style.FILL);
		CFPaint.setStrokeWidth(2);
		CFPaint.setAntiAlias(true);
		
		PPaint.setColor(Color.BLACK);
		PPaint.setStrokeWidth(3);
		PPaint.setAntiAlias(true);
	}
	
	public void SelectDot()
	{
		this.ShowCircle = true;
		this.FillCircle = true;
		this.HorLine.IsVisible = true;
		this.VerLine.IsVisible = true;
		this.ShowPoint = true;
	}
	
	public void UnselectDot()
	{
		this.ShowCircle = true;
		this.FillCircle = false;
		this.HorLine.IsVisible = true;
		this.VerLine.IsVisible = true;
		this.ShowPoint = true;
	}
	
	public void EnableDot()
	{
		this.ShowCircle = true;
		this.FillCircle = false;
		this.HorLine.IsVisible = true;
		this.VerLine.IsVisible = true;
		this.ShowPoint = true;
	}
	
	/**
	 * Leaves only the centre point, while HideDot removes that too; neither touches IsVisible.
	 */
	public void DisableDot()
	{
		this.ShowCircle = false;
		this.FillCircle = false;
		this.HorLine.IsVisible = false;
		this.VerLine.IsVisible = false;
		this.ShowPoint = true;
	}
	
	public void HideDot()
	{
		this.ShowCircle = false;
		this.FillCircle = false;
		this.HorLine.IsVisible = false;
		this.VerLine.IsVisible = false;
		this.ShowPoint = false;
	}
	
	/**
	 * Stores the given Point itself and builds fresh arm ends, e.g. centre (240,96) with beam 16
	 * gives arms from x 224 to 256 and from y 80 to 112.
	 */
	public void setPosition(Point point)
	{
		this.Position = point;
		HorLine.From = new Point(Position.x - beam, Position.y);
		HorLine.To = new Point(Position.x + beam, Position.y);
		
		VerLine.From = new Point(Position.x, Position.y - beam);
		VerLine.To = new Point(Position.x, Position.y + beam);
	}

	public Point getPosition()
	{
		return Position;
	}

	public void draw(Canvas canvas)
	{
		if (!IsVisible)
			return;
		
		HorLine.draw(canvas);
		VerLine.draw(canvas);
		
		if (ShowCircle)
		{
			if (FillCircle)
				canvas.drawCircle(Position.x, Position.y, beam / 2, CFPaint);
			canvas.drawCircle(Position.x, Position.y, beam / 2, CPaint);
		}
			
		if (ShowPoint)
			canvas.drawPoint(Position.x, Position.y, PPaint);
	}
}
