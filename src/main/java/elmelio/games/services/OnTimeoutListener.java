/*
 * Two callbacks: onTimeoutTick takes a cycle count, onTimeout takes nothing.
 */
package elmelio.games.services;

public interface OnTimeoutListener
{
	public void onTimeout();

	public void onTimeoutTick(int cycle);
}
