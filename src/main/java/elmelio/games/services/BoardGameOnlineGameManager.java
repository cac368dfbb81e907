/*
 * Drives one online match in a real-time multiplayer room, connecting Google Play Games sign-in,
 * invitations and room events to the board game reached through gameManager. Once the room is
 * ready, the host sends its colour as a StartType message. The guest takes the opposite colour,
 * starts, and answers StartTimeout, so both move timers start. Moves, chat, draw, surrender,
 * rematch and timer-off proposals travel as typed messages handled in onMessageReceived.
 * isGameRunning guards the ends of a game: onGameOver updates ELO and stats, finishGame also stops
 * the board and shows results, and leaveRoom counts a started game as lost.
 */
package elmelio.games.services;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.HashMap;
import java.util.Map;

import elmelio.games.board.FigureColor;
import elmelio.games.board.PersonalOnlineInfo;
import elmelio.games.board.PersonalOnlineInfo.GameResult;
import elmelio.games.board.RandomFigureColor;
import elmelio.gameservices.R;
import elmelio.ui.CustomDialog;
import elmelio.ui.games.BoardGameManager;
import elmelio.ui.games.BoardGameSettings;
import elmelio.ui.games.dialogs.CustomResponseDialog;
import elmelio.ui.games.dialogs.WaitingDialog;
import elmelio.utility.TimeWatcher;

/**
 * Runs an online board game against one opponent: sign-in, matching, the colours, the move timer,
 * chat, draw, surrender, rematch and the results with ELO, leaderboards and achievements. It sees
 * the game only through the BoardGameManager interface.
 */
public abstract class BoardGameOnlineGameManager extends BaseOnlineManager implements OnlineGameListener, OnTimeoutListener
{
	/**
	 * Both sides must speak the same protocol.
	 */
	public static final String PROTOCOL_VERSION = "1";

	/**
	 * Supplies the Games API client, the signed-in player, the context for dialogs, the UI thread
	 * and the menu refresh.
	 */
	protected BaseBoardOnlineGameActivity onlineActivity;
	protected BoardGameSettings settings;
	/**
	 * Chat of the current room, cleared in onRoomReady so a new opponent sees no earlier lines.
	 */
	ChatContainer chat = new ChatContainer();
	/**
	 * Set by RegisterGameManager, not by the constructor, so it is null until then; the sign-in
	 * callbacks and room events use it without a null check.
	 */
	protected BoardGameManager gameManager;

	/**
	 * Counts the move time: reset on each sent or received move, started only by the
	 * StartType/StartTimeout exchange, and stopped by resetGameVars, onGameOver or an accepted
	 * timer-off proposal.
	 */
	private TimeoutManager timeoutManager;
	/**
	 * Replaced with empty info for each room and filled from the opponent's Stats message; its ELO
	 * feeds the rating update in onGameOver.
	 */
	private PersonalOnlineInfo opponentInfo = new PersonalOnlineInfo();
	/**
	 * Started in onFigureSelected and suspended in onGameOver; the duration between them is added
	 * to the stats.
	 */
	private TimeWatcher playTime = new TimeWatcher();
	/**
	 * Marks a sign-in started by the Online button, so success opens the new game dialog and
	 * failure shows a message.
	 */
	private boolean isOnlineRequested = false;
	/**
	 * True from onFigureSelected until a game ends; it keeps one game from being counted twice.
	 */
	private boolean isGameRunning = false;
	/**
	 * Set when this side proposed a rematch; an opponent proposal arriving while it is set counts
	 * as acceptance.
	 */
	private boolean isRematchProposed = false;
	/**
	 * Set when the opponent proposed first; this side's own proposal then accepts at once.
	 */
	private boolean isRematchProposedByOpponent = false;
	/**
	 * Popup of each pending invitation, keyed by its id, so accepting or removing the invitation
	 * can dismiss it.
	 */
	private Map<String, Dialog> invitationDialogs = new HashMap<String, Dialog>();

	public BoardGameOnlineGameManager(BaseBoardOnlineGameActivity onlineActivity, BoardGameSettings settings, long timeout)
	{
		this.onlineActivity = onlineActivity;
		this.settings = settings;
		this.timeoutManager = new TimeoutManager(onlineActivity, this, timeout);
	}

	/**
	 * onAutomatch adds 0x100 to this key when the advanced level is chosen.
	 */
	protected abstract int getAutoMatchKey();

