package com.google.android.gms.games.multiplayer;

import android.net.Uri;

/**
 * Stand-in for Google Play Games' Participant: a player taking part in a room.
 */
public interface Participant
{
	public String getParticipantId();

	public String getDisplayName();

	public Uri getIconImageUri();
}
