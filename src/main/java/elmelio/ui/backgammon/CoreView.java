/*
 * Base custom View that keeps an ordered list of MDraw objects and paints an optional background,
 * then each object in list order, then debug text, so later entries appear on top. Subclasses fill
 * the hooks initParams, initObjects and arrangeObjects. init calls all three in that order, and
 * onSizeChanged repeats the first and last with the new size. Moves and fades run as
 * nineoldandroids animators wrapped in AnimationThread and posted to the view. A fade removes its
 * object when it ends.
 */
package elmelio.ui.backgammon;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import elmelio.ui.AnimationThread;
import elmelio.ui.games.board.MDraw;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import elmelio.utility.DateTime;
import elmelio.utility.GeneralListener;

public class CoreView extends View implements View.OnTouchListener {
	public boolean IsReadOnly = false;
	
	protected Drawable backroundDraw = null;
	
	/**
	 * Board dimensions in pixels. These defaults hold until the first onSizeChanged with a
	 * positive width and height replaces them.
	 */
	protected int boardSizeX = 480;
	protected int boardSizeY = 320;
	
	/**
	 * Draw order is list order, so the last entry is painted on top; bringOnFront relies on this.
	 */
	protected List<MDraw> objects  = new ArrayList<MDraw>();
	
	/**
	 * Only flipVertically updates this, and only when the platform supports view rotation.
	 */
	protected boolean isFlippedVertically = false;
	protected boolean isRotated = true;
	
	/**
	 * Last displayed frame-rate value and the tick count of the previous drawFPS call, used to
	 * estimate the rate between frames.
	 */
	private long lastFps = 0;
	private long lastTime = 0;
	
	Paint fpsPaint = getFPSPaint();
	
	public String DebugInfo = "";
	
	public CoreView(Context context) {
		super(context);
	}
	
	public CoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CoreView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Rotates the whole view by 180 degrees to flip the board, or back to 0. Before Honeycomb
	 * nothing changes, including isFlippedVertically.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void flipVertically(boolean flip) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				if (flip)
					this.setRotation(180);
				else
					this.setRotation(0);
				
