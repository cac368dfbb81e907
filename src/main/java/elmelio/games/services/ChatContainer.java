/*
 * Holds the recent chat history shown by the dialog, at most MaxMessages entries, merging
 * consecutive messages from one sender.
 */
package elmelio.games.services;

import java.util.ArrayList;
import java.util.List;

import elmelio.utility.StringUtils;

public class ChatContainer 
{
	public static int MaxMessages = 4;
	
	private List<ChatMessage> messages = new ArrayList<ChatMessage>();
	
	public void addMessage(String sender, String message)
	{
		if (StringUtils.isNullOrBlank(message))
			return;
		
		// Messages from the same sender in a row share one entry, joined by a line break, so they
		// never evict anything; a new sender on a full list drops the oldest entry.
		if (isLastMessageFromSender(sender))
		{
			ChatMessage last = messages.get(messages.size() - 1);
			last.Message += "\n" + message;
		}
		else
		{
			if (messages.size() == MaxMessages)
				messages.remove(0);
			
			ChatMessage newMessage = new ChatMessage(sender, message);
			messages.add(newMessage);
		}
	}
	
	private boolean isLastMessageFromSender(String sender)
	{
		if (messages.size() > 0
				&& messages.get(messages.size() - 1).Sender.equals(sender))
			return true;
		else
			return false;
	}
	
	public void clear()
	{
		messages.clear();
	}
	
	public ChatMessage getMessage(int index)
	{
		return index < messages.size()
				? messages.get(index)
				: null;
	}
}
