/*
 * Wraps one animator or animator set in a Runnable so it can be started later. When both are
 * present the single animator takes precedence, and when neither is present run does nothing.
 */
package elmelio.ui;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimationThread implements Runnable {

	AnimatorSet animatorSet = null;
	ObjectAnimator objectAnimator = null;
	
	public AnimationThread(AnimatorSet animatorSet) {
		this.animatorSet = animatorSet;
	}

	public AnimationThread(ObjectAnimator objectAnimator) {
		this.objectAnimator = objectAnimator;
	}
	
	@Override
	public void run() {
		
		if (objectAnimator != null) {
			objectAnimator.start();
		}
		else if (animatorSet != null) {
			animatorSet.start();
		}
	}
}
