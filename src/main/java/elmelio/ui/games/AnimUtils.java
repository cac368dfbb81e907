/*
 * Builds nineoldandroids animators for board figures: fading a drawable's alpha in from 0 to 255
 * or out from 255 to 0, and sliding it to a new left and top through a DrawableWrapper. Each
 * factory only configures and returns the animator, so the caller must start it.
 */
package elmelio.ui.games;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import elmelio.ui.DrawableWrapper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import elmelio.utility.GeneralListener;

public class AnimUtils
{
	public static ObjectAnimator CreateAppearAnimStoryboard(final Drawable figure,
			long duration)
	{
		final ObjectAnimator oa = ObjectAnimator.ofInt(figure, "alpha", 0, 255);
		oa.setDuration(duration);

		return oa;
	}

	public static ObjectAnimator CreateDisappearAnimStoryboard(
			final Drawable figure,
			long duration,
			final GeneralListener onEndListener)
	{
		ObjectAnimator oa = ObjectAnimator.ofInt(figure, "alpha", 255, 0);
		oa.setDuration(duration);
		
		if (onEndListener != null)
			oa.addListener(new Animator.AnimatorListener()
			{
				@Override
				public void onAnimationStart(Animator animation) { }
				
				@Override
				public void onAnimationRepeat(Animator animation) { }
				
				@Override
				public void onAnimationEnd(Animator animation)
				{
					// Hands the faded drawable itself back to the listener once the alpha
					// animation ends.
					onEndListener.OnEvent(figure);
				}
				
				@Override
				public void onAnimationCancel(Animator animation) { }
			});

		return oa;
	}

	public static AnimatorSet CreateMovementAnimStoryboard(
			Drawable figure,
			int toLeft,
			int toTop,
			long duration)
	{
		// Start values are read from the bounds now, when the set is built, not when it starts.
		Rect pos = figure.getBounds();
		DrawableWrapper wrapper = new DrawableWrapper(figure);

		ObjectAnimator oaLeft = ObjectAnimator.ofInt(wrapper, "left", pos.left, toLeft);
		ObjectAnimator oaTop = ObjectAnimator.ofInt(wrapper, "top", pos.top, toTop);

		AnimatorSet set = new AnimatorSet();
		set.playTogether(oaLeft, oaTop);
		// The set's duration is applied to both children, so left and top move in step and finish
		// together.
		set.setDuration(duration);

		return set;
	}
}