				isFlippedVertically = flip;
			}
		} catch (Exception err) {
			
		}
	}
	
	public void setRotated(boolean val) {
		isRotated = val;
	}
	
	/**
	 * Runs the hooks in order: parameters first, then object creation, then layout, so
	 * arrangeObjects can use both earlier steps. It then registers this view as its own touch
	 * listener.
	 */
	public void init (Context context) {
		initParams();
		
		initObjects(context);
		
		arrangeObjects();
		
		setFocusable(true);
		setOnTouchListener(this);
	}

	protected void initParams() {
		
	}
	
	protected void initObjects(Context context) {
		
	}
	
	protected void arrangeObjects() {
		
	}
	
	public void addObject(MDraw object) {
		objects.add(object);
	}
	
	public void removeObject(MDraw object) {
		objects.remove(object);
	}
	
	public void removeObjects(List<MDraw> list) {
		for (MDraw draw : list)
			objects.remove(draw);
	}
	
	public void removeObjects() {
		objects.clear();
	}
	
	/**
	 * Without animation the object leaves the list at once. With animation it fades over 250 ms
	 * and leaves the list only when the fade ends, so it stays drawn meanwhile.
	 */
	public void removeObject(final MDraw figure, boolean useAnimation) throws Exception {
		if (!useAnimation) {
			removeObject(figure);
		} else {
			ObjectAnimator storyBoard = createDisappearAnimation(figure);
			
			post(new AnimationThread(storyBoard));
		}
	}
	
	public void moveObject(MDraw objFrom, int toX, int toY) {
		moveObject(objFrom, toX, toY, null);
	}
	
	/**
	 * Animates objFrom to (toX, toY) over 360 ms. When onComplete is given, it runs from the
	 * animator's onAnimationEnd callback.
	 */
	public void moveObject(final MDraw objFrom, int toX, int toY, final GeneralListener onComplete) {	
		AnimatorSet storyBoard = createMovementAnimation(objFrom, toX, toY, 360);
				
		if (onComplete != null) {
			storyBoard.addListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					onComplete.OnEvent(this);
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			});
		}
		
		post(new AnimationThread(storyBoard));
	}
	
	/**
	 * Fades alpha from 255 to 0 over 250 ms, then removes the figure from the list in
	 * onAnimationEnd.
	 */
	private ObjectAnimator createDisappearAnimation (final MDraw figure) {
		ObjectAnimator anim = ObjectAnimator.ofInt(figure, "alpha", 255, 0);
		anim.setDuration(250);
		anim.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				removeObject(figure);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		return anim;
	}
	
	private ObjectAnimator createAppearAnimation (final MDraw figure) {
		ObjectAnimator anim = ObjectAnimator.ofInt(figure, "alpha", 0,255);
		anim.setDuration(250);
		return anim;
	}
	
	/**
	 * Builds one animator per changed axis and plays them together. Only one of them uses an
	 * Invalidate property: the horizontal one if both axes change, otherwise the vertical one.
	 * Example: from left 10, top 20 to (50, 20) gives only a leftInvalidate animator; to (50, 60)
	 * adds a plain top animator alongside it. If neither coordinate changes, the set is empty.
	 */
	protected AnimatorSet createMovementAnimation(MDraw objFrom, int toX, int toY, long duration) {		
		Rect pos = objFrom.getBounds();
		Collection<Animator> items = new ArrayList<Animator>();
		
		boolean invalidate = true;
		
		if (pos.left != toX) {
			ObjectAnimator horAnim = ObjectAnimator.ofInt(objFrom, "leftInvalidate", pos.left, toX);
		    
		    items.add(horAnim);
		    
		    invalidate = false;
		}
		
		if (pos.top != toY) {
			ObjectAnimator verAnim = null;
			
			if (invalidate)
				verAnim = ObjectAnimator.ofInt(objFrom, "topInvalidate", pos.top, toY);
			else
				verAnim = ObjectAnimator.ofInt(objFrom, "top", pos.top, toY);
		    
		    items.add(verAnim);
		}
		
		AnimatorSet set = new AnimatorSet(); 
		set.playTogether(items);
		set.setDuration(duration);	
		
		return set;
	}
	
	/**
	 * Calls diactivate(false) on every object, then requests one redraw.
	 */
	public void deactivateObjects() {
		for (MDraw draw : objects)
			draw.diactivate(false);
		
		invalidate();
	}
	
	protected void drawObjects(Canvas canvas) {
		// Indexed loop that skips null entries in the list.
		for (int i=0; i<objects.size(); i++) {
			MDraw draw = objects.get(i);
			
			if (draw == null)
				continue;
			
			drawObject(canvas, draw);
		}
	}
	
	protected void drawObject(Canvas canvas, MDraw draw) {
		draw.draw(canvas);
	}
	
	protected Paint getFPSPaint() {
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setTextSize(21);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.LEFT);
		
		return paint;
	}
	
	/**
	 * Estimates frames per second as 1000 divided by the ticks since the previous call. The shown
	 * value is kept while the new estimate is equal or up to 5 higher, and replaced otherwise.
	 * Example: with lastFps 60, a delta of 16 gives 62, so 60 stays; a delta of 17 gives 58, which
	 * is lower, so 58 is shown and stored.
	 */
	protected void drawFPS (Canvas canvas) {
		long curTime = DateTime.Now().getTicks();
		
		long deltaTime = curTime - lastTime;
		
		long aproxFps = 1000 / deltaTime;
		
		if (Math.abs(aproxFps - lastFps) <= 05 && aproxFps >= lastFps)
			canvas.drawText("FPS: " + lastFps, 20, 21, fpsPaint);
		else {
			canvas.drawText("FPS: " + aproxFps, 20, 21, fpsPaint);
			lastFps = aproxFps;
		}
		
		lastTime = curTime;
	}
	
	/**
	 * Draws DebugInfo as one line per newline-separated piece, starting at y 21 and stepping 21 px
	 * to match the paint's text size.
	 */
	protected void drawDebug(Canvas canvas) {
		String[] values = DebugInfo.split("\\n");
		int y = 21;
		
		for (String s : values) {
			canvas.drawText(s, 20, y, fpsPaint);
			y += 21;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (backroundDraw != null)
			backroundDraw.draw(canvas);
			
		drawObjects(canvas);
		
		drawDebug(canvas);
	}
	
	/**
	 * Passes the size change straight to View, skipping the layout work of the override below.
	 */
	protected void onOriginalSizeChanged(int xNew, int yNew, int xOld, int yOld) {
		super.onSizeChanged(xNew, yNew, xOld, yOld);
	}
	
	@Override
	protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
		// Zero sizes are ignored, so the last positive size and layout stay. The background bounds
		// end one pixel inside the view, and parameters and layout are recomputed without
		// recreating the objects.
		if (xNew > 0 && yNew > 0) {
			boardSizeX = xNew;
			boardSizeY = yNew;
			
			if (backroundDraw != null)
				backroundDraw.setBounds(0,0,xNew - 1, yNew - 1);
			
			initParams();
			
			arrangeObjects();
		}
		
		super.onSizeChanged(xNew, yNew, xOld, yOld);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
	/**
	 * Moves the object to the end of the list so it is drawn last, over everything else. Objects
	 * not in the list are not added.
	 */
	public void bringOnFront (MDraw draw) {
		if (objects.contains(draw)) {
			objects.remove(draw);
			objects.add(draw);
		}
	}
}
