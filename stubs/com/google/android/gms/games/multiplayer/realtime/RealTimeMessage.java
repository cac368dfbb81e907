package com.google.android.gms.games.multiplayer.realtime;

/**
 * Stand-in for Google Play Games' RealTimeMessage: data from the other participant.
 */
public class RealTimeMessage
{
	private final byte[] messageData;

	public RealTimeMessage(byte[] messageData)
	{
		this.messageData = messageData;
	}

	public byte[] getMessageData()
	{
		return messageData;
	}
}
