/*
 * Pairs a sender with message text, printed as sender, colon, text; ChatContainer appends merged
 * lines straight into Message.
 */
package elmelio.games.services;

import elmelio.utility.StringUtils;

public class ChatMessage 
{	
	String Sender = null;
	String Message = null;
	
	public ChatMessage(String sender, String message)
	{
		this.Sender = sender;
		this.Message = message;
	}
	
	@Override
	public String toString()
	{
		return Sender + ": " + Message;
	}
	
	public static boolean isMessageCorrect(String message)
	{
		return !StringUtils.isNullOrBlank(message);
	}
}
