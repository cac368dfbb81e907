/*
 * Runs a one-shot timeout for an activity alongside a once-per-second tick. start sets the started
 * flag, starts the watcher and arms both timers. When the one-shot fires it calls stop and then
 * the listener's onTimeout, and each tick reports the whole seconds left. The timers are created
 * on the first start and afterwards only switched off and on, so later starts and reset reuse them
 * with the same timeout length. reset does nothing unless start has run since the last stop.
 */
package elmelio.games.services;

import android.app.Activity;

import elmelio.utility.ActivityTimer;
import elmelio.utility.GeneralListener;
import elmelio.utility.TimeWatcher;

public class TimeoutManager {
	
	private boolean started = false;
	private Activity context = null;
	private ActivityTimer timerTimeout = null;
	private ActivityTimer timerTimeoutTick = null;
	private TimeWatcher timeWatcher = new TimeWatcher();
	private OnTimeoutListener listener = null;
	private long timeoutInMiliseconds = 0;
	
	public TimeoutManager(Activity context, OnTimeoutListener timeoutListener, long timeoutInMiliseconds){
		this.listener = timeoutListener;
		this.timeoutInMiliseconds = timeoutInMiliseconds;
		this.context = context;
	}
	
	public boolean isStarted() {
		return started;
	}
	
	public void reset() {
		if (started) {
			start();
		}
	}
	
	public void start() {
		started = true;
		timeWatcher.Start();
		if (timerTimeout == null) {
	    	timerTimeout = ActivityTimer.StartOnce(context, timeoutInMiliseconds, new GeneralListener() {
				@Override
				public void OnEvent(Object serder) {
					// stop runs first, so the tick timer is off and started is false by the time
					// onTimeout runs.
					stop();
					listener.onTimeout();
				}
			});
	    	
	    	timerTimeoutTick = new ActivityTimer(context);
	    	timerTimeoutTick.setPeriod(1000);
	    	timerTimeoutTick.setActionListener(new GeneralListener() {
				@Override
				public void OnEvent(Object serder) {
					// Remaining seconds are the timeout in seconds minus the watcher's elapsed
					// seconds: with 30000 ms and 12 s elapsed, the tick reports 18.
					listener.onTimeoutTick((int)(timeoutInMiliseconds / 1000) - timeWatcher.getDuration().getSeconds());
				}
			}, true);
		}
		else {
			// Existing timers are switched off and back on rather than being created again.
			timerTimeout.setEnabled(false);
			timerTimeout.setEnabled(true);
			timerTimeoutTick.setEnabled(false);
			timerTimeoutTick.setEnabled(true);			
		}
	}
	
	public void stop() {
		started = false;
		if (timeWatcher != null) {
			timeWatcher.Suspend();
		}
		if (timerTimeout != null) {
			timerTimeout.setEnabled(false);
		}
		if (timerTimeoutTick != null) {
			timerTimeoutTick.setEnabled(false);
		}
	}
}
