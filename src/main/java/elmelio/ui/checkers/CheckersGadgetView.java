/*
 * Two-row strip, one row for the top player and one for the bottom, showing how many plain
 * checkers and queens each side has. DefineFigures creates one drawable per possible piece, and
 * RecalcBounds lays them out on each size change. UpdateState shows the first N drawables of each
 * list with alpha 255 and hides the rest with alpha 0. Plain checkers fill columns from the left
 * and queens from the right end, with queensIndent columns reserved beyond the checker columns.
 * DefineFigures has to run before the view is sized, or the drawables get no bounds until the next
 * size change.
 */
package elmelio.ui.checkers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.checkers.CheckersPlayerState;
import elmelio.ui.ViewUtils;

public class CheckersGadgetView extends View {
	/**
	 * Height cap of 44 dp, converted to pixels in maxHeight; each row may use at most half of it
	 * minus 2.
	 */
	private final int MaxHeightInDP = 44;
	
	private int maxHeight = 0;
		
	/**
	 * Extra columns added after MaxCheckers, separating plain checkers from queens.
	 */
	private final int queensIndent = 3;
	
	private final int hMargin = 2;
	private final int vMargin = 1;
			
	protected int MaxCheckers = 12;
	
	private List<Drawable> topCheckers = new ArrayList<Drawable>();
	private List<Drawable> topQueens = new ArrayList<Drawable>();
	
	private List<Drawable> downCheckers = new ArrayList<Drawable>();
	private List<Drawable> downQueens = new ArrayList<Drawable>();
	
	public CheckersGadgetView(Context context) {
		super(context);
		
		maxHeight = (int)ViewUtils.convertDpToPixel(MaxHeightInDP, context);
	}
	