	/**
	 * Submits the player's scores to the leaderboards after each online game.
	 */
	public abstract void onUpdateScores();

	public void RegisterGameManager(BoardGameManager gameManager)
	{
		this.gameManager = gameManager;
	}

	@Override
	protected GoogleApiClient getApiClient()
	{
		return onlineActivity.getGameHelper().getApiClient();
	}

	public Player getMyPlayer()
	{
		return onlineActivity.getMyPlayer();
	}

	public Bitmap getOpponentAvatar()
	{
		return avatarManager.getAvatar();
	}

	@Override
	public boolean IsSignedIn()
	{
		return onlineActivity.getGameHelper().isSignedIn();
	}

	private void showMessage(int messageID)
	{
		CustomDialog.show(onlineActivity, R.string.term_notification_header, messageID, R.string.term_button_ok);
	}

	/**
	 * When the player is not signed in, the screen is not opened; only a sign-in starts, and
	 * onSignInSucceeded does not reopen the screen afterwards.
	 */
	private void startForResult(Intent intent, int requestCode)
	{
		if (IsSignedIn())
			onlineActivity.startActivityForResult(intent, requestCode);
		else
			onlineActivity.getGameHelper().beginUserInitiatedSignIn();
	}

	@Override
	public void onSignInSucceeded()
	{
		// Remembers that sign-in worked; onSignInFailed clears the same setting.
		settings.setAutologin(true);
		// Lets onInvitationReceived hear invitations while signed in.
		Games.Invitations.registerInvitationListener(getApiClient(), this);
		synchMyInfo(settings, false);
		// A sign-in from the Online button goes on to the new game dialog; any other sign-in
		// starts an offline game if none is running.
		if (isOnlineRequested)
		{
			isOnlineRequested = false;
			NewOnlineGameDialog.show(onlineActivity, settings, this);
		}
		else if (!gameManager.isGameStarted())
			gameManager.AutoStart();
	}

	@Override
	public void onSignInFailed()
	{
		// Only a sign-in the user asked for shows an error; an automatic one fails silently.
		if (isOnlineRequested)
			showMessage(R.string.term_message_login_failed);
		isOnlineRequested = false;
		settings.setAutologin(false);
		goOffline();
		if (!gameManager.isGameStarted())
			gameManager.AutoStart();
	}

	@Override
	public void onOnlineClicked()
	{
		if (!settings.isNetworkAvailable())
			showMessage(R.string.term_message_check_connection);
		else if (!IsSignedIn())
		{
			isOnlineRequested = true;
			onlineActivity.getGameHelper().beginUserInitiatedSignIn();
		}
		else
			NewOnlineGameDialog.show(onlineActivity, settings, this);
	}

