/*
 * Drives the game's side widgets: a clock text, an optional level label, two score texts and two
 * spinning images marking the active side. Init must run after the view IDs are set and before any
 * side or time call. It creates the rotation animators those calls use, and it starts a timer
 * whose listener refreshes the clock. The TimeWatcher stays suspended from construction until
 * StartTime or ResumeTime runs. Suspending also stops the spin, and resuming restarts it only for
 * the active side.
 */
package elmelio.ui.dots;

import android.app.Activity;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import elmelio.ui.R;
import elmelio.ui.games.GameSettings;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import elmelio.utility.ActivityTimer;
import elmelio.utility.GeneralListener;
import elmelio.utility.TimeSpan;
import elmelio.utility.TimeWatcher;

public class DotsGadgetController
{
	public TimeWatcher Watcher = new TimeWatcher();
	public Activity activity = null;
	private ObjectAnimator leftAnim = null;
	private ObjectAnimator rightAnim = null;
	private PositionSide activeSide = null;
	
	public int leftViewID = 0, rightViewID = 0, timerViewID = 0, leftScoresViewID = 0, rightScoresViewID = 0, levelViewID = 0;
	private GameSettings settings = null;
	
	public enum PositionSide
	{
		Left,
		Right
	}
	
	public DotsGadgetController(Activity a, GameSettings settings)
	{
		this.activity = a;
		this.settings = settings;
		this.Watcher.Suspend();
	}
	
	public void Init()
	{
		ActivityTimer m_Timer = new ActivityTimer(this.activity); 
		m_Timer.setActionListener(new GeneralListener()
		{
			@Override
			public void OnEvent(Object serder)
			{
				UpdateTime();
			}
		}, true);
		
		ImageView left = (ImageView) this.activity.findViewById(this.leftViewID);
		ImageView right = (ImageView) this.activity.findViewById(this.rightViewID);
		
		if (leftAnim == null)
			leftAnim = CreateRotationAnim(left);
		if (rightAnim == null)
			rightAnim = CreateRotationAnim(right);
	}
	
	private void SuspendAnimations()
	{
		rightAnim.cancel();
		leftAnim.cancel();
	}
	
	private void ResumeAnimations()
	{
		if (activeSide != null)
		{
			if (activeSide == PositionSide.Left)
				leftAnim.start();
			else
				rightAnim.start();
		}
	}
	
	public void ActivateSide(final PositionSide side)
	{
		// Ignores null and the already active side, so repeated calls don't restart the spin.
		if (side == null || side == activeSide)
			return;
		
		activeSide = side;
		
		// Posting to the main looper lets callers on any thread switch which image spins.
		new Handler(activity.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (side == PositionSide.Left)
				{
					rightAnim.cancel();
					leftAnim.start();
				}
				else
				{
					leftAnim.cancel();
					rightAnim.start();
				}
			}
		});
	}
	
	private void UpdateTime()
	{
		TimeSpan duration = Watcher.getDuration();
		
		String time = duration.toString();
		
		TextView timeView = (TextView) activity.findViewById(this.timerViewID);
		timeView.setText(time);
		
		if (this.levelViewID > 0 && settings != null && !settings.getIsOnlineMultiplayer())
		{
			// The level counts from 1 at the minimum, e.g. minimum 2 and difficulty 4 give level
			// 3; the text begins with a space.
			String level = " " + settings.getTranslation(R.string.term_stats_level) + " " + (settings.getDifficultyValue() - settings.MinDifficultyValue + 1);
			this.updateLevel(level);
		}
	}
	
	public void updateLevel(String text)
	{
		TextView levelView = (TextView) activity.findViewById(this.levelViewID);
		levelView.setText(text);
	}
	
	private ObjectAnimator CreateRotationAnim(ImageView figure)
	{
		// Turns the image a full circle over two seconds and then back, endlessly.
		ObjectAnimator anim = ObjectAnimator.ofFloat(figure, "rotation", new float[] {0, 360});
		// repeat forever, reversing direction each time
		anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);
		anim.setDuration(2000);
		return anim;
	}
	
	public void StartTime(TimeSpan span)
	{
		Watcher.Start(span.Ticks);
	}
	
	public void SuspendTime()
	{
		SuspendAnimations();
		Watcher.Suspend();
	}
	
	public void ResumeTime()
	{
		ResumeAnimations();
		Watcher.Resume();
	}
	
	public void resetTime()
	{
		SuspendAnimations();
		// Clearing the side lets the next ActivateSide start either image, and ResumeTime then
		// starts none.
		activeSide = null;
		// Restarts and immediately suspends the watcher, so the clock stands still until time is
		// resumed.
		Watcher.Start();
		Watcher.Suspend();
	}
	
	public void UpdateScores(final String leftSide, final String rightSide)
	{
		new Handler(activity.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				TextView left = (TextView) activity.findViewById(leftScoresViewID);
				TextView right = (TextView) activity.findViewById(rightScoresViewID);;
				
				left.setText(leftSide);
				right.setText(rightSide);
			}
		});
	}
}
