/*
 * Draws an 8 x 8 grid of cell drawables and figure drawables over the base board, and maps touches
 * and hovers back to cell coordinates. Cells and figures live in two lazily created arrays indexed
 * [row][column]. Layout methods derive pixel rectangles from BoardSize, the frame flag and the
 * cell count, and re-run on resize or frame change. Placing, moving and removing update the figure
 * array and post animators that fade or slide the drawables. onDraw paints the base background,
 * then activated cells, then figures, with the last placed or moved figure drawn last.
 */
package elmelio.ui.games.board;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import elmelio.games.board.BoardPosition;
import elmelio.ui.AnimationThread;
import elmelio.ui.AppSettings;
import elmelio.ui.CellActivationStyle;
import elmelio.ui.games.BoardCellDraw;
import elmelio.ui.games.BoardCellSelectedListener;
import elmelio.ui.games.CustomDraw;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import elmelio.utility.DateTime;
import elmelio.utility.GeneralListener;

public class GeneralBoardView extends BaseBoardView implements View.OnTouchListener
{
    /**
     * backroundDraw is only given bounds in onSizeChanged; cellsBackroundDraw is bounded in
     * arrangeCells and painted in drawCells.
     */
    protected Drawable backroundDraw = null;
    protected Drawable cellsBackroundDraw = null;
    /**
     * Built by a field initializer while BoardSize is still 480 and showFrame is true, so the font
     * starts at margin 28 / 2 = 14; onSizeChanged rebuilds it and ShowFrame resizes it.
     */
    protected Paint positionsPaint = getPositionsPaint();
    
    public BoardCellSelectedListener OnCellSelected = null;
    
    private CustomDraw[][] figures = null;
    /**
     * Most recently placed or moved figure, drawn after all others so a sliding piece passes over
     * its neighbours.
     */
    private CustomDraw topFigure = null;

    private BoardCellDraw[][] cells = null;
    
    BoardAccessabilityController accessabilityController = null;
    
    /**
     * Maps each activated cell drawable to its position; a Hashtable rejects null keys, so
     * ActivateCell needs a non-null cell at that position.
     */
    protected Dictionary<BoardCellDraw, BoardPosition> activatedCells = new Hashtable<BoardCellDraw, BoardPosition>();
    
    volatile int lastHoverHash = 0;
    
    protected int getCellCount()
    {
    	return 8;
    }
    
    protected int getFigureMarginSize()
    {
    	return getCellSize() / 10;
    }
    
    protected int getFigureSize()
    {
    	return getCellSize() - 2 * getFigureMarginSize();
    }
    
    /**
     * With no frame, the board minus 4 pixels is rounded down to a multiple of 8 and the rest
     * split evenly: 480 gives 476, then 472, and a margin of (480 - 472) / 2 = 4. With a frame,
     * 480 gives (480 - 53 * 8) / 2 = 28.
     */
    @Override
    protected int getCellsMarginSize()
    {
    	if (!showFrame)
    	{
    		int reducedBoardSize = BoardSize - 4;    		
    		return (BoardSize - ((reducedBoardSize) / 8) * 8)/2;
    	}
    	else
    		return (BoardSize - getCellSize() * getCellCount())/2;
    }
    
    /**
     * With a frame, one cell's width is reserved for the border, so 480 / 9 = 53; without it, 480
     * gives 472 / 8 = 59.
     */
    @Override
    protected int getCellSize()
    {
    	if (!showFrame)
    	{
    		int reducedBoardSize = BoardSize - 4;
    		return ((reducedBoardSize) / 8) * 8 / getCellCount();
    	}
    	else
    		return BoardSize / (getCellCount() + 1);
    }
    
    protected int getPositionsFontSize()
    {
    	return getCellsMarginSize()/2;
    }
    
    /**
     * Adds the figure inset to the cell origin: at board size 480 with a frame, cell 2 gives 53 *
     * 2 + 28 + 5 = 139.
     */
    protected int CalcFigureXCoord(int cellPos)
    {
    	return getCellSize() * cellPos + getCellsMarginSize() + getFigureMarginSize();
    }
    
    protected int CalcFigureYCoord(int cellPos)
    {
    	return getCellSize() * cellPos + getCellsMarginSize() + getFigureMarginSize();
    }
    
