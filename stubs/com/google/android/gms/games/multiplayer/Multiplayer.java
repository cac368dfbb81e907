package com.google.android.gms.games.multiplayer;

/**
 * Stand-in for Google Play Games' Multiplayer constants: the invitation inbox returns the chosen
 * invitation's id under EXTRA_INVITATION.
 */
public interface Multiplayer
{
	public static final String EXTRA_INVITATION = "invitation";

	public static final int MAX_RELIABLE_MESSAGE_LEN = 1400;
}