	@Override
	public void onOfflineClicked()
	{
		goOffline();
		try
		{
			gameManager.StartGameHelper(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void goOffline()
	{
		// Going offline is leaving the room, so it loses a started game.
		leaveRoom();
	}

	@Override
	public void goToOnlineSettings()
	{
		startForResult(Games.getSettingsIntent(getApiClient()), RC_SHOW_SETTINGS);
	}

	@Override
	public void onShowLeaderBoard()
	{
		startForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), RC_SHOW_LEADERBOARD);
	}

	@Override
	public void onShowAchievements()
	{
		startForResult(Games.Achievements.getAchievementsIntent(getApiClient()), RC_SHOW_ACHIEVEMENTS);
	}

	@Override
	public void onShowOnlineInfo()
	{
		CustomDialog.show(onlineActivity, settings.translate(R.string.term_online_description),
				settings.translate(R.string.term_message_desc_elo) + "\n\n" + settings.translate(R.string.term_message_desc_score) + "\n\n"
						+ settings.translate(R.string.term_message_desc_sponsor), settings.translate(R.string.term_button_ok));
	}

	@Override
	public void onShowMyInfo()
	{
		PersonalOnlineInfoDialog.showMyInfo(this, settings);
	}

	public void onShowOpponentInfo()
	{
		PersonalOnlineInfoDialog.showOpponentInfo(this, settings, opponentInfo, opponentParticipant);
	}

	/**
	 * Takes the signed-in player's name; a reset starts the stats and the ELO again.
	 */
	public void synchMyInfo(BoardGameSettings settings, boolean reset)
	{
		PersonalOnlineInfo info = settings.getMyInfo();
		if (reset)
			info.reset();
		Player player = getMyPlayer();
		if (player != null)
			info.DisplayName = player.getDisplayName();
		// Counts each sync; the count is saved with the info.
		info.synchCounter++;
		settings.saveMyInfo();
		// Scores reach the leaderboards only while signed in.
		if (IsSignedIn())
			onUpdateScores();
	}

	@Override
	public void onAutomatch()
	{
		// The waiting dialog stays until onRoomReady, onRoomFailed, the back key or the opponent
		// leaving hides it.
		WaitingDialog.showWaiting(onlineActivity);
		// The advanced opponent box picks a second pool of players.
		startAutoMatch(getAutoMatchKey() + (settings.OnlineAutoMatchLevel ? 0x100 : 0));
	}

	@Override
	public void onInvite()
	{
		// The minimum and maximum of 1 mean exactly one opponent is picked.
		startForResult(Games.RealTimeMultiplayer.getSelectOpponentsIntent(getApiClient(), 1, 1), RC_SELECT_PLAYERS);
	}

	@Override
	public void onSeeInvitations()
	{
		startForResult(Games.Invitations.getInvitationInboxIntent(getApiClient()), RC_INVITATION_INBOX);
	}

	/**
	 * Leaderboards, achievements and settings share the players' request code, so only an answer
	 * that holds players or an invitation acts.
	 */
	@Override
	public void onIntendResult(int requestCode, int responseCode, Intent intent)
	{
		// A cancelled screen, or one that returns no data, does nothing.
		if (responseCode != Activity.RESULT_OK || intent == null)
			return;
		if (requestCode == RC_SELECT_PLAYERS && intent.hasExtra(Games.EXTRA_PLAYER_IDS))
		{
			WaitingDialog.showWaiting(onlineActivity);
			invitePlayers(intent.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS));
		}
		else if (requestCode == RC_INVITATION_INBOX && intent.hasExtra(Multiplayer.EXTRA_INVITATION))
		{
			WaitingDialog.showWaiting(onlineActivity);
			acceptInvitation(intent.getStringExtra(Multiplayer.EXTRA_INVITATION));
		}
	}