    /**
     * The array is sized from getCellCount at the first call and never resized afterwards.
     */
    protected CustomDraw[][] getFigures()
    {
    	if (figures == null)
    	{
    		figures = new CustomDraw[getCellCount()][getCellCount()];
    	}
    	    	
    	return figures;
    }
    
    protected BoardCellDraw[][] getCells()
    {
    	if (cells == null)
    	{
    		cells = new BoardCellDraw[getCellCount()][getCellCount()];
    	}
    	    	
    	return cells;
    }
    
    /**
     * The cell size, margin and font size all depend on showFrame, so cells, figures, background
     * and label paint are re-laid out before the redraw.
     */
    public void ShowFrame(boolean show)
    {
    	showFrame = show;
    	
    	arrangeCells();
    	arrangeFigures();
    	arrangeBackground();
    	
    	positionsPaint.setTextSize(getPositionsFontSize());
    	
    	this.invalidate();
    }
    
    public boolean isAccessibilityEnabled()
    {
        return AppSettings.getMainInstance().isAccessibilityEnabled();
    }
    
    public void initAccessability(Activity context)
    {
    	accessabilityController = new BoardAccessabilityController(context, this);
    }
    
    public GeneralBoardView(Context context)
    {
    	super(context);
	}
    
    public GeneralBoardView(Context context, AttributeSet attrs)
    {
    	super(context,attrs);
    }

    public GeneralBoardView(Context context, AttributeSet attrs, int defStyle)
    {
    	super(context,attrs,defStyle);
	}
    
    @Override
    protected void init(Context context)
    {
    	super.init(context);
    	
    	setFocusable(true);
    	setOnTouchListener(this);
    	
    	createCells(context);
    	
    	arrangeCells();
    }
    
    /**
     * Returns null here; subclasses must return a cell for every position, because arrangeCells
     * and drawCells call methods on each entry.
     */
    protected BoardCellDraw getCellDraw(Context context, int x, int y)
    {
    	return null;
    }
    
    protected void createCells(Context context)
    {
    	for ( int y = 0; y < getCellCount(); y++ )
        {
	    	for ( int x = 0; x < getCellCount(); x++ )
	    	{    		
	            BoardCellDraw cellRect = getCellDraw(context, x, y);
	            
	            getCells()[y][x] = cellRect;
	    	}
        }
    }
    
    protected void arrangeCells()
    {
    	int cellSize = getCellSize();    	
    	
    	if (cellsBackroundDraw != null)
    	{
    		int marginSize = getCellsMarginSize();
    		// Right and bottom edges subtract 1, so the rectangle spans exactly the cell count
    		// times the cell size in pixels.
    		cellsBackroundDraw.setBounds(marginSize, marginSize, marginSize + getCellCount() * getCellSize() - 1, marginSize + getCellCount()*getCellSize()-1);
    	}
    	
    	for (int x = 0; x < getCellCount(); x++)
        {
        	for (int y = 0; y < getCellCount(); y++)
        	{
        		BoardCellDraw cellRect = getCells()[y][x];
        		    		
	            // Each cell gets a cellSize-square rectangle with inclusive edges, offset from the
	            // margin by its column and row.
	            Rect bounds = new Rect(getCellsMarginSize() + getCellSize()*x, getCellsMarginSize() + getCellSize()*y, getCellsMarginSize() + getCellSize()*x + cellSize - 1, getCellsMarginSize() + getCellSize()*y + cellSize - 1);
	            
				cellRect.SetBounds(bounds);
        	}
        }
    }
    
    public void ActivateCell(BoardPosition boardPos, CellActivationStyle activationStyle)
    {
    	BoardCellDraw draw = getCells()[boardPos.VerPos][boardPos.HorPos];
    	
    	activatedCells.put(draw, boardPos);
    	
    	// Every activated cell is recorded, but only cells whose row plus column is odd get the
    	// visible style; the others stay undrawn yet are still reset by DeactivateAllCells.
    	if ( (boardPos.VerPos + boardPos.HorPos) % 2 == 1)
    		draw.setStatus(activationStyle);
    }
    
    public void DeactivateCell(BoardPosition boardPos)
    {
    	BoardCellDraw rect = getCells()[boardPos.VerPos][boardPos.HorPos];
    	
    	if ( activatedCells.get(rect) != null)
			activatedCells.remove(rect);
    	
		// The status is reset even if the cell was never recorded as activated.
		rect.setStatus(CellActivationStyle.None);
    }
    
