package com.google.android.gms.games;

import android.net.Uri;

/**
 * Stand-in for Google Play Games' Player: a signed-in player.
 */
public interface Player
{
	public String getPlayerId();

	public String getDisplayName();

	public Uri getHiResImageUri();
}
