package elmelio.games.checkers;

public interface IDrawEstimateDelegate {
	/**
	 * Gives the board's draw estimate counter (-1 while no estimate runs) and how often the
	 * position has occurred.
	 */
	public void OnDrawEstimate(int drawEstimateCounter, int repetitionCount);
}
