/*
 * Draws one die and animates its roll. The six face images are static, so every die shares them.
 * draw rotates the canvas by degree and paints the face chosen by value. roll drives setDegree
 * through an ObjectAnimator on "degree". That call reshuffles the face mid-turn, and at the end it
 * resets the angle and calls the optional listener.
 */
package elmelio.ui.backgammon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

import elmelio.ui.AnimationThread;
import elmelio.ui.R;
import elmelio.ui.games.board.MBitmap;
import elmelio.ui.games.board.MDraw;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import elmelio.utility.GeneralListener;

public class BGDiceDraw extends MDraw {
	/**
	 * Face images indexed from 0 to 5 for die faces 1 to 6.
	 */
	public static int DiceResources[] = {R.drawable.dice_x1, R.drawable.dice_x2, R.drawable.dice_x3, R.drawable.dice_x4, R.drawable.dice_x5, R.drawable.dice_x6,};
	
	/**
	 * Static and shared by all dice, so the last arrange call sets the size used by every die.
	 */
	protected static MBitmap bitmapDiceX1	= null;	
	protected static MBitmap bitmapDiceX2	= null;		
	protected static MBitmap bitmapDiceX3	= null;
	protected static MBitmap bitmapDiceX4 	= null;
	protected static MBitmap bitmapDiceX5 	= null;
	protected static MBitmap bitmapDiceX6	= null;

	/**
	 * Face from 1 to 6. Any other value makes draw paint nothing.
	 */
	protected int value = 1;
	
	protected int degree = 0;
	protected ObjectAnimator rollAnim = null;

	public BGDiceDraw(View view) {
		super(view);
		
		p = new Paint();
		
		if (bitmapDiceX1 == null)
			bitmapDiceX1 = new MBitmap(view, DiceResources[0]);
		
		if (bitmapDiceX2 == null)
			bitmapDiceX2 = new MBitmap(view, DiceResources[1]);	
		
		if (bitmapDiceX3 == null)
			bitmapDiceX3 = new MBitmap(view, DiceResources[2]);	
		
		if (bitmapDiceX4 == null)
			bitmapDiceX4 = new MBitmap(view, DiceResources[3]);	
		
		if (bitmapDiceX5 == null)
			bitmapDiceX5 = new MBitmap(view, DiceResources[4]);	
		
		if (bitmapDiceX6 == null)
			bitmapDiceX6 = new MBitmap(view, DiceResources[5]);	
		
		bitmap = bitmapDiceX1;
		setValue(1);
	}
	
	public void setValue(int value){
		this.value = value;
	}
	
	public int getValue(){
		return value;
	}
	
	@Override
	public void arrange(int x, int y, int dx, int dy){
		super.x = x;
		super.y = y;
		
		if (bitmapDiceX1 != null)
			bitmapDiceX1.resize(dx, dy);
		
		if (bitmapDiceX2 != null)
			bitmapDiceX2.resize(dx, dy);
		
		if (bitmapDiceX3 != null)
			bitmapDiceX3.resize(dx, dy);
		
		if (bitmapDiceX4 != null)
			bitmapDiceX4.resize(dx, dy);

		if (bitmapDiceX5 != null)
			bitmapDiceX5.resize(dx, dy);

		if (bitmapDiceX6 != null)
			bitmapDiceX6.resize(dx, dy);
	}
	
	public void setDegree(int degree){
		this.degree = degree;
		
		// Between 181 and 199 degrees, each frame picks a random face from 1 to 6, so the shown
		// face keeps changing during each turn.
		if (degree > 180 && degree < 200)
			setValue(new Random().nextInt(6)+1);
		
		// postInvalidate requests a redraw and works from any thread.
		view.postInvalidate();
	}

	@Override
	public void draw(Canvas canvas) {
        canvas.save();        
        
        // The rotation is centred on the die's bounds. save and restore limit it to this die.
        canvas.rotate(degree, getBounds().exactCenterX(), getBounds().exactCenterY());
        
        switch(value){
        case 1:
        	canvas.drawBitmap(bitmapDiceX1.getBitmap(), x, y, p);
        	break;
        case 2:
        	canvas.drawBitmap(bitmapDiceX2.getBitmap(), x, y, p);
        	break;
        case 3:
        	canvas.drawBitmap(bitmapDiceX3.getBitmap(), x, y, p);
        	break;
        case 4:
        	canvas.drawBitmap(bitmapDiceX4.getBitmap(), x, y, p);
        	break;
        case 5:
        	canvas.drawBitmap(bitmapDiceX5.getBitmap(), x, y, p);
        	break;
        case 6:
        	canvas.drawBitmap(bitmapDiceX6.getBitmap(), x, y, p);
        	break;
        }       
        
        canvas.restore(); 
	}
	
	public void roll(final GeneralListener listener){
    	// Any earlier roll is cancelled and dropped so that two animators never write degree at
    	// once.
    	if (rollAnim != null){
			if (rollAnim.isRunning())
				rollAnim.cancel();
			
			rollAnim = null;
		}    	    	
    	
    	rollAnim = createRotationAnim(listener);
    	
    	//animate
        view.post(new AnimationThread(rollAnim));
	}
	
	private ObjectAnimator createRotationAnim(final GeneralListener listener){
		// The animator sets degree from 0 to 360 through setDegree, found by the property name
		// "degree".
		ObjectAnimator anim = ObjectAnimator.ofInt(this, "degree", 0, 360);
		
		// One run plus 5 repeats gives 6 turns of 200 ms, about 1.2 s in total.
		anim.setRepeatCount(5);
		anim.setDuration(200);
		
		anim.addListener(new Animator.AnimatorListener() {			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {		
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// Resets the angle so the die rests upright, then calls the listener, if any, with
				// null.
				rollAnim = null;		
				setDegree(0);
				
				if (listener != null)
					listener.OnEvent(null);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		
		return anim;
	}
}
