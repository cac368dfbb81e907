package com.google.android.gms.games;

import android.net.Uri;

/**
 * Stand-in for Google Play Games' PlayerEntity: a local player with an id and a name, no image.
 */
public class PlayerEntity implements Player
{
	private final String playerId;
	private final String displayName;

	public PlayerEntity(String playerId, String displayName)
	{
		this.playerId = playerId;
		this.displayName = displayName;
	}

	@Override
	public String getPlayerId()
	{
		return playerId;
	}

	@Override
	public String getDisplayName()
	{
		return displayName;
	}

	@Override
	public Uri getHiResImageUri()
	{
		// Always null here; a real player gives null only when it has no high-res image.
		return null;
	}
}