	/**
	 * The popup of an invitation closes however the invitation is accepted, refused or removed.
	 */
	@Override
	public void onInvitationReceived(final Invitation invitation)
	{
		// The Accept and Reject listeners both lead to onInvitationRemoved, so the entry leaves
		// the map either way.
		invitationDialogs.put(invitation.getInvitationId(), CustomResponseDialog.show(onlineActivity, R.string.term_invitation_header,
				invitation.getInviter().getDisplayName() + " " + settings.translate(R.string.term_message_player_invites_you),
				R.string.term_button_accept, R.string.term_button_reject, new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Accepting closes the new game dialog and waits for the room;
						// acceptInvitation then dismisses this popup.
						NewOnlineGameDialog.hideNewOnlineGameDialog();
						WaitingDialog.showWaiting(onlineActivity);
						acceptInvitation(invitation.getInvitationId());
					}
				}, new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Rejecting only closes the popup; nothing is sent to the inviter.
						onInvitationRemoved(invitation.getInvitationId());
					}
				}));
	}

	@Override
	public void onInvitationRemoved(String invitationId)
	{
		// remove returns null for an unknown id, so a repeated call does nothing.
		Dialog dialog = invitationDialogs.remove(invitationId);
		if (dialog != null)
			dialog.dismiss();
	}

	@Override
	protected void acceptInvitation(String invitationId)
	{
		// The popup is closed before the room is joined.
		onInvitationRemoved(invitationId);
		super.acceptInvitation(invitationId);
	}

	@Override
	public void onKeyBackPressed()
	{
		NewOnlineGameDialog.hideNewOnlineGameDialog();
		WaitingDialog.hideWaiting();
		// The room is kept when an opponent is still active, so Back during a match only closes
		// dialogs.
		if (!isOpponentActive())
			leaveRoom();
	}

	@Override
	protected void onRoomFailed()
	{
		WaitingDialog.hideWaiting();
		showMessage(R.string.term_message_connection_failed);
	}

	/**
	 * Both sides send their version and stats; the host then picks the colours.
	 */
	@Override
	protected void onRoomReady()
	{
		WaitingDialog.hideWaiting();
		NewOnlineGameDialog.hideNewOnlineGameDialog();
		// Chat and opponent info are cleared here, so the opponent's Stats, which arrives later,
		// fills the fresh info.
		chat.clear();
		opponentInfo = new PersonalOnlineInfo();
		sendMessage(OnlineGameMessageType.Version, PROTOCOL_VERSION);
		sendMessage(OnlineGameMessageType.Stats, settings.getMyInfo().toString());
		Player player = getMyPlayer();
		// AvatarManager.sendAvatar runs off the UI thread; without an image URI, no avatar is
		// sent.
		final Uri avatar = player != null ? player.getHiResImageUri() : null;
		if (avatar != null)
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					AvatarManager.sendAvatar(avatar.toString(), BoardGameOnlineGameManager.this);
				}
			}).start();
		// Only the host picks colours; the guest waits for its StartType.
		if (isHost())
			startColours(RandomFigureColor.getCurrentColor());
		onlineActivity.onRefreshMenu();
	}

	/**
	 * The host sends its own colour and starts; the guest answers when it has started too.
	 */
	private void startColours(FigureColor myColor)
	{
		// The colour travels as one character; the guest reads it with parseChar and takes the
		// opposite colour.
		sendMessage(OnlineGameMessageType.StartType, "" + myColor.toChar());
		onFigureSelected(myColor);
	}

	@Override
	public void onFigureSelected(FigureColor figureColor)
	{
		// Clears the rematch flags, the timer and the queued moves before the board restarts.
		resetGameVars();
		// Only WHITE sets white figures; any other colour plays the other side.
		settings.setMyFiguresAreWhites(figureColor == FigureColor.WHITE);
		settings.setIsOnlineMultiplayer(true);
		try
		{
			gameManager.StartGameHelper(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The game counts as running even if StartGameHelper threw.
		isGameRunning = true;
		playTime.Start();
		onlineActivity.onRefreshMenu();
	}

	/**
	 * A move of this side: sent, and the opponent's time begins.
	 */
	public void sendMove(String move)
	{
		sendMessage(OnlineGameMessageType.Move, move);
		// The timer restarts at the send, so it now measures the opponent's move.
		timeoutManager.reset();
	}

	@Override
	protected void onMessageReceived(OnlineGameMessage message)
	{
		// Messages of an unknown type are dropped.
		if (message.type == null)
			return;
		switch (message.type)
		{
			case Move:
				// A received move restarts the timer for this side's answer.
				timeoutManager.reset();
				queueMove(message);
				break;
			case Version:
				// A protocol mismatch shows an error and leaves the room before any game starts.
				if (!PROTOCOL_VERSION.equals(message.text))
				{
					showMessage(R.string.term_message_online_error);
					leaveRoom();
				}
				break;
			case Stats:
				opponentInfo = PersonalOnlineInfo.Parse(message.text);
				break;
			case StartType:
				// An empty StartType is ignored.
				if (message.text.length() > 0)
				{
					WaitingDialog.hideWaiting();
					onFigureSelected(FigureColor.parseChar(message.text.charAt(0)).getOpponentColor());
					// StartTimeout makes the host start its timer too, so both sides count from
					// the same exchange.
					sendMessage(OnlineGameMessageType.StartTimeout, "");
					timeoutManager.start();
				}
				break;
			case StartTimeout:
				timeoutManager.start();
				break;
			case Chat:
				// With chat disabled, the opponent's lines are dropped and not stored.
				if (settings.isChatEnabled())
				{
					chat.addMessage(opponentParticipant != null ? opponentParticipant.getDisplayName() : "", message.text);
					ChatDialog.show(onlineActivity, this);
					onlineActivity.onRefreshMenu();
				}
				break;
			case ProposeDraw:
				// Offers outside a game are ignored; the click checks isGameRunning again, since
				// the game may end while the dialog is open.
				if (isGameRunning)
					CustomResponseDialog.show(onlineActivity, R.string.term_notification_header, R.string.term_message_opponent_proposes_draw,
							R.string.term_button_accept_draw, R.string.term_button_reject, new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									if (isGameRunning)
									{
										sendMessage(OnlineGameMessageType.AcceptDraw, "");
										finishGame(GameResult.Draw, R.string.term_message_draw);
									}
								}
							}, null);
				break;
			case AcceptDraw:
				// finishGame ignores this message if the game has already ended.
				finishGame(GameResult.Draw, R.string.term_message_opponent_accepted_draw);
				break;
			case Surrender:
				finishGame(GameResult.Win, R.string.term_message_opponent_surrendered);
				break;
			case ProposeRematch:
				// Crossing proposals: both sides sent ProposeRematch, so each side treats the
				// other's proposal as acceptance and starts. The AcceptRematch that follows
				// arrives with the flags cleared and is ignored.
				if (isRematchProposed)
					acceptRematch();
				else
				{
					isRematchProposedByOpponent = true;
					CustomResponseDialog.show(onlineActivity, R.string.term_notification_header, R.string.term_message_opponent_rematch,
							R.string.term_button_rematch, R.string.term_button_reject, new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									onProposeRematch();
								}
							}, null);
				}
				break;
			case AcceptRematch:
				// An acceptance counts only while this side's own proposal is pending.
				if (isRematchProposed)
				{
					WaitingDialog.hideWaiting();
					startRematch();
				}
				break;
			case ProposeTurnOffTimer:
				CustomResponseDialog.show(onlineActivity, R.string.term_notification_header, R.string.term_message_approve_turn_off_timer,
						R.string.term_button_accept, R.string.term_button_reject, new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								sendMessage(OnlineGameMessageType.AcceptTurnOffTimer, "");
								// Both sides stop their timers: this side here, and the proposer
								// on AcceptTurnOffTimer.
								timeoutManager.stop();
							}
						}, null);
				break;
			case AcceptTurnOffTimer:
				showMessage(R.string.term_message_opponent_accepted_proposal);
				timeoutManager.stop();
				break;
			default:
				break;
		}
	}

	public void sendChatMessage(String text)
	{
		// Text rejected by ChatMessage.isMessageCorrect, or text sent with no active opponent, is
		// not sent or stored.
		if (!ChatMessage.isMessageCorrect(text) || !isOpponentActive())
			return;
		Player player = getMyPlayer();
		// The local chat gets the text before it is shortened to fit the message limit.
		chat.addMessage(player != null ? player.getDisplayName() : "", text);
		// A message must fit into one reliable message.
		while (new OnlineGameMessage(OnlineGameMessageType.Chat, text).toData().length > Multiplayer.MAX_RELIABLE_MESSAGE_LEN)
			text = text.substring(0, text.length() - 1);
		sendMessage(OnlineGameMessageType.Chat, text);
	}

	public void onChat()
	{
		ChatDialog.show(onlineActivity, this);
	}

	public void proposeDraw()
	{
		// Draw offers need a running game and a present opponent.
		if (isGameRunning && isOpponentActive())
			CustomResponseDialog.show(onlineActivity, R.string.term_notification_header, R.string.term_message_propose_draw, R.string.term_button_yes,
					R.string.term_button_cancel, new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// Proposing does not end the game; the draw counts only when
							// AcceptDraw arrives.
							sendMessage(OnlineGameMessageType.ProposeDraw, "");
						}
					}, null);
	}

	public void surrender()
	{
		if (isGameRunning)
			CustomResponseDialog.show(onlineActivity, R.string.term_notification_header, R.string.term_message_propose_surrender, R.string.term_button_yes,
					R.string.term_button_cancel, new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							if (isGameRunning)
							{
								// Surrender is sent before finishGame, which marks the game ended.
								sendMessage(OnlineGameMessageType.Surrender, "");
								finishGame(GameResult.Lost, R.string.term_message_you_lost);
							}
						}
					}, null);
	}

	@Override
	public void onProposeRematch()
	{
		// A rematch can only be proposed between games and with the opponent still in the room.
		if (!isOpponentActive() || isGameRunning)
			return;
		// A pending opponent proposal is accepted at once; a second click on this side's own
		// pending proposal does nothing.
		if (isRematchProposedByOpponent)
			acceptRematch();
		else if (!isRematchProposed)
		{
			isRematchProposed = true;
			sendMessage(OnlineGameMessageType.ProposeRematch, "");
			WaitingDialog.showWaiting(onlineActivity);
		}
	}

	private void acceptRematch()
	{
		// The acceptance is sent first, so the proposer starts its rematch while this side does
		// the same.
		sendMessage(OnlineGameMessageType.AcceptRematch, "");
		startRematch();
	}

	private void startRematch()
	{
		isRematchProposed = false;
		isRematchProposedByOpponent = false;
		// The guest only resets flags and waits for the host's StartType; the host takes the next
		// colour.
		if (isHost())
			startColours(RandomFigureColor.getNextColor());
	}

	@Override
	public void onTimeoutTick(int secondsLeft)
	{
		gameManager.UpdateTimeOut(secondsLeft);
	}

	/**
	 * Whoever is to move when the time runs out loses.
	 */
	@Override
	public void onTimeout()
	{
		// A timeout after the game has ended is ignored.
		if (!isGameRunning)
			return;
		gameManager.UpdateTimeOut(0);
		// If the time runs out while the local player is to move, the result is Lost; otherwise
		// the opponent ran out, and the result is Win.
		if (gameManager.isManualPlayerTurn())
			finishGame(GameResult.Lost, R.string.term_message_timeout_you_lost);
		else
			finishGame(GameResult.Win, R.string.term_message_timeout_you_won);
	}

	@Override
	protected void onOpponentLeft()
	{
		WaitingDialog.hideWaiting();
		// The player who stays wins only when gameManager reports the game started; otherwise the
		// game is dropped with no result counted.
		if (isGameRunning && gameManager.isGameStarted(0))
			finishGame(GameResult.Win, R.string.term_message_left_game_you_win);
		else
		{
			if (isGameRunning)
				gameManager.TerminateGame();
			showMessage(R.string.term_message_left_game);
		}
		onlineActivity.onRefreshMenu();
	}

	/**
	 * A game that ended on the board: the result is counted, the game manager shows it.
	 */
	public void onGameOver(GameResult result)
	{
		// Guards against counting one game twice; finishGame and leaveRoom both come through here.
		if (!isGameRunning)
			return;
		isGameRunning = false;
		timeoutManager.stop();
		gameManager.UpdateTimeOut(0);
		playTime.Suspend();
		PersonalOnlineInfo info = settings.getMyInfo();
		// The score is 1 for a win, 0.5 for a draw and 0 for a loss, rated against the opponent's
		// ELO from Stats.
		info.updateNewELO(opponentInfo.ELO, result == GameResult.Win ? 1f : result == GameResult.Draw ? 0.5f : 0f);
		// Adds the result, the current level and the play time in milliseconds.
		info.Append(result, info.Level, playTime.getDuration().getTotalMilliseconds());
		settings.saveMyInfo();
		if (IsSignedIn())
		{
			onUpdateScores();
			onUnlockAchievement();
		}
		// Sends the new stats so the opponent's opponentInfo shows the updated numbers.
		sendMessage(OnlineGameMessageType.Stats, info.toString());
		onlineActivity.onRefreshMenu();
	}

	/**
	 * A game ended off the board (surrender, draw, timeout, the opponent leaving).
	 */
	private void finishGame(GameResult result, int messageID)
	{
		if (!isGameRunning)
			return;
		// onGameOver clears isGameRunning, so the board is stopped and the results shown only
		// once.
		onGameOver(result);
		gameManager.TerminateGame();
		// The results dialog is posted to the UI thread and is told whether the opponent is still
		// there.
		onlineActivity.runOnUiThread(OnlineResultsDialog.getShowAction(onlineActivity, this, settings, messageID, isOpponentActive()));
		onlineActivity.onRefreshMenu();
	}

	/**
	 * Clears the state of one game; the room stays.
	 */
	@Override
	public void resetGameVars()
	{
		isRematchProposed = false;
		isRematchProposedByOpponent = false;
		timeoutManager.stop();
		// The room and the opponent info are left untouched.
		clearMoves();
	}

	/**
	 * Leaving during a started game loses it.
	 */
	@Override
	public void leaveRoom()
	{
		WaitingDialog.hideWaiting();
		if (isGameRunning)
		{
			// A started game is counted as lost; onGameOver clears the flag, and the next line
			// also covers a game that had not started.
			if (gameManager.isGameStarted(0))
				onGameOver(GameResult.Lost);
			isGameRunning = false;
			gameManager.TerminateGame();
		}
		// Read before super.leaveRoom, so the menu is refreshed only when the online state
		// actually changes.
		boolean wasOnline = settings.getIsOnlineMultiplayer();
		super.leaveRoom();
		settings.setIsOnlineMultiplayer(false);
		if (wasOnline)
			onlineActivity.onRefreshMenu();
	}
}
