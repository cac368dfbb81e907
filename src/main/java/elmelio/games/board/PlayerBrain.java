/*
 * Pads an AI move so it lasts at least MinMakeMoveTime ms. After 250 ms of work since
 * SetBeginTime, AutoSleep sleeps 700 - 250 = 450 ms. With no start time marked, it sleeps the full
 * time.
 */
package elmelio.games.board;

import elmelio.utility.ActivityTimer;
import elmelio.utility.DateTime;
import elmelio.utility.TimeSpan;

public class PlayerBrain {

	protected DateTime beginMoveTime = null;
	public int MinMakeMoveTime = 700;
	public int Depth = 4;

	protected void SetBeginTime() {
		this.beginMoveTime = DateTime.Now();
	}

	protected void AutoSleep() {
		if (this.beginMoveTime == null) {
			ActivityTimer.SafeSleep(this.MinMakeMoveTime);
		} else {
			DateTime now = DateTime.Now();
			TimeSpan span = new TimeSpan(
					now.getTicks() - this.beginMoveTime.getTicks());
			if (span.getTotalMilliseconds() < this.MinMakeMoveTime) {
				ActivityTimer.SafeSleep(MinMakeMoveTime
						- (int) span.getTotalMilliseconds());
			}
		}
	}
}
