/*
 * Declares what a Reversi player offers: time and depth limits, being told moves or passes,
 * resets, and choosing its own move.
 */
package elmelio.games.reversi;

public interface ReversiEngine {

	public void setGameTime(long time);
	
	public void setRemainingTime(long time);
	
	public void setDepth(int depth);
	
	public void forceMove(int move);
	
	public void forceNull();
	
	public void reset();
	
	public void reset(String data) throws Exception;
	
	public int getMove();
	
	public ReversiBoard getBoard();
	
	public String getName();
}
