/*
 * Room lifecycle callbacks, each with a status code.
 */
package com.google.android.gms.games.multiplayer.realtime;

/**
 * Stand-in for Google Play Games' RoomUpdateListener.
 */
public interface RoomUpdateListener
{
	public void onRoomCreated(int statusCode, Room room);

	public void onJoinedRoom(int statusCode, Room room);

	public void onLeftRoom(int statusCode, String roomId);

	public void onRoomConnected(int statusCode, Room room);
}
