/*
 * Stopwatch based on DateTime.Now ticks. Start backdates the start time by an initial duration.
 * Suspend freezes the reading. Resume restarts from the frozen value, so suspended time is not
 * counted.
 */
package elmelio.utility;

public class TimeWatcher {
	private DateTime startTime = new DateTime(0L);
	private TimeSpan suspendDuration = new TimeSpan(0);
	private boolean isSuspended = false;
	
	public TimeSpan getDuration() {
		return (isSuspended ? suspendDuration : new TimeSpan(DateTime.Now().getTicks() - startTime.getTicks())); 
	}
	
	public TimeSpan getDuration(final TimeSpan max) {
		final TimeSpan duration = getDuration();
		// Caps the reading, so 90,000 elapsed with a max of 60,000 returns max.
		return duration.getTotalMilliseconds() <= max.getTotalMilliseconds() ? duration : max;
	}
	
	public TimeWatcher Start() {
		return Start(0);
	}
	
	public TimeWatcher Start(final long initialDuration) {
		isSuspended = false;
		suspendDuration = new TimeSpan(0);
		startTime = new DateTime(DateTime.Now().getTicks() - initialDuration);
		return this;
	}
	
	public void Suspend() {
		if (!isSuspended) {
			suspendDuration = getDuration();
			isSuspended = true;
		}
	}
	
	public void Resume() {
		if (isSuspended) {
			Start(suspendDuration.Ticks);
			isSuspended = false;
		}
	}
}
