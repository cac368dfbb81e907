/*
 * Callbacks the judge sends to its listener: a roll request, the rolled dice, and each performed,
 * skipped or undone move.
 */
package elmelio.games.backgammon;

import elmelio.games.board.FigureColor;
import elmelio.games.board.GamePlayer;

public interface BGMoveDelegate 
{
	public void onMoveSkipped(GamePlayer nextMovePlayer);
	
	public void onMovePerformed(BGMove move, GamePlayer nextMovePlayer, String oldData);
	
	public void onMoveUndone(BGMove move, GamePlayer nextMovePlayer, String oldData);
	
	public void onDiceRolling(FigureColor color);
	
	public void onDiceRolled(BGDiceResult diceResult, FigureColor color);
}
