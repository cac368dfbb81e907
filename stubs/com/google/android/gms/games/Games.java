package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Google Play Games' entry points. The game service lives in this process: real-time
 * rooms pair two players whose auto-match variants are equal, or a player and the one they
 * invited; each reliable message goes to the other participant's listener. Every answer arrives
 * on the main looper, as a server's would. Scores and achievements are kept on the player's
 * client. No network.
 */
public final class Games
{
	public static final String EXTRA_PLAYER_IDS = "players";

	private static final List<GoogleApiClient> clients = new ArrayList<GoogleApiClient>();
	private static final List<Room> rooms = new ArrayList<Room>();
	private static int roomCount = 0;

	private static void post(Runnable action)
	{
		new Handler(Looper.getMainLooper()).post(action);
	}

	/**
	 * Called by the sign-in helper, so that invitations can find the player.
	 */
	public static void register(GoogleApiClient client)
	{
		// Play Games has no register call; here a client that never came through it receives no
		// invitations, since create looks for invitees only in this list.
		if (!clients.contains(client))
			clients.add(client);
	}

	public static Intent getSettingsIntent(GoogleApiClient client)
	{
		return new Intent("com.google.android.gms.games.SHOW_SETTINGS");
	}

	public static class Players
	{
		public static Player getCurrentPlayer(GoogleApiClient client)
		{
			return client.getPlayer();
		}

		public static String getCurrentPlayerId(GoogleApiClient client)
		{
			return client.getPlayer() != null ? client.getPlayer().getPlayerId() : null;
		}
	}

	public static class Leaderboards
	{
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score)
		{
			// A client that is not connected is silently ignored here, whereas the Play Games call
			// throws IllegalStateException.
			if (client.isConnected())
				client.submittedScores.put(leaderboardId, score);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client)
		{
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
		}
	}

	public static class Achievements
	{
		public static void unlock(GoogleApiClient client, String achievementId)
		{
			// As with submitScore, a disconnected client is ignored here instead of throwing
			// IllegalStateException as Play Games does.
			if (client.isConnected())
				client.unlockedAchievements.add(achievementId);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client)
		{
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}
	}

	public static class Invitations
	{
		public static void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener)
		{
			client.invitationListener = listener;
		}

		public static Intent getInvitationInboxIntent(GoogleApiClient client)
		{
			return new Intent("com.google.android.gms.games.SHOW_INVITATIONS");
		}
	}

	public static class RealTimeMultiplayer
	{
		/**
		 * The screen that picks players returns their ids as EXTRA_PLAYER_IDS.
		 */
		public static Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers)
		{
			return new Intent("com.google.android.gms.games.SELECT_OPPONENTS");
		}

		private static Room findRoom(String roomId)
		{
			for (Room room : rooms)
				if (room.getRoomId().equals(roomId))
					return room;
			return null;
		}

		/**
		 * Auto-match joins a waiting room of the same variant whose creator is still connected,
		 * else opens one; invited players get the room's id as the invitation's id.
		 */
		public static void create(GoogleApiClient client, final RoomConfig config)
		{
			boolean autoMatch = config.getAutoMatchCriteria() != null;
			Room found = null;
			for (Room room : rooms)
				if (autoMatch && room.isAutoMatch() && room.isOpen() && room.getVariant() == config.getVariant()
						&& room.getMembers().get(0).client.isConnected()
						&& room.getMember(client) == null)
					found = room;
			if (found == null)
			{
				found = new Room("room" + (++roomCount), config.getVariant(), autoMatch);
				rooms.add(found);
			}
			final Room room = found;
			Participant inviter = room.addMember(client, config);
			post(new Runnable()
			{
				@Override
				public void run()
				{
					config.getRoomUpdateListener().onRoomCreated(GamesStatusCodes.STATUS_OK, room);
				}
			});
			List<String> invited = Arrays.asList(config.getInvitedPlayerIds());
			for (final GoogleApiClient other : clients)
				if (other.getPlayer() != null && invited.contains(other.getPlayer().getPlayerId())
						&& other.invitationListener != null)
				{
					final Invitation invitation = new Invitation(room.getRoomId(), inviter);
					room.invitees.add(other);
					post(new Runnable()
					{
						@Override
						public void run()
						{
							other.invitationListener.onInvitationReceived(invitation);
						}
					});
				}
			if (room.getMembers().size() == 2)
				connect(room);
		}

		public static void join(GoogleApiClient client, final RoomConfig config)
		{
			final Room room = findRoom(config.getInvitationId());
			final boolean joined = room != null && room.isOpen();
			if (joined)
				room.addMember(client, config);
			post(new Runnable()
			{
				@Override
				public void run()
				{
					config.getRoomUpdateListener().onJoinedRoom(joined ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_REAL_TIME_ROOM_NOT_JOINED, joined ? room : null);
				}
			});
			if (joined)
				connect(room);
		}

		private static void connect(final Room room)
		{
			room.close();
			for (final Room.Member member : room.getMembers())
				post(new Runnable()
				{
					@Override
					public void run()
					{
						member.config.getRoomUpdateListener().onRoomConnected(GamesStatusCodes.STATUS_OK, room);
					}
				});
		}

		/**
		 * The other participant is told that this one left; a room left by all before it connected
		 * takes back its invitations.
		 */
		public static void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId)
		{
			final Room room = findRoom(roomId);
			final Room.Member leaving = room != null ? room.getMember(client) : null;
			if (leaving != null)
			{
				room.getMembers().remove(leaving);
				if (room.getMembers().isEmpty())
				{
					rooms.remove(room);
					if (room.isOpen())
						for (final GoogleApiClient invitee : room.invitees)
							post(new Runnable()
							{
								@Override
								public void run()
								{
									invitee.invitationListener.onInvitationRemoved(roomId);
								}
							});
				}
				for (final Room.Member member : room.getMembers())
					post(new Runnable()
					{
						@Override
						public void run()
						{
							if (member.config.getRoomStatusUpdateListener() != null)
								member.config.getRoomStatusUpdateListener().onPeerLeft(room, Arrays.asList(leaving.getParticipantId()));
						}
					});
			}
			post(new Runnable()
			{
				@Override
				public void run()
				{
					listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
				}
			});
		}

		/**
		 * Returns -1 when the recipient is not in the room.
		 */
		public static int sendReliableMessage(GoogleApiClient client, byte[] messageData, String roomId, String recipientParticipantId)
		{
			// Play Games also takes a ReliableMessageSentCallback and returns a token id for each
			// message; this stub has no callback and returns 0 for every message it accepts.
			Room room = findRoom(roomId);
			Room.Member sender = room != null ? room.getMember(client) : null;
			final Room.Member recipient = room != null ? (Room.Member) room.getParticipant(recipientParticipantId) : null;
			if (sender == null || recipient == null || recipient.config.getMessageReceivedListener() == null)
				return -1;
			final RealTimeMessage message = new RealTimeMessage(messageData.clone());
			post(new Runnable()
			{
				@Override
				public void run()
				{
					recipient.config.getMessageReceivedListener().onRealTimeMessageReceived(message);
				}
			});
			return 0;
		}
	}
}