	public CheckersGadgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		maxHeight = (int)ViewUtils.convertDpToPixel(MaxHeightInDP, context);
	}
	
	public CheckersGadgetView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		maxHeight = (int)ViewUtils.convertDpToPixel(MaxHeightInDP, context);
	}
	
	/**
	 * Creates maxCheckersCount checkers and half as many queens per side. mutate gives each
	 * drawable its own state, so changing one drawable's alpha leaves the others from the same
	 * resource alone. Queens start hidden; checkers stay visible until UpdateState runs.
	 */
	public void DefineFigures(int maxCheckersCount, int resTopChecker,int  resDownChecker, int resTopQueen, int resDownQueen) {
		MaxCheckers = maxCheckersCount;
		
		topCheckers.clear();
		topQueens.clear();
		
	    downCheckers.clear();
	    downQueens.clear();
	    
	    Drawable d;
	    
	    for (int i=0; i < maxCheckersCount / 2; i++) {
	    	d = getResources().getDrawable(resTopQueen).mutate();
	    	topQueens.add(d);
	    	d.setAlpha(0);
	    	
	    	d = getResources().getDrawable(resDownQueen).mutate();
	    	downQueens.add(d);
	    	d.setAlpha(0);
	    }
	    
	    for (int i=0; i < maxCheckersCount; i++) {
			d = getResources().getDrawable(resTopChecker).mutate();
	    	topCheckers.add(d);
	    	
	    	d = getResources().getDrawable(resDownChecker).mutate();
	    	downCheckers.add(d);
	    }
	}
	
	/**
	 * Queens go right to left from column MaxCheckers + queensIndent - 1, and checkers go left to
	 * right from column 0. With 12 checkers, queens start at column 14. As long as visible
	 * checkers plus visible queens never exceed MaxCheckers, at least queensIndent empty columns
	 * separate the two groups.
	 */
	private void RecalcBounds() {
		int i = MaxCheckers + queensIndent - 1;
		
		for (Drawable d : topQueens) {
			PlaceFigure(d, i, 0);
			i--;
		}
		
		i = MaxCheckers + queensIndent - 1;
		for (Drawable d : downQueens) {
			PlaceFigure(d, i, 1);
			i--;
		}
		
		i = 0;
		for (Drawable d : topCheckers) {
			PlaceFigure(d, i, 0);
			i++;
		}
		
		i = 0;
		for (Drawable d : downCheckers) {
			PlaceFigure(d, i, 1);
			i++;
		}
	}
	
	/**
	 * Each column is the figure size plus hMargin wide, and each row the figure size plus vMargin
	 * high, both offset by one margin. Example: size 18 puts column 14 at x 282 to 300 and row 1
	 * at y 20 to 38.
	 */
	private void PlaceFigure (Drawable figure, int horPos, int verPos) {
		int fSize = getFigureSize(getWidth());
		
		int chSize = fSize + hMargin;
		int cvSize = fSize + vMargin;
		
		Rect bounds = new Rect();
		bounds.set(
				horPos * chSize + hMargin, 
				verPos * cvSize + vMargin, 
				horPos * chSize + hMargin + fSize, 
				verPos * cvSize + vMargin + fSize);
		
		figure.setBounds(bounds);
	}
	
	/**
	 * Fits MaxCheckers + queensIndent columns into the width minus 2, subtracting hMargin from
	 * each, and caps the result at half of maxHeight minus 2. Example: width 302 with 12 checkers
	 * gives 300 / 15 - 2 = 18; if maxHeight is 88, the cap is 42, so 18 is used.
	 */
	private int getFigureSize(int width) {
		int maxSize = maxHeight / 2 - 2;
    	int w = width - 2;
    	
    	int size = w / (MaxCheckers + queensIndent) - hMargin;

    	return Math.min(maxSize, size);
	}
	
	public void InitState (CheckersPlayerState stateTop, CheckersPlayerState stateDown){
		UpdateState(stateTop, stateDown);
	}
	
	/**
	 * The pre-decrement makes the first N drawables of each list opaque and the rest transparent.
	 * N is the queen count for queens and total checkers minus queens for plain checkers. Example:
	 * TotalCheckers 9 with 2 queens shows two queens and seven checkers. postInvalidate allows
	 * calls from outside the UI thread.
	 */
	public void UpdateState (CheckersPlayerState stateTop, CheckersPlayerState stateDown){
		int i = stateTop.TotalQueens;
		
		for (Drawable d : topQueens) {
			if (--i >= 0) {
				d.setAlpha(255);
			} else {
				d.setAlpha(0);
			}
		}
		
		i = stateDown.TotalQueens;
		
		for (Drawable d : downQueens) {
			if (--i >= 0) {
				d.setAlpha(255);
			} else {
				d.setAlpha(0);
			}
		}
		
		i = stateTop.TotalCheckers - stateTop.TotalQueens;
		for (Drawable d : topCheckers) {
			if (--i >= 0) {
				d.setAlpha(255);
			} else {
				d.setAlpha(0);
			}
		}
		
		i = stateDown.TotalCheckers - stateDown.TotalQueens;
		for (Drawable d : downCheckers) {
			if (--i >= 0) {
				d.setAlpha(255);
			} else {
				d.setAlpha(0);
			}
		}
		
		postInvalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		
		// Height fits two rows plus margins, sized from the width being measured, since the view's
		// own width is still 0 at the first measure.
		int effectiveHeight = getFigureSize(parentWidth) * 2 + vMargin * 4 - 1;
		
		// Example: figure size 18 gives a height of 18 * 2 + 4 - 1 = 39, which holds row 1 ending
		// at 38.
		setMeasuredDimension(parentWidth, effectiveHeight);
	}
	
	@Override
	protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
		super.onSizeChanged(xNew, yNew, xOld, yOld);
		
		// Bounds depend on getWidth, so they are recomputed after each size change.
		RecalcBounds();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Queens are drawn before checkers, so a checker covers a queen in the same column.
		drawFigures(canvas, topQueens);
		drawFigures(canvas, downQueens);
		
		drawFigures(canvas, topCheckers);
		drawFigures(canvas, downCheckers);
	}
	
	private void drawFigures(Canvas canvas, List<Drawable> items) {
		for (Drawable d : items)
			if (d != null)
				d.draw(canvas);
	}
}
