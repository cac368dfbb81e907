package elmelio.utility;

import android.app.Activity;
import android.os.Handler;

/**
 * A repeating timer whose listener runs on the activity's UI thread. The pending tick keeps the
 * timer alive, so a caller may hold it only in a local variable.
 */
public class ActivityTimer {
	private final Handler handler;
	/**
	 * The default period is one second. A change applies from the next scheduling.
	 */
	private long period = 1000;
	private boolean once = false;
	private GeneralListener listener;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// The next tick is posted before the listener runs, so a listener that disables the
			// timer removes it.
			if (once)
				handler.removeCallbacks(this);
			else
				handler.postDelayed(this, period);
			if (listener != null)
				listener.OnEvent(ActivityTimer.this);
		}
	};

	public ActivityTimer(final Activity activity) {
		handler = new Handler(activity.getMainLooper());
	}

	public void setPeriod(final long period) {
		this.period = period;
	}

	public void setActionListener(final GeneralListener listener, final boolean enable) {
		this.listener = listener;
		setEnabled(enable);
	}

	/** true (re)starts the period from now; false drops the pending tick. */
	public void setEnabled(final boolean enabled) {
		// Removing first keeps at most one tick pending, however often this is called.
		handler.removeCallbacks(tick);
		if (enabled)
			handler.postDelayed(tick, period);
	}

	/** A timer that fires once after ms; setEnabled(true) arms it again. */
	public static ActivityTimer StartOnce(final Activity activity, final long ms, final GeneralListener listener) {
		ActivityTimer timer = new ActivityTimer(activity);
		timer.once = true;
		timer.setPeriod(ms);
		timer.setActionListener(listener, true);
		return timer;
	}

	public static void SafeSleep(final long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