    public void DeactivateAllCells()
    {
    	// Resets each recorded cell to None and drops it from the table, leaving the table empty.
    	Enumeration<BoardCellDraw> e = activatedCells.keys();
        while (e.hasMoreElements())
        {
        	BoardCellDraw rect = e.nextElement();
        	rect.setStatus(CellActivationStyle.None);
        	
        	if ( activatedCells.get(rect) != null)
    			activatedCells.remove(rect);
        }
    }
    
    protected void arrangeFigures()
    {
        for (int x = 0; x < getCellCount(); x++)
        {
        	for (int y = 0; y < getCellCount(); y++)
        	{
        		CustomDraw image = getFigures()[y][x];
        		
        		if (image != null)
        		{
        			image.arrange(CalcFigureXCoord(x), CalcFigureYCoord(y), getFigureSize());
        		}
        	}
        }
    }
    
    protected Paint getPositionsPaint()
    {
    	Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTextSize(getPositionsFontSize());
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.LEFT);
		
		return paint;
    }
    
    /**
     * Positions and optionally fades in the drawable without storing it in the grid; it returns
     * null when no animation is requested.
     */
    public ObjectAnimator PlaceCustomDraw(CustomDraw image, int cellX, int cellY, boolean useAnimation, long animationStartDelay)
    												throws Exception
    {
        if ( cellX < 0 || cellX >= getCellCount() || cellY < 0 || cellY >= getCellCount())
            throw new Exception("Invalid positions.");
        
        image.arrange(CalcFigureXCoord(cellX), CalcFigureYCoord(cellY), getFigureSize());
                
        ObjectAnimator animator = null;
        
        if (useAnimation)
        {
        	// Alpha starts at 0 so the figure stays invisible until the posted animator, delayed
        	// by animationStartDelay, fades it to 255 over 250.
        	image.setAlpha(0);
        	 
        	animator = CreateAppearAnimStoryboard(image);
        	
        	animator.setStartDelay(animationStartDelay);
        	
        	post(new AnimationThread(animator));
        }
        
        return animator;
    }
    
    public void PlaceFigure(CustomDraw image, int cellX, int cellY, boolean useAnimation)
    							throws Exception 
    {
    	PlaceCustomDraw(image, cellX, cellY, useAnimation, 0);
    	
    	// Stored only after PlaceCustomDraw has validated the position, so an invalid cell throws
    	// before the grid changes.
    	getFigures()[cellY][cellX] = image;
    	
    	topFigure = image;
    	    	
    	// An immediate redraw is requested only without animation; with animation the figure
    	// starts transparent and the posted fade takes over.
    	if (!useAnimation)
    		invalidate();
    }
    
    public CustomDraw GetFigure(int cellX, int cellY) throws Exception
    {
    	if ( cellX < 0 || cellX >= getCellCount() || cellY < 0 || cellY >= getCellCount())
            throw new Exception("Invalid positions.");
    	
    	return getFigures()[cellY][cellX];
    }
    
    public void MoveFigure(int fromCellX, int fromCellY, int toCellX, int toCellY)
    {
        MoveFigure(fromCellX, fromCellY, toCellX, toCellY, null);
    }
    
    public void MoveFigure(int fromCellX, int fromCellY, int toCellX, int toCellY, final GeneralListener onComplete) {
        // No range check here, so indices outside 0..7 throw ArrayIndexOutOfBoundsException; an
        // empty source cell does nothing.
        final CustomDraw figure = getFigures()[fromCellY][fromCellX];
        
        if (figure != null)
        {
        	int toXCoord = CalcFigureXCoord(toCellX);
        	int toYCoord = CalcFigureYCoord(toCellY);
        	
            // The grid is updated before the slide runs, so queries see the new position at once,
            // and any figure already at the destination is overwritten.
            getFigures()[toCellY][toCellX] = figure;
            
            getFigures()[fromCellY][fromCellX] = null;
            
            topFigure = figure;
            
            AnimatorSet storyBoard = CreateMovementAnimStoryboard(figure, toXCoord, toYCoord, 250);
            
            if (onComplete != null)
            {
            	storyBoard.addListener(new Animator.AnimatorListener()
                {
					@Override
					public void onAnimationCancel(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// The listener object, not the view, is passed as the sender.
						onComplete.OnEvent(this);
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationStart(Animator animation) {
					}
        		});
            }
            
            post(new AnimationThread(storyBoard));
        }
    }
    
    public void ReplaceFigure(int fromCellX, int fromCellY, int toCellX, int toCellY) throws Exception
    {
    	 final CustomDraw figure = getFigures()[fromCellY][fromCellX];
         
         if (figure != null)
         {
        	 // The source is cleared before PlaceFigure validates the destination, so an invalid
        	 // destination throws with the figure already out of the grid.
        	 getFigures()[fromCellY][fromCellX] = null;
        	 PlaceFigure(figure, toCellX, toCellY, false);
         }
    }
    
    public boolean HasFigure(int cellX, int cellY)
    {
    	return (getFigures()[cellY][cellX] != null);
    }
    
    public void RemoveFigure(int cellX, int cellY, boolean useAnimation) throws Exception
    {
    	if ( cellX < 0 || cellX >= getCellCount() || cellY < 0 || cellY >= getCellCount())
            throw new Exception("Invalid positions.");
    	
    	final CustomDraw draw = getFigures()[cellY][cellX];
    	
    	// Compared before the null check, so an empty cell also clears topFigure when it is
    	// already null.
    	if (topFigure == draw)
    		topFigure = null;
    	
    	if (draw != null)
    	{
    		// Without animation the cell empties at once; with animation it stays occupied until
    		// the fade ends.
    		if (!useAnimation)
    			getFigures()[cellY][cellX] = null;
    		else
        	{
        		ObjectAnimator storyBoard = this.CreateDisappearAnimStoryboard(cellX, cellY);
        		
        		post(new AnimationThread(storyBoard));
        	}
    	}
    }
    
    private ObjectAnimator CreateDisappearAnimStoryboard(int cellX, int cellY)
    {
    	// Copies are captured so the end handler can find the cell after the method returns.
    	final int cellY1 = cellY;
		final int cellX1 = cellX;
		
		final CustomDraw figure = getFigures()[cellY][cellX];
    	
		ObjectAnimator anim = ObjectAnimator.ofInt(figure, "alpha", 255, 0);
		anim.setDuration(250);
		
    	anim.addListener(new Animator.AnimatorListener()
    	{
								@Override
								public void onAnimationCancel(Animator animation) {
								}

								@Override
								public void onAnimationEnd(Animator animation) {
									// the cell may have been reused while the figure was fading out
									if (getFigures()[cellY1][cellX1] == figure)
										getFigures()[cellY1][cellX1] = null;
								}

								@Override
								public void onAnimationRepeat(Animator animation) {
								}

								@Override
								public void onAnimationStart(Animator animation) {
								}
    						});
    	
    	return anim;
    }
    
    private ObjectAnimator CreateAppearAnimStoryboard(CustomDraw figure)
    {
        ObjectAnimator anim = ObjectAnimator.ofInt(figure, "alpha", 0, 255);
        anim.setDuration(250);
        return anim;
    }
    
    private AnimatorSet CreateMovementAnimStoryboard(CustomDraw figure, int toLeft, int toTop, long duration)
    {
    	// Takes the figure's current bounds as the start point, so a figure already at the target
    	// yields an empty set.
    	Rect pos = figure.getBounds();
        
    	Collection<Animator> items = new ArrayList<Animator>();
        
    	// only one of the animations needs to trigger the invalidation
    	boolean invalidate = true;
    	
        if ( pos.left != toLeft )
        {
        	// A horizontal move uses the invalidating left property; the vertical animator then
        	// uses the plain top property. For a purely vertical move, the vertical animator uses
        	// the invalidating top property instead.
        	ObjectAnimator horAnim = ObjectAnimator.ofInt(figure, "leftInvalidate", pos.left, toLeft);
        	items.add(horAnim);
        	invalidate = false;
        }
        
        if ( pos.top != toTop)
        {
        	ObjectAnimator verAnim;
        	
        	if (invalidate)
        		verAnim = ObjectAnimator.ofInt(figure, "topInvalidate", pos.top, toTop);
        	else
        		verAnim = ObjectAnimator.ofInt(figure, "top", pos.top, toTop);

        	items.add(verAnim);
        }
        
        AnimatorSet set = new AnimatorSet();
        
        set.playTogether(items);
        	  
        set.setDuration(duration);
        
        return set;
    }
    
    public void RemoveAllFigures()
    {
    	for (int x = 0; x < getCellCount(); x++)
        {
        	for (int y = 0; y < getCellCount(); y++)
        	{        		
        		getFigures()[y][x] = null;
        	}
        }
    	topFigure = null;
    }
    
    /**
     * Integer division truncates toward zero: at size 480 with a frame, x = 100 gives (100 - 28) /
     * 53 = 1, and x = 10 gives -18 / 53 = 0. So points in the left margin up to one cell wide map
     * to cell 0.
     */
    public int GetCellPosByCanvasCoord(int x)
    {
    	int res = (x - getCellsMarginSize()) / getCellSize();   
    	
    	return res;
    }
    
    @TargetApi(14)
    @Override
    public boolean dispatchHoverEvent(MotionEvent event)
    {    	
    	int action = event.getAction();
    	
    	switch (action)
    	{
    		// Entering resets the controller's last announced cell before the position is
    		// recorded.
    		case MotionEvent.ACTION_HOVER_ENTER:
    			
    			if (accessabilityController != null)
    				accessabilityController.lastHoverHash = 0;
    			
    			// falls through to record the hover position
    		case MotionEvent.ACTION_HOVER_MOVE:
    			if (accessabilityController != null)
    			{
    				accessabilityController.x = (int)event.getX();
    				accessabilityController.y = (int)event.getY();
    				// Only the raw pixels are stored here; the controller's timer decides when the
    				// position has settled.
    				accessabilityController.isChanged = true;
    			}
    			break;
    	}
    	
    	// The event is always passed on to the framework.
    	return super.dispatchHoverEvent(event);
    }
    
    public String getAccessibilityCellHoverDescription(int xCellPos, int yCellPos)
    {
    	return null;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
    	// Read-only boards return false so the touch is not consumed.
    	if (IsReadOnly)
    		return false;
    	
    	switch (event.getAction()) 
        {
	        case MotionEvent.ACTION_UP:
	        	
	            // Only the finger lift selects a cell; the coordinates are not range checked
	            // before the listener gets them.
	            int xCellPos = GetCellPosByCanvasCoord((int)event.getX());
	            int yCellPos = GetCellPosByCanvasCoord((int)event.getY());
	            
	            if (OnCellSelected != null)
	            	OnCellSelected.OnCellSelected(xCellPos, yCellPos);
	            
	            break;
	    }
    	
    	// Every other touch action is consumed with a redraw as well.
    	invalidate();
    	
    	return true;
    }
    
    protected void drawCells(Canvas canvas)
    {    	    	
        if (cellsBackroundDraw != null)
        	cellsBackroundDraw.draw(canvas);
        
        for (int y = 0; y < getCellCount(); y++)
        {
	    	for (int x = 0; x < getCellCount(); x++)
	        {
	        	// Cells with status None are skipped, so only activated cells are painted over the
	        	// cell background.
	        	if (getCells()[y][x].getStatus() != CellActivationStyle.None)
	        		getCells()[y][x].Draw(canvas);
	        }
        }
    }
    
    protected void drawPositions(Canvas canvas)
    {   
    	int dx = getPositionsFontSize()/3;
    	int dy = getPositionsFontSize()/2;
        
        // Incremented before use, so the columns are labelled from 'A' upward.
        char ch = '@';
        
        for (int i = 0; i < getCellCount(); i++)
        {
        	ch++;
        	
        	String text = Character.toString(ch);
        	// Centres each letter on its column: at size 480 with a frame, i = 0 gives 0 + 28 - 5
        	// + 26 = 49.
        	int left = getCellSize() * i + getCellsMarginSize() - getFigureMarginSize() + getCellSize()/2;
	        int topTop = (int)(getPositionsFontSize() * 1.5);
	        // The bottom labels sit the same distance below the grid as the top ones sit from the
	        // edge: with a font of 14, topTop is 21 and the bottom baseline is 480 - 28 + 21 =
	        // 473.
	        int topBotton = BoardSize - getCellsMarginSize() + topTop;
	        
	        drawPosition(canvas, text, left, topTop, dx, dy);
	        drawPosition(canvas, text, left, topBotton, dx, dy);
        }
        
        for (int i = 0; i < getCellCount(); i++)
        {
        	// Rows are numbered from the cell count down to 1, so the top row shows 8.
        	String text = Integer.toString(getCellCount() - i);
        	
        	int leftLeft = getCellsMarginSize()/3;
        	int leftRight = BoardSize - getCellsMarginSize() + leftLeft;
        	int top = (getCellSize() * i + getCellsMarginSize()) + (getCellSize() + getPositionsFontSize())/2;
        	
	        drawPosition(canvas, text, leftLeft, top, dx, dy);
	        drawPosition(canvas, text, leftRight, top, dx, dy);
        }
    }
    
    protected void drawPosition(Canvas canvas, String text, int x, int y, int dx, int dy)
    {
    	// Labels are drawn only while the frame is shown, because without it the margin is too
    	// thin to hold them.
    	if (showFrame)
        {
	    	if (isFlippedVertically)
	    	{
	    		canvas.save();
	        	// The view itself is rotated by flipVertically, so each label is turned back by
	        	// 180 degrees around its approximate centre to read upright.
	        	canvas.rotate(180, x + dx, y - dy);
	    	}
	    	
    		canvas.drawText(text, x, y, positionsPaint);
    		
	    	if (isFlippedVertically)
    			canvas.restore();
        }
    }
    
    protected void drawFigures(Canvas canvas)
    {
    	for(int y = 0; y < getCellCount(); y++)
    	{
	        for(int x = 0; x < getCellCount(); x++)
	        {
	        	CustomDraw draw = getFigures()[y][x];
	        	
	        	// The top figure is skipped here and drawn once at the end, so it lands above
	        	// every other figure.
	        	if (draw != null && draw != topFigure)
	        	{
	        		drawFigure(canvas, draw);
	        	}
	        }
    	}
    	
    	if (topFigure != null)
    		drawFigure(canvas, topFigure);
    }
    
    protected void drawFigure(Canvas canvas, CustomDraw draw)
    {
    	if (isFlippedVertically)
		{
			Rect rect = draw.getBounds();
	    	
	    	canvas.save();
	    	
	    	// Counter-rotates each figure around its own centre, so pieces stay upright on a
	    	// rotated view.
	    	canvas.rotate(180, rect.centerX(), rect.centerY());
	    	draw.draw(canvas);
	    	
	    	canvas.restore();
		}
		else
			draw.draw(canvas);
    }
    
    private long lastFps = 0;
    
    private long lastTime = 0;
    
    Paint fpsPaint = getFPSPaint();
    
    protected Paint getFPSPaint()
    {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(getFigureSize());
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        
        return paint;
    }
    
    protected void drawFPS(Canvas canvas)
    {
        long curTime = DateTime.Now().getTicks();
        long deltaTime = curTime - lastTime;
        // The estimate is 1000 divided by the ticks elapsed since the previous call.
        long aproxFps = 1000/deltaTime;
        
        // The shown value holds unless the estimate drops or rises by more than 5: with 60 shown,
        // 63 still shows 60, while 58 or 66 replaces it.
        if (Math.abs(aproxFps - lastFps) <= 5 && aproxFps >= lastFps)
        	canvas.drawText("FPS: " + lastFps, 20, getFigureSize(), fpsPaint);
        else
        {
        	canvas.drawText("FPS: " + aproxFps, 20, getFigureSize(), fpsPaint);
            lastFps = aproxFps;
        }
        
        lastTime = curTime;
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
    		super.onDraw(canvas);
    		    	
	        // Activated cells are painted before figures so figures cover them.
	        drawCells(canvas);        // draw background first
	        drawFigures(canvas);
    }
    
    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld)
    {
    	BoardSize = xNew;
    	
    	// The label paint is rebuilt so its font size follows the margin for the new width.
    	positionsPaint = getPositionsPaint();
    	
    	if (backroundDraw != null)
    	{
    		// The board background is squared to the width, matching the quadratic measure.
    		backroundDraw.setBounds(0, 0, xNew - 1, xNew - 1);
    	}
		
	    arrangeCells();
	    
	    arrangeFigures();
    	
    	// The base handler stores the width again and re-arranges the custom background, so that
    	// step is not repeated here.
    	super.onSizeChanged(xNew, yNew, xOld, yOld);
    }
}
