/*
 * Callback receiving one decoded OnlineGameMessage, used for opponent moves.
 */
package elmelio.games.services;

public interface OnMoveReveicedListener
{
	public void onMoveReveiced(OnlineGameMessage message);
}
