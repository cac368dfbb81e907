/*
 * Builds fade animators that drive an integer alpha property on any target object between 255 and
 * 0, over a duration given in milliseconds.
 */
package elmelio.ui;

import com.nineoldandroids.animation.ObjectAnimator;

public class AnimationStore {

	public static ObjectAnimator CreateDisappearAnim(Object figure, int duration) {
		ObjectAnimator anim = ObjectAnimator.ofInt(figure, "alpha", 255, 0);
		anim.setDuration(duration);
		return anim;		
	}

	public static ObjectAnimator CreateAppearAnim(Object figure, int duration) {
		ObjectAnimator anim = ObjectAnimator.ofInt(figure, "alpha", 0, 255);
		anim.setDuration(duration);
		return anim;
	}
}
