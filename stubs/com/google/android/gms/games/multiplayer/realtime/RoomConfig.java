/*
 * Room request whose values all live in a Builder that fixes the RoomUpdateListener.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for Google Play Games' RoomConfig: what a player asks for when creating or joining a
 * room, and the listeners that the room reports to.
 */
public final class RoomConfig
{
	private final Builder builder;

	private RoomConfig(Builder builder)
	{
		// Unlike the library, which copies the builder's values at build time, this stub keeps the
		// builder, so later setter calls change the config.
		this.builder = builder;
	}

	public static Builder builder(RoomUpdateListener listener)
	{
		return new Builder(listener);
	}

	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask)
	{
		Bundle criteria = new Bundle();
		criteria.putInt("min_automatch_players", minAutoMatchPlayers);
		criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
		criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
		return criteria;
	}

	public RoomUpdateListener getRoomUpdateListener()
	{
		return builder.roomUpdateListener;
	}

	public RealTimeMessageReceivedListener getMessageReceivedListener()
	{
		return builder.messageReceivedListener;
	}

	public RoomStatusUpdateListener getRoomStatusUpdateListener()
	{
		return builder.roomStatusUpdateListener;
	}

	public Bundle getAutoMatchCriteria()
	{
		return builder.autoMatchCriteria;
	}

	public int getVariant()
	{
		return builder.variant;
	}

	public String[] getInvitedPlayerIds()
	{
		return builder.invitedPlayerIds.toArray(new String[0]);
	}

	public String getInvitationId()
	{
		return builder.invitationId;
	}

	public static final class Builder
	{
		final RoomUpdateListener roomUpdateListener;
		RealTimeMessageReceivedListener messageReceivedListener = null;
		RoomStatusUpdateListener roomStatusUpdateListener = null;
		Bundle autoMatchCriteria = null;
		int variant = -1;
		ArrayList<String> invitedPlayerIds = new ArrayList<String>();
		String invitationId = null;

		private Builder(RoomUpdateListener listener)
		{
			roomUpdateListener = listener;
		}

		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener)
		{
			messageReceivedListener = listener;
			return this;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener)
		{
			roomStatusUpdateListener = listener;
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle criteria)
		{
			autoMatchCriteria = criteria;
			return this;
		}

		public Builder setVariant(int variant)
		{
			this.variant = variant;
			return this;
		}

		public Builder addPlayersToInvite(ArrayList<String> playerIds)
		{
			invitedPlayerIds.addAll(playerIds);
			return this;
		}

		public Builder setInvitationIdToAccept(String invitationId)
		{
			this.invitationId = invitationId;
			return this;
		}

		public RoomConfig build()
		{
			return new RoomConfig(this);
		}
	}
}
