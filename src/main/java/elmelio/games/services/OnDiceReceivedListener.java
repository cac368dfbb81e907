/*
 * Callback receiving both dice values of one roll as two ints.
 */
package elmelio.games.services;

public interface OnDiceReceivedListener
{
	public void onDiceReceived(int firstDice, int secondDice);
}
