/*
 * Keeps at most one real-time room: every start, invite or accept first leaves the current room
 * and raises wantsRoom, the room callbacks then either leave a room no longer wanted or record it,
 * and onRoomConnected finds the opponent and clears moves and avatar data before telling the
 * subclass. Incoming data passes the avatar manager first, and the subclass routes moves into the
 * queue, from which they leave one at a time in arrival order.
 */
package elmelio.games.services;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Room and message layer of online play: one real-time room with a single opponent. Moves go to
 * the registered move listener; a move that arrives while none is registered waits for the next
 * registration, since a player who closes a box sends several moves in a row.
 */
public abstract class BaseOnlineManager implements RoomUpdateListener, RoomStatusUpdateListener, RealTimeMessageReceivedListener, OnInvitationReceivedListener
{
	protected String roomId = null;
	protected String myParticipantId = null;
	protected Participant opponentParticipant = null;
	protected boolean isOpponentActive = false;
	protected AvatarManager avatarManager = new AvatarManager();

	/**
	 * Raised by a room request and lowered by leaving or failure; callbacks that arrive while it
	 * is false belong to a room nobody wants any more.
	 */
	private boolean wantsRoom = false;
	private OnMoveReveicedListener moveListener = null;
	private final LinkedList<OnlineGameMessage> pendingMoves = new LinkedList<OnlineGameMessage>();
	/**
	 * Bound to the main looper, so a delivery posted on registration runs on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	protected abstract GoogleApiClient getApiClient();

	/**
	 * Every received message other than an avatar banch, moves included.
	 */
	protected abstract void onMessageReceived(OnlineGameMessage message);

	protected abstract void onRoomReady();

	protected abstract void onRoomFailed();

	protected abstract void onOpponentLeft();

	public void registerOnMoveReceivedListener(OnMoveReveicedListener listener)
	{
		moveListener = listener;
		// Posted, so that a waiting move is performed after the caller has finished its turn.
		if (listener != null && !pendingMoves.isEmpty())
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					deliverMove();
				}
			});
	}

	protected void queueMove(OnlineGameMessage message)
	{
		pendingMoves.add(message);
		// With a listener and an empty queue the new move goes out at once; without a listener it
		// stays queued until registration.
		deliverMove();
	}

	private void deliverMove()
	{
		// Delivers at most one move per call, so moves queued without a listener come out one per
		// registration or per later queueMove.
		if (moveListener != null && !pendingMoves.isEmpty())
			moveListener.onMoveReveiced(pendingMoves.removeFirst());
	}

	protected void clearMoves()
	{
		// Drops the listener too, so after a new room connects nothing is delivered until a
		// listener registers again.
		moveListener = null;
		pendingMoves.clear();
	}

	public boolean isOpponentActive()
	{
		return isOpponentActive;
	}

	/**
	 * Reliable message to the opponent; may be called from any thread, and does nothing without
	 * a room.
	 */
	public void sendMessage(byte[] data)
	{
		// Fields are read once, so the null check and the send use the same room and opponent even
		// if another thread changes them meanwhile.
		String room = roomId;
		Participant opponent = opponentParticipant;
		if (room != null && opponent != null)
			Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), data, room, opponent.getParticipantId());
	}

	protected void sendMessage(OnlineGameMessageType type, String text)
	{
		sendMessage(new OnlineGameMessage(type, text).toData());
	}

	private RoomConfig.Builder roomConfig()
	{
		return RoomConfig.builder(this).setMessageReceivedListener(this).setRoomStatusUpdateListener(this);
	}

	protected void startAutoMatch(int variant)
	{
		leaveCurrentRoom();
		wantsRoom = true;
		// Auto-match asks for exactly one other player and no exclusive role mask.
		Games.RealTimeMultiplayer.create(getApiClient(), roomConfig().setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(1, 1, 0)).setVariant(variant).build());
	}

	protected void invitePlayers(ArrayList<String> playerIds)
	{
		leaveCurrentRoom();
		wantsRoom = true;
		Games.RealTimeMultiplayer.create(getApiClient(), roomConfig().addPlayersToInvite(playerIds).build());
	}

	protected void acceptInvitation(String invitationId)
	{
		leaveCurrentRoom();
		wantsRoom = true;
		Games.RealTimeMultiplayer.join(getApiClient(), roomConfig().setInvitationIdToAccept(invitationId).build());
	}

	public void leaveRoom()
	{
		leaveCurrentRoom();
	}

	/**
	 * A room asked for earlier is left as soon as it is reported.
	 */
	private void leaveCurrentRoom()
	{
		wantsRoom = false;
		// A room that was requested but not yet reported has no roomId here; onRoomCreated leaves
		// it once wantsRoom is false.
		if (roomId != null)
			Games.RealTimeMultiplayer.leave(getApiClient(), this, roomId);
		roomId = null;
		opponentParticipant = null;
		isOpponentActive = false;
	}

	@Override
	public void onRoomCreated(int statusCode, Room room)
	{
		if (!wantsRoom)
		{
			if (room != null)
				Games.RealTimeMultiplayer.leave(getApiClient(), this, room.getRoomId());
		}
		else if (statusCode != GamesStatusCodes.STATUS_OK)
		{
			wantsRoom = false;
			onRoomFailed();
		}
		else
			roomId = room.getRoomId();
	}

	@Override
	public void onJoinedRoom(int statusCode, Room room)
	{
		// A joined room is handled just like a created one.
		onRoomCreated(statusCode, room);
	}

	@Override
	public void onLeftRoom(int statusCode, String leftRoomId)
	{
	}

	@Override
	public void onRoomConnected(int statusCode, Room room)
	{
		if (!wantsRoom)
			return;
		if (statusCode != GamesStatusCodes.STATUS_OK)
		{
			wantsRoom = false;
			onRoomFailed();
			return;
		}
		roomId = room.getRoomId();
		myParticipantId = room.getParticipantId(Games.Players.getCurrentPlayerId(getApiClient()));
		// The opponent is the last participant whose id differs from ours.
		for (String id : room.getParticipantIds())
			if (!id.equals(myParticipantId))
				opponentParticipant = room.getParticipant(id);
		isOpponentActive = true;
		clearMoves();
		avatarManager.resetData();
		onRoomReady();
	}

	@Override
	public void onPeerLeft(Room room, List<String> participantIds)
	{
		// The room id check ignores departures from an earlier room, and the flag makes
		// onOpponentLeft fire once per room.
		if (room.getRoomId().equals(roomId) && isOpponentActive)
		{
			isOpponentActive = false;
			onOpponentLeft();
		}
	}

	@Override
	public void onRealTimeMessageReceived(RealTimeMessage message)
	{
		// Avatar chunks are consumed by the avatar manager; any other message is parsed and handed
		// on.
		if (!avatarManager.checkAndAppendAvatar(message))
			onMessageReceived(new OnlineGameMessage(message));
	}

	/**
	 * The player who hosts the room decides the colours.
	 */
	protected boolean isHost()
	{
		// Both players compare the same two ids, so exactly one of them sees a smaller own id and
		// hosts; without an opponent, nobody hosts.
		return opponentParticipant != null && myParticipantId.compareTo(opponentParticipant.getParticipantId()) < 0;
	}
}
