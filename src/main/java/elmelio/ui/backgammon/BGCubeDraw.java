/*
 * Draws the doubling cube and animates a roll. The cube keeps one scaled bitmap per face, and draw
 * picks one by value while rotating the canvas by degree. A roll runs an ObjectAnimator on the
 * "degree" property, which calls setDegree for each frame. Within each turn, setDegree picks a
 * random face, and at the end it resets the angle and notifies the listener.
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

public class BGCubeDraw extends MDraw {

	protected MBitmap bitmapCubeX2	= null;	
	protected MBitmap bitmapCubeX4	= null;		
	protected MBitmap bitmapCubeX8	= null;
	protected MBitmap bitmapCubeX16 = null;
	protected MBitmap bitmapCubeX32 = null;
	protected MBitmap bitmapCubeX64 = null;

	/**
	 * Face index from 1 to 6. Any other value makes draw paint nothing.
	 */
	protected int value = 1;
	
	/**
	 * Rotation in degrees. The animator drives it from 0 to 360 on each pass.
	 */
	protected int degree = 0;
	protected ObjectAnimator rollAnim = null;

	public BGCubeDraw(View view) {
		super(view);
		
		p = new Paint();
		
		if (bitmapCubeX2 == null)
			bitmapCubeX2 = new MBitmap(view, R.drawable.cube_x2);
		
		if (bitmapCubeX4 == null)
			bitmapCubeX4 = new MBitmap(view, R.drawable.cube_x4);	
		
		if (bitmapCubeX8 == null)
			bitmapCubeX8 = new MBitmap(view, R.drawable.cube_x8);	
		
		if (bitmapCubeX16 == null)
			bitmapCubeX16 = new MBitmap(view, R.drawable.cube_x16);	
		
		if (bitmapCubeX32 == null)
			bitmapCubeX32 = new MBitmap(view, R.drawable.cube_x32);	
		
		if (bitmapCubeX64 == null)
			bitmapCubeX64 = new MBitmap(view, R.drawable.cube_x64);	
		
		bitmap = bitmapCubeX64;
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
		
		if (bitmapCubeX2 != null)
			bitmapCubeX2.resize(dx, dy);
		
		if (bitmapCubeX4 != null)
			bitmapCubeX4.resize(dx, dy);
		
		if (bitmapCubeX8 != null)
			bitmapCubeX8.resize(dx, dy);
		
		if (bitmapCubeX16 != null)
			bitmapCubeX16.resize(dx, dy);

		if (bitmapCubeX32 != null)
			bitmapCubeX32.resize(dx, dy);

		if (bitmapCubeX64 != null)
			bitmapCubeX64.resize(dx, dy);
	}
	
	public void setDegree(int degree){
		this.degree = degree;
		
		// While the angle is strictly between 180 and 199, each frame picks a new random face from
		// 1 to 6. This reshuffles the face during every turn of the roll.
		if (degree > 180 && degree < 200)
			setValue(new Random().nextInt(6)+1);
		
		// postInvalidate requests a redraw and can be called off the UI thread.
		view.postInvalidate();
	}

	@Override
	public void draw(Canvas canvas) {
        canvas.save();        
        
        // Rotates about the centre of the drawable's bounds. save and restore keep the rotation
        // from affecting later drawing on the same canvas.
        canvas.rotate(degree, getBounds().exactCenterX(), getBounds().exactCenterY());
        
        switch(value){
        // Value n draws the face whose image stands for 2 to the power n, so 1 shows x2 and 6
        // shows x64.
        case 1:
        	canvas.drawBitmap(bitmapCubeX2.getBitmap(), x, y, p);
        	break;
        case 2:
        	canvas.drawBitmap(bitmapCubeX4.getBitmap(), x, y, p);
        	break;
        case 3:
        	canvas.drawBitmap(bitmapCubeX8.getBitmap(), x, y, p);
        	break;
        case 4:
        	canvas.drawBitmap(bitmapCubeX16.getBitmap(), x, y, p);
        	break;
        case 5:
        	canvas.drawBitmap(bitmapCubeX32.getBitmap(), x, y, p);
        	break;
        case 6:
        	canvas.drawBitmap(bitmapCubeX64.getBitmap(), x, y, p);
        	break;
        }       
        
        canvas.restore(); 
	}
	
	public void roll(final GeneralListener listener){
    	// A roll already in progress is cancelled and dropped so that only one animator drives
    	// degree at a time.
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
		// The "degree" property is resolved to setDegree by the animator.
		ObjectAnimator anim = ObjectAnimator.ofInt(this, "degree", 0, 360);
		
		// One run plus 5 repeats makes 6 full turns of 200 ms each, or about 1.2 s.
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
				// Clears the reference and resets the angle to 0 so the cube rests upright. The
				// listener, if any, is then called with null.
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
