/*
 * Android view that lays a BaseDotsBoard out as a square grid of DotDraw crosses and
 * ConnectionDraw lines, turns finger lifts into dot taps, and animates new and latest connections.
 * initBoard builds one drawing per board dot and connection and positions them, and onSizeChanged
 * repositions them when the size changes. Game code then changes dot states through the dot-keyed
 * map and adds lines with ConnectDots, while onDraw repaints continuously. Every arrange method
 * and the hit test map board coordinates to pixels with the same margin-and-spacing formula.
 */
package elmelio.ui.dots;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import elmelio.games.dots.BaseDotsBoard;
import elmelio.games.dots.Connection;
import elmelio.games.dots.Dot;
import elmelio.ui.AnimationThread;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class DotsBoardView extends View implements View.OnTouchListener
{
	protected ObjectAnimator activeConnectionAnim = null;
	protected ConnectionDraw activeConnectionDraw = null;
	
	protected Context _context = null;

	protected BaseDotsBoard board = null;
	
	public DotBoardTapListener OnDotTap = null;
	public View.OnTouchListener OnBoardTouch = null;
	
	protected Drawable backroundDraw = null;
	/**
	 * Keyed by the board's Dot objects; a dot missing from the map makes the per-dot methods throw
	 * NullPointerException.
	 */
	protected Map<Dot,DotDraw> dots = new Hashtable<Dot,DotDraw>();
	protected List<ConnectionDraw> lines = new ArrayList<ConnectionDraw>();
	
	protected int BoardDimention = 480;
	
	public DotsBoardView(Context context)
	{
		super(context);
		
		_context = context;
	}

	public DotsBoardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		_context = context;
	}

	public DotsBoardView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		_context = context;
	}
	
	protected int getMargin()
	{
		// One tenth of the side stays empty on every edge, e.g. 48 px for 480.
		return this.BoardDimention / 10;
	
	}

	protected void init()
	{
		setFocusable(true);
		setOnTouchListener(this);
		setBackgroundDrawable(backroundDraw);
	}
	
	/**
	 * Must run before any per-dot or connection call; it discards earlier drawings and places the
	 * new ones using the current size.
	 */
	public void initBoard(BaseDotsBoard b)
	{
		board = b;
		
		createObjects(_context);
		arrangeObjects();
	}
	
	protected void createDots(Context context)
	{
		if (this.board != null)
		{
			this.dots.clear();
	
			for(Dot dot : board.Dots)
			{
				DotDraw d = new DotDraw(context);
				this.dots.put(dot, d);
			}
		}
	}
	
	protected void arrangeDots()
	{
		if (this.board != null)
		{
			int margin = getMargin();
			
			// Spacing spreads the inner area over size-1 gaps: 480 px, margin 48 and 5 rows give
			// 384/4 = 96, putting row 2 at 240. A size of 1 divides by zero.
			int yDelta = (BoardDimention - margin * 2) / (board.YSize - 1);
			int xDelta = (BoardDimention - margin * 2) / (board.XSize - 1);
			
			for(Dot p : dots.keySet())
			{
				DotDraw d = dots.get(p);
				d.setPosition(new Point(p.X * xDelta + margin, p.Y * yDelta + margin));
			}
		}
	}
	
	protected void createLines()
	{
		if (this.board != null)
		{
			this.lines.clear();
			
			for(Connection conn : board.Connections)
			{
				ConnectionDraw d = new ConnectionDraw(conn);
				this.lines.add(d);
			}
		}
	}
	
	protected void arrangeLines()
	{
		if (this.board != null)
		{
			int margin = getMargin();
			int yDelta = (BoardDimention - margin * 2) / (board.YSize - 1);
			int xDelta = (BoardDimention - margin * 2) / (board.XSize - 1);
			
			for(ConnectionDraw d : lines)
				d.setPosition(
						new Point(d.connection.DotA.X * xDelta + margin, d.connection.DotA.Y * yDelta + margin),
						new Point(d.connection.DotB.X * xDelta + margin, d.connection.DotB.Y * yDelta + margin));
		}
	}
	
	protected void arrangeLine(ConnectionDraw d)
	{
		int margin = getMargin();
		int yDelta = (BoardDimention - margin * 2) / (board.YSize - 1);
		int xDelta = (BoardDimention - margin * 2) / (board.XSize - 1);
		
		d.setPosition(
				new Point(d.connection.DotA.X * xDelta + margin, d.connection.DotA.Y * yDelta + margin),
				new Point(d.connection.DotB.X * xDelta + margin, d.connection.DotB.Y * yDelta + margin));
	}
	
	protected void arrangeObjects()
	{
		arrangeDots();
		arrangeLines();
	}

	protected void createObjects(Context context)
	{
		createDots(context);
		createLines();
	}
	
	private ObjectAnimator CreateActiveConnectionAnim(ConnectionDraw draw)
	{
		// The property name maps to setGreenColor on LineDraw, pulsing the green channel between 0
		// and 172 each second.
		ObjectAnimator anim = ObjectAnimator.ofInt(draw, "greenColor", new int[] {0, 172});
		// repeat forever, reversing direction each time
		anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);
		anim.setDuration(1000);
		return anim;
	}
	
	public void MarkLastConnection()
	{
		// Stops the previous pulse and returns that line to black before choosing the newest line.
		if (this.activeConnectionAnim != null)
		{
			this.activeConnectionAnim.cancel();
			this.activeConnectionDraw.setGreenColor(0);
		}
		
		if (lines.size() > 1)
		{
			activeConnectionDraw = this.lines.get(lines.size() - 1);
			this.activeConnectionAnim = CreateActiveConnectionAnim(activeConnectionDraw);
			this.post(new AnimationThread(this.activeConnectionAnim));
		}
	}
	
	public void UnMarkLastConnection()
	{
		if (this.activeConnectionAnim != null)
		{
			this.activeConnectionAnim.cancel();
			this.activeConnectionDraw.setGreenColor(0);
			this.activeConnectionAnim = null;
		}
	}
	
	public void ConnectDots(Connection conn, boolean animate)
	{
		//add new connection at this time
		UnMarkLastConnection();

		ConnectionDraw d = new ConnectionDraw(conn);
		// Appending keeps the newest connection last, which is the one MarkLastConnection pulses.
		this.lines.add(d);	
		if (animate)
		{
			// Starting at length 0 hides the line until the animator, through setLength, grows it
			// to full over 300 ms.
			d.setLength(0);
			this.post(new AnimationThread(CreateLineGrowAnim(d)));
		}
		
		// Repositions every line, which also gives the new one its end points.
		arrangeLines();
	}
	
	private ObjectAnimator CreateLineGrowAnim(ConnectionDraw figure)
	{
		ObjectAnimator anim = ObjectAnimator.ofFloat(figure, "length", new float[] {0, 1});
        anim.setDuration(300);
		return anim;
	}
	
	public void SelectDot(Dot dot)
	{
		dots.get(dot).SelectDot();
	}
	
	public void UnselectDot(Dot dot)
	{
		dots.get(dot).UnselectDot();
	}
	
	public void EnableDot(Dot dot)
	{
		dots.get(dot).EnableDot();
	}
	
	public void DisableDot(Dot dot)
	{
		dots.get(dot).DisableDot();
	}
	
	/**
	 * Clears IsVisible rather than calling DotDraw.HideDot, so the dot also drops out of hit
	 * tests, MarkAvailable and MarkPossible.
	 */
	public void HideDot(Dot dot)
	{
		dots.get(dot).IsVisible = false;
	}
	
	public void MarkAvailable()
	{
		for(DotDraw el : dots.values())
		{
			if (el.IsVisible)
				el.EnableDot();
		}
	}
	
	/**
	 * Among visible dots, enables those found in dts by Dot.Equals and disables the rest.
	 */
	public void MarkPossible(List<Dot> dts)
	{
		for(Dot el : dots.keySet())
		{
			if (!dots.get(el).IsVisible)
				continue;
			
			boolean enabled = false;
			
			for(Dot d : dts)
			{
				if (d.Equals(el))
				{
					EnableDot(el);
					enabled = true;
					break;
				}
			}
			
			if (!enabled)
			{
				DisableDot(el);
			}
		}
	}
	
	public void MarkHidden(List<Dot> dts)
	{
		for(Dot d : dts)
			HideDot(d);
	}
	
	protected Dot GetDotByCoord(int x, int y)
	{
		if (board != null)
		{
			int margin = getMargin();
			
			int yDelta = (BoardDimention - margin * 2) / (board.YSize - 1);
			int xDelta = (BoardDimention - margin * 2) / (board.XSize - 1);
			
			// Each hit box reaches half the spacing to each side with strict bounds, so
			// neighbouring boxes never overlap; with spacing 96 a dot at x 240 accepts 193 through
			// 287.
			int yBeam = yDelta / 2;
			int xBeam = xDelta / 2;
			
			for (Dot p : dots.keySet())
			{
				DotDraw d = dots.get(p);
				int xx = d.getPosition().x;
				int yy = d.getPosition().y;
				
				if (!d.IsVisible) // hidden dots are not covered
					continue;
				
				if (x > xx - xBeam && x < xx + xBeam)
				{
					if (y > yy - yBeam && y < yy + yBeam)
						return p;
				}
			}
		}
		return null;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_UP:
			
			// A listener returning true handles the lift itself and skips the dot lookup.
			if (this.OnBoardTouch != null)
			{
				if (this.OnBoardTouch.onTouch(v, event))
					break;
			}
			
			// Lifts in empty space or over hidden dots report nothing, and the drawing argument
			// here is always null.
			Dot result = GetDotByCoord((int) event.getX(), (int) event.getY());
			if (result != null && this.OnDotTap != null)
				this.OnDotTap.OnTap(result, null);
			
			break;
		default:
			break;
		}
		
		invalidate();
		// Every event is consumed and triggers a redraw, whatever its action.
		return true;
	}
	
	protected void drawDots(Canvas canvas)
	{
		for (DotDraw dot : this.dots.values())
			dot.draw(canvas);
	}

	protected void drawLines(Canvas canvas)
	{
		// Iterating over a copy keeps a line added during the loop from breaking the ArrayList
		// iteration.
		List<ConnectionDraw> linesToDraw = new ArrayList<ConnectionDraw>(this.lines);
		
		for (ConnectionDraw line : linesToDraw)
			line.draw(canvas);
	}

	protected void drawObjects(Canvas canvas)
	{
		// Lines are drawn after dots, so they paint over the crosses.
		drawDots(canvas);
		drawLines(canvas);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		this.setBackgroundDrawable(backroundDraw);
		
		drawObjects(canvas);
		// Requests the next frame at once, keeping animated lengths and colours moving without
		// other invalidation.
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{		
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Uses the available width for both sides, keeping the board square.
		this.setMeasuredDimension(parentWidth, parentWidth);
	}

	@Override
	protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld)
	{
		// Only the width is used because the view is measured square; without a board the arrange
		// calls do nothing.
		this.BoardDimention = xNew;
		
		arrangeObjects();
		
		super.onSizeChanged(xNew, yNew, xOld, yOld);
	}
}
