package com.google.android.gms.games.multiplayer;

/**
 * Stand-in for Google Play Games' Invitation: an invitation to a room, from its inviter.
 */
public class Invitation
{
	private final String invitationId;
	private final Participant inviter;

	public Invitation(String invitationId, Participant inviter)
	{
		this.invitationId = invitationId;
		this.inviter = inviter;
	}

	public String getInvitationId()
	{
		return invitationId;
	}

	public Participant getInviter()
	{
		return inviter;
	}
}
