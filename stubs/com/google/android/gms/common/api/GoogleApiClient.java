package com.google.android.gms.common.api;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Google Play services' GoogleApiClient: one app's connection to the game service in
 * this process. connect() signs in a local player (the same one again on reconnect); the scores
 * and achievements that the player submits are kept here. No network.
 */
public class GoogleApiClient
{
	private static int playerCount = 0;

	private PlayerEntity player = null;
	private boolean connected = false;
	public OnInvitationReceivedListener invitationListener = null;
	public final Map<String, Long> submittedScores = new LinkedHashMap<String, Long>();
	public final Set<String> unlockedAchievements = new LinkedHashSet<String>();

	public void connect()
	{
		if (player == null)
		{
			playerCount++;
			player = new PlayerEntity("player" + playerCount, "Player " + playerCount);
		}
		// Connects at once, while Play services connects in the background and reports through
		// callbacks.
		connected = true;
	}

	public void disconnect()
	{
		connected = false;
	}

	public boolean isConnected()
	{
		return connected;
	}

	/**
	 * The signed-in player, or null while not connected.
	 */
	public Player getPlayer()
	{
		return connected ? player : null;
	}
}
