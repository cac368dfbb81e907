/*
 * Draws a square board view with an optional custom background, and keeps that background sized to
 * the board's measured width. Subclasses supply the background through initBackground, and the
 * cell size and margin through the two overridable getters. The sizing, resize and flip paths each
 * re-run arrangeBackground with those values. A vertical flip rotates the whole view by 180
 * degrees instead of redrawing it.
 */
package elmelio.ui.games.board;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class BaseBoardView extends View
{
    public boolean IsReadOnly = false;
	public boolean IsViewQuadratic = true;

    protected MBoardBkgDraw customBackground = null;
    
    protected boolean showFrame = true;

    /**
     * Side length in pixels that all layout values derive from; it is 480 until onSizeChanged
     * copies in the measured width.
     */
    public int BoardSize = 480;
    
    protected boolean isFlippedVertically = false;
    
    public BaseBoardView(Context context)
    {
		super(context);
    }

    public BaseBoardView(Context context, AttributeSet attrs)
    {
		super(context,attrs);
    }

    public BaseBoardView(Context context, AttributeSet attrs, int defStyle)
    {
		super(context,attrs,defStyle);
    }

    /**
     * The initBackground hook runs first so a subclass can assign customBackground before it is
     * arranged over the current BoardSize.
     */
    protected void init(Context context)
    {
    	initBackground();
    	
    	if (customBackground != null)
    		customBackground.arrange(0, 0, BoardSize - 1);
    }
    
    protected void initBackground()
    {    	
    }
    
    /**
     * Placeholder of 1; subclasses return the real margin that arrangeBackground passes on.
     */
    protected int getCellsMarginSize()
    {
    	return 1;
    }
    
    protected int getCellSize()
    {
    	return 1;
    }
    
    @TargetApi(11)
    public void flipVertically(boolean isFlipped)
    {
    	if (isFlipped != isFlippedVertically)
    	{
        	try
            {
        		// Rotation needs API 11 or later; on older systems the flag stays unchanged, so a
        		// later call with the same value tries again.
        		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        		{
        			if (isFlipped)
        			{
        				setRotation(180);
        			}
        			else
        				setRotation(0);
        			
        			isFlippedVertically = isFlipped;
        			arrangeBackground();
        		}
            }
        	catch (Exception e) 
            {
            }
    	}
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
    	if (customBackground != null)
    		customBackground.draw(canvas);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
    	if (IsViewQuadratic)
    	{
	    	// Height is forced to the width taken from the spec, so a 720-pixel-wide spec yields a
	    	// 720 x 720 view whatever the height spec says.
	    	int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
	        this.setMeasuredDimension(parentWidth, parentWidth);
    	}
    	else
    		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    protected void onOriginalSizeChanged(int xNew, int yNew, int xOld, int yOld)
    {
    	super.onSizeChanged(xNew, yNew, xOld, yOld);
    }
    
    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld)
    {
    	// Only the width is used as the board side; the background is re-laid out before the
    	// framework's own handler runs.
    	BoardSize = xNew;
    		
    	arrangeBackground();
    	
    	super.onSizeChanged(xNew, yNew, xOld, yOld);
    }
    
    protected void arrangeBackground()
    {
    	if (customBackground != null)
    		customBackground.arrange(0, 0, BoardSize, BoardSize, getCellsMarginSize(), getCellSize(), isFlippedVertically, showFrame);
    }
}
