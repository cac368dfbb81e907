package elmelio.games.checkers;

public interface IDrawEstimateDelegate {
	/**
	 * Gives the progress value toward the estimate target.
	 */
	public void OnDrawEstimate(int current, int toEstimate);
}
