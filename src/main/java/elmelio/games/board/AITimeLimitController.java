/*
 * Lowers the search depth when a batch of jobs runs behind schedule. Start begins the clock. After
 * that, the caller calls CheckTimeLimit once per finished job and uses the depth it returns. That
 * depth drops by at most one per call and never rises.
 */
package elmelio.games.board;

import elmelio.utility.TimeWatcher;

public class AITimeLimitController {

	TimeWatcher tWatcher = new TimeWatcher();

	private int MinDepth;
	private int CurrentDepth;
	private int JobsCount;
	private int TimeLimitInMiliseconds;
	private int CurrentJobPart = 0;

	public AITimeLimitController(int minDepth, int initialDepth, int jobsCount,
			int timeLimitInMiliseconds) {
		this.MinDepth = minDepth;
		this.JobsCount = jobsCount;
		this.TimeLimitInMiliseconds = timeLimitInMiliseconds;
		this.CurrentDepth = initialDepth;
	}

	public AITimeLimitController Start() {
		tWatcher.Start();

		return this;
	}

	/**
	 * Returns the depth unchanged, without counting the job, when there are fewer than 3 jobs, no
	 * positive limit, or the depth is at or below MinDepth. Because of the MinDepth test, a depth
	 * that starts above MinDepth never goes below it.
	 */
	public int CheckTimeLimit() {
		if (this.JobsCount < 3 || this.CurrentDepth <= this.MinDepth
				|| this.TimeLimitInMiliseconds <= 0)
			return this.CurrentDepth;

		CurrentJobPart++;
		// Splits the jobs into thirds, each with a share of the limit. For example, 9 jobs and 900
		// ms give part 3. After job 3 the depth drops if more than 300 ms have passed, after job 6
		// if more than 600 ms, and after every later job if more than 900 ms.
		int part = JobsCount / 3;
		tWatcher.Suspend();
		if ((CurrentJobPart == part && (int) tWatcher.getDuration().getTotalMilliseconds() > TimeLimitInMiliseconds / 3)
				|| (CurrentJobPart == part * 2 && (int) tWatcher.getDuration().getTotalMilliseconds() > TimeLimitInMiliseconds * 2 / 3)
				|| (CurrentJobPart > part * 2 && (int) tWatcher.getDuration()
						.getTotalMilliseconds() > TimeLimitInMiliseconds)) {
			CurrentDepth--;
		}

		tWatcher.Resume();
		return CurrentDepth;
	}
}
