package com.google.android.gms.games.multiplayer;

/**
 * Stand-in for Google Play Games' OnInvitationReceivedListener.
 */
public interface OnInvitationReceivedListener
{
	public void onInvitationReceived(Invitation invitation);

	public void onInvitationRemoved(String invitationId);
}
