/*
 * Converts game messages to and from bytes: the first character is the OnlineGameMessageType code,
 * the rest is the text.
 */
package elmelio.games.services;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;

import java.io.UnsupportedEncodingException;

public class OnlineGameMessage
{
	public String				text	= "";
	public OnlineGameMessageType	type;

	public OnlineGameMessage(OnlineGameMessageType _type, String _text)
	{
		type = _type;
		text = _text;
	}
	
	/**
	 * E.g. the bytes of "Chello" give type Chat and text "hello"; empty data leaves type null and
	 * text empty, and an encoding error sets Undefined.
	 */
	public OnlineGameMessage(byte[] data)
	{
		try
		{
			String strData = new String(data, "UTF-8");
			if (strData.length() > 0)
			{
				type = OnlineGameMessageType.fromChar(strData.charAt(0));

				text = strData.substring(1, strData.length());
			}
		}
		catch (UnsupportedEncodingException e)
		{
			type = OnlineGameMessageType.Undefined;
		}
	}
	
	public OnlineGameMessage(RealTimeMessage rtm)
	{
		this(rtm.getMessageData());
	}

	public byte[] toData()
	{
		String result = "" + type.toChar() + text;
		return result.getBytes();
	}
	
	@Override
	public String toString()
	{
		String result = "";
		result += type.toString() + ", " + text;
		return result;
	}
}
