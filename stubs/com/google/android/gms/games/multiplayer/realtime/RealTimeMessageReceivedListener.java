package com.google.android.gms.games.multiplayer.realtime;

/**
 * Stand-in for Google Play Games' RealTimeMessageReceivedListener.
 */
public interface RealTimeMessageReceivedListener
{
	public void onRealTimeMessageReceived(RealTimeMessage message);
}
