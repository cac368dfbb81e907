/*
 * Contract a game screen offers to game logic: whose turn it is, timeout updates, sounds, starting
 * or ending a game, and whether play has begun.
 */
package elmelio.ui.games;

import elmelio.ui.Sounds;

public interface BoardGameManager
{
	public boolean isManualPlayerTurn();
	
	public void UpdateTimeOut(int seconds);
	
	public void TerminateGame();
	
	public Sounds getSounds();
	
	public void AutoStart();
	
	public void StartGameHelper(boolean playInitial) throws Exception;

	public boolean isGameStarted(int movesCount);

	public boolean isGameStarted();
}
