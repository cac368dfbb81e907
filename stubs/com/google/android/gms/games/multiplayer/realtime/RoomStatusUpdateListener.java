package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

/**
 * Stand-in for Google Play Games' RoomStatusUpdateListener: only a peer leaving happens in this
 * process.
 */
public interface RoomStatusUpdateListener
{
	public void onPeerLeft(Room room, List<String> participantIds);
}
