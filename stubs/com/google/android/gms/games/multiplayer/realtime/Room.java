package com.google.android.gms.games.multiplayer.realtime;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

/**
 * Stand-in for Google Play Games' Room: a real-time room in this process and its participants.
 * The members' clients and configs are the stand-in service's own bookkeeping.
 */
public class Room
{
	private final String roomId;
	private final int variant;
	private final boolean autoMatch;
	private boolean open = true;
	private final ArrayList<Member> members = new ArrayList<Member>();
	/**
	 * The clients that hold an invitation to this room.
	 */
	public final ArrayList<GoogleApiClient> invitees = new ArrayList<GoogleApiClient>();

	public Room(String roomId, int variant, boolean autoMatch)
	{
		this.roomId = roomId;
		this.variant = variant;
		this.autoMatch = autoMatch;
	}

	public String getRoomId()
	{
		return roomId;
	}

	public int getVariant()
	{
		return variant;
	}

	public boolean isAutoMatch()
	{
		return autoMatch;
	}

	/**
	 * A room takes no more players once it has connected.
	 */
	public boolean isOpen()
	{
		return open;
	}

	public void close()
	{
		open = false;
	}

	public ArrayList<String> getParticipantIds()
	{
		ArrayList<String> ids = new ArrayList<String>();
		for (Member member : members)
			ids.add(member.participantId);
		return ids;
	}

	/**
	 * The participant id of a player in this room, or null.
	 */
	public String getParticipantId(String playerId)
	{
		for (Member member : members)
			if (member.playerId.equals(playerId))
				return member.participantId;
		return null;
	}

	public Participant getParticipant(String participantId)
	{
		for (Member member : members)
			if (member.participantId.equals(participantId))
				return member;
		return null;
	}

	public ArrayList<Member> getMembers()
	{
		return members;
	}

	public Member addMember(GoogleApiClient client, RoomConfig config)
	{
		Member member = new Member(client, config);
		members.add(member);
		return member;
	}

	public Member getMember(GoogleApiClient client)
	{
		for (Member member : members)
			if (member.client == client)
				return member;
		return null;
	}

	public static class Member implements Participant
	{
		public final GoogleApiClient client;
		public final RoomConfig config;
		final String playerId;
		final String participantId;
		final String displayName;

		Member(GoogleApiClient client, RoomConfig config)
		{
			this.client = client;
			this.config = config;
			playerId = client.getPlayer().getPlayerId();
			// Here the participant id is "p_" plus the player id; real participant ids are
			// unrelated to player ids.
			participantId = "p_" + playerId;
			displayName = client.getPlayer().getDisplayName();
		}

		@Override
		public String getParticipantId()
		{
			return participantId;
		}

		@Override
		public String getDisplayName()
		{
			return displayName;
		}

		@Override
		public Uri getIconImageUri()
		{
			// Always null here; a real participant gives null only when it has no icon.
			return null;
		}
	}
}
