/*
 * Callback whose implementers receive an int message ID through OnSendMessage.
 */
package elmelio.ui.games;

public interface OnMessageListener
{
	void OnSendMessage(int messageID);
}
