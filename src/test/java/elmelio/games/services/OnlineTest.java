/*
 * Drives two or three Boxes app activities, running in one Robolectric process, through the online
 * dialogs as a user would. The scenarios cover signing in, auto-match and invitations, moves,
 * chat, draw offers, surrender, rematch, move timeout, a player leaving, and the menu. Messages
 * between the players are delivered through the main looper, so every step that sends something is
 * followed by idle() before the other side is checked. The helpers find the dialog a given
 * activity showed last, click its buttons by id and read its texts. match() orders the pair so
 * that the first entry is the player to move.
 */
package elmelio.games.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Multiplayer;

import elmelio.boxes.Board;
import elmelio.boxes.BoxesAppActivity;
import elmelio.boxes.BoxesBoardView;
import elmelio.boxes.BoxesGameManager;
import elmelio.games.board.FigureColor;
import elmelio.games.board.PersonalOnlineInfo;
import elmelio.games.dots.Connection;
import elmelio.gameservices.R;
import elmelio.utility.CountryUtils;

/**
 * Two players of the Boxes app meet on the Play Games stand-in of this process.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest
{
	private static void idle()
	{
		// Runs every task queued on the main looper, which is where messages from the other player
		// arrive.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The dialog that a player saw last.
	 */
	private static Dialog dialog(Activity app)
	{
		// ShadowDialog lists every dialog shown in the process, so both players' dialogs are mixed
		// together. The loop keeps the last one whose base context is this activity, and it may
		// return a dialog that has since been closed.
		Dialog last = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (((ContextWrapper) dialog.getContext()).getBaseContext() == app)
				last = dialog;
		return last;
	}

	private static void click(Activity app, int id)
	{
		dialog(app).findViewById(id).performClick();
		idle();
	}

	private static String text(Activity app, int id)
	{
		return ((TextView) dialog(app).findViewById(id)).getText().toString();
	}

	private static String message(Activity app, int id)
	{
		// The message fields are compared against the string resource with a trailing newline.
		return app.getString(id) + "\n";
	}

	/**
	 * New game, Online (signs in), then a button of the online dialog.
	 */
	private static BoxesAppActivity goOnline(ActivityController<BoxesAppActivity> controller, int button)
	{
		// setup() takes the activity through creation to the resumed state. Play then opens the
		// new-game dialog, and its Online button signs the player in before the chosen button is
		// clicked.
		BoxesAppActivity app = controller.setup().get();
		app.btnPlay_Click(null);
		idle();
		click(app, R.id.dialogButtonOnline);
		assertTrue(app.onlineManager.IsSignedIn());
		click(app, button);
		return app;
	}

	/**
	 * Two players by auto-match; White (who moves first) comes first.
	 */
	private static BoxesAppActivity[] match()
	{
		// Both players must be online with Match opponent before they meet. Which of the two moves
		// first is not fixed, so the pair is ordered by whose turn it is.
		BoxesAppActivity a = goOnline(Robolectric.buildActivity(BoxesAppActivity.class), R.id.dialogButtonMatchOpponent);
		BoxesAppActivity b = goOnline(Robolectric.buildActivity(BoxesAppActivity.class), R.id.dialogButtonMatchOpponent);
		return a.gameManager.isManualPlayerTurn() ? new BoxesAppActivity[] {a, b} : new BoxesAppActivity[] {b, a};
	}

	private static Board board(BoxesAppActivity app)
	{
		// The cast holds only for the Boxes game manager.
		return ((BoxesGameManager) app.gameManager).game.board;
	}

	/**
	 * Taps two dots, as the board view hands taps on.
	 */
	private static void tap(BoxesAppActivity app, int yA, int xA, int yB, int xB)
	{
		// Passing two dots to the view's tap handler joins them, as two taps on the screen would.
		// No idle() follows, so the move may still be queued for the other player afterwards.
		BoxesBoardView view = (BoxesBoardView) app.findViewById(R.id.gameBoard);
		view.OnDotTap.OnTap(board(app).GetDot(yA, xA), null);
		view.OnDotTap.OnTap(board(app).GetDot(yB, xB), null);
	}

	private static void connect(BoxesAppActivity app, int yA, int xA, int yB, int xB)
	{
		tap(app, yA, xA, yB, xB);
		idle();
	}

	private static boolean started(BoxesAppActivity[] players)
	{
		return players[0].gameManager.isGameStarted() && players[1].gameManager.isGameStarted();
	}

	private static boolean ended(BoxesAppActivity[] players)
	{
		// Both players must have left the started state. A game still running on one side counts
		// as neither started nor ended.
		return !players[0].gameManager.isGameStarted() && !players[1].gameManager.isGameStarted();
	}

	@Test
	public void autoMatchStartsBothSidesAndMovesGoBothWays()
	{
		BoxesAppActivity[] p = match();
		// Both boards have 6 columns, and the second player sees its opponent as active.
		assertTrue(started(p) && board(p[0]).XSize == 6 && board(p[1]).XSize == 6 && p[1].onlineManager.isOpponentActive());
		assertFalse(p[1].gameManager.isManualPlayerTurn());
		// Three lines around the top-left box, drawn in turn by the two players.
		connect(p[0], 0, 0, 0, 1);
		connect(p[1], 0, 1, 1, 1);
		connect(p[0], 1, 1, 1, 0);
		// Blue closes the box and moves again before Red's side has taken the first move.
		tap(p[1], 1, 0, 0, 0);
		connect(p[1], 3, 3, 3, 4);
		// After both messages arrive, the first player's board shows one box owned by BLACK and
		// the same connections as the second player's board.
		assertEquals(1, board(p[0]).GetOwnerArea(FigureColor.BLACK));
		assertEquals(board(p[1]).GetConnectionsData(), board(p[0]).GetConnectionsData());
		// The turn is back with the first player once the second player has made its extra move.
		assertTrue(p[0].gameManager.isManualPlayerTurn());
	}

	/**
	 * A new player invites b through Invite a friend; b's invitation popup is shown.
	 */
	private static BoxesAppActivity invite(BoxesAppActivity b)
	{
		// Invite a friend starts a player-select activity. The test answers it with b's player id
		// as the selected player, which sends b the invitation.
		BoxesAppActivity a = goOnline(Robolectric.buildActivity(BoxesAppActivity.class), R.id.dialogButtonInviteFriend);
		Intent select = shadowOf(a).getNextStartedActivityForResult().intent;
		ArrayList<String> invited = new ArrayList<String>(Arrays.asList(b.getMyPlayer().getPlayerId()));
		shadowOf(a).receiveResult(select, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, invited));
		idle();
		// b's invitation popup starts with the inviter's display name.
		assertTrue(text(b, R.id.message).startsWith(a.getMyPlayer().getDisplayName()));
		return a;
	}

	@Test
	public void invitedPlayerAcceptsAndBothStart()
	{
		// Cancel closes the online dialog after signing in, so b waits online without looking for
		// a game.
		BoxesAppActivity b = goOnline(Robolectric.buildActivity(BoxesAppActivity.class), R.id.dialogButtonCancel);
		BoxesAppActivity a = invite(b);
		// Button A of the popup accepts the invitation.
		click(b, R.id.dialogButtonA);
		BoxesAppActivity[] p = {a, b};
		assertTrue(started(p));
		// Exactly one of the two players has the turn.
		assertNotEquals(a.gameManager.isManualPlayerTurn(), b.gameManager.isManualPlayerTurn());
	}

	/**
	 * The popup goes when its inviter takes the invitation back, and when the invitation is
	 * accepted through See invitations.
	 */
	@Test
	public void invitationPopupClosesWhenTakenBackOrAcceptedElsewhere()
	{
		BoxesAppActivity b = goOnline(Robolectric.buildActivity(BoxesAppActivity.class), R.id.dialogButtonCancel);
		BoxesAppActivity c = invite(b);
		Dialog popup = dialog(b);
		// Back on the inviter takes the invitation back, and after idle() b's popup must be gone.
		c.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertFalse(popup.isShowing());
		BoxesAppActivity a = invite(b);
		popup = dialog(b);
		b.btnPlay_Click(null);
		idle();
		click(b, R.id.dialogButtonOnline);
		// b opens the invitation inbox. Its result names a's room as the accepted invitation,
		// which must also close b's popup and start both games.
		click(b, R.id.dialogButtonInvitations);
		Intent inbox = shadowOf(b).getNextStartedActivityForResult().intent;
		shadowOf(b).receiveResult(inbox, Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, a.onlineManager.roomId));
		idle();
		assertFalse(popup.isShowing());
		assertTrue(started(new BoxesAppActivity[] {a, b}));
	}

	/**
	 * The winner's last line and its new stats arrive in that order; the loser is rated against
	 * the winner's rating from before the game. Both players of this process share one stored
	 * info (GameSettings keeps it in a static cache): the winner's side counts the win first.
	 */
	@Test
	public void gameEndedOnTheBoardIsRatedAgainstTheRatingBeforeIt()
	{
		BoxesAppActivity[] p = match();
		PersonalOnlineInfo info = p[0].onlineManager.settings.getMyInfo();
		// A parsed copy of the shared info's text holds the stats from before the game.
		PersonalOnlineInfo expected = PersonalOnlineInfo.Parse(info.toString());
		while (started(p))
		{
			// Each round the player to move draws its first possible line, until the game ends on
			// the board.
			BoxesAppActivity mover = p[0].gameManager.isManualPlayerTurn() ? p[0] : p[1];
			Connection line = board(mover).GetPossibleConnections().get(0);
			connect(mover, line.DotA.Y, line.DotA.X, line.DotB.Y, line.DotB.X);
		}
		float before = expected.ELO;
		// Both updates use the rating from before the game: the winner's side counts the win
		// first, then the loser's side counts its loss against that same earlier rating, and both
		// land on the one shared info.
		expected.updateNewELO(before, 1f);
		expected.updateNewELO(before, 0f);
		assertEquals(expected.ELO, info.ELO, 0.0001f);
	}

	@Test
	public void moveTimeoutLosesForThePlayerToMove()
	{
		BoxesAppActivity[] p = match();
		PersonalOnlineInfo info = p[0].onlineManager.settings.getMyInfo();
		int losts = info.Losts;
		// Moving the looper clock on by 61 seconds with no move lets the move timer run out. The
		// first player had the turn, so it is the one that loses.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(message(p[0], R.string.term_message_timeout_you_lost), text(p[0], R.id.message));
		assertEquals(message(p[1], R.string.term_message_timeout_you_won), text(p[1], R.id.message));
		assertTrue(ended(p));
		// Both players share the stored info, so the loss is counted once on it.
		assertEquals(losts + 1, info.Losts);
	}

	@Test
	public void chatGoesBothWaysUnlessTurnedOff()
	{
		BoxesAppActivity[] p = match();
		p[0].btnChat_Click(null);
		((EditText) dialog(p[0]).findViewById(R.id.message)).setText("hello");
		click(p[0], R.id.dialogButtonA);
		assertTrue(text(p[1], R.id.chatLine1).endsWith(": hello"));
		// A blank message is not sent: no chat opens on the other side.
		Dialog shown = dialog(p[0]);
		// A blank message opens nothing on the receiving side, so the receiver's last dialog stays
		// the same object.
		p[1].onlineManager.sendChatMessage(" ");
		idle();
		assertTrue(shown == dialog(p[0]));
		p[1].onlineManager.sendChatMessage("hi");
		idle();
		assertTrue(text(p[0], R.id.chatLine2).endsWith(": hi"));
		// Chat off from the menu: Rules, About me, About opponent, Leaderboard, Settings, Chat.
		p[1].btnMenu_Click(null);
		// The sixth menu button switches chat off, which hides the chat button.
		click(p[1], R.id.menuButton6);
		assertEquals(View.GONE, p[1].findViewById(R.id.btnChat).getVisibility());
		shown = dialog(p[1]);
		// With chat off, an incoming message opens no dialog for this player.
		p[0].onlineManager.sendChatMessage("again");
		idle();
		assertTrue(shown == dialog(p[1]));
		p[1].btnMenu_Click(null);
		// A second click on the same button switches chat back on.
		click(p[1], R.id.menuButton6);
		assertEquals(View.VISIBLE, p[1].findViewById(R.id.btnChat).getVisibility());
	}

	@Test
	public void drawProposedAndAccepted()
	{
		BoxesAppActivity[] p = match();
		// The first player offers a draw and confirms it with button A. The second player sees the
		// offer and accepts it with its own button A.
		p[0].btnProposeDraw_Click(null);
		click(p[0], R.id.dialogButtonA);
		assertEquals(message(p[1], R.string.term_message_opponent_proposes_draw), text(p[1], R.id.message));
		click(p[1], R.id.dialogButtonA);
		// After acceptance the proposer is told the offer was accepted, the other side is told the
		// game is a draw, and both games have ended.
		assertEquals(message(p[0], R.string.term_message_opponent_accepted_draw), text(p[0], R.id.message));
		assertEquals(message(p[1], R.string.term_message_draw), text(p[1], R.id.message));
		assertTrue(ended(p));
	}

	@Test
	public void surrenderCountsTheResultsAndSubmitsThem()
	{
		BoxesAppActivity[] p = match();
		PersonalOnlineInfo info = p[0].onlineManager.settings.getMyInfo();
		// Wins is set to 30 so that the win from the surrender brings it to 31. In that state the
		// assertions below expect the advanced-player achievement to be unlocked.
		info.Wins = 30;
		float elo = info.ELO;
		p[1].btnSurrender_Click(null);
		click(p[1], R.id.dialogButtonA);
		assertEquals(message(p[0], R.string.term_message_opponent_surrendered), text(p[0], R.id.message));
		assertEquals(message(p[1], R.string.term_message_you_lost), text(p[1], R.id.message));
		assertTrue(ended(p));
		assertEquals(31, info.Wins);
		assertNotEquals(elo, info.ELO, 0.001f);
		// The API client records submitted scores and unlocked achievements, so the wins
		// leaderboard and the achievement can be checked there.
		assertTrue(p[0].getGameHelper().getApiClient().submittedScores.containsKey(p[0].getString(R.string.leaderboard_wins)));
		assertTrue(p[0].getGameHelper().getApiClient().unlockedAchievements.contains(p[0].getString(R.string.achievement_advanced_player)));
		assertEquals(View.VISIBLE, p[0].findViewById(R.id.btnRematch).getVisibility());
	}

	@Test
	public void rematchStartsANewGameOnBothSides()
	{
		BoxesAppActivity[] p = match();
		// The first player surrenders, then asks for a rematch, and the second player accepts it
		// with button A.
		p[0].btnSurrender_Click(null);
		click(p[0], R.id.dialogButtonA);
		p[0].btnRematch_Click(null);
		idle();
		assertEquals(message(p[1], R.string.term_message_opponent_rematch), text(p[1], R.id.message));
		click(p[1], R.id.dialogButtonA);
		assertTrue(started(p));
		// The rematch gives the turn to exactly one side.
		assertNotEquals(p[0].gameManager.isManualPlayerTurn(), p[1].gameManager.isManualPlayerTurn());
	}

	@Test
	public void opponentLeavingEndsTheGame()
	{
		// The controller is kept so the first player's activity can be paused and stopped later.
		ActivityController<BoxesAppActivity> leaving = Robolectric.buildActivity(BoxesAppActivity.class);
		BoxesAppActivity a = goOnline(leaving, R.id.dialogButtonMatchOpponent);
		BoxesAppActivity b = goOnline(Robolectric.buildActivity(BoxesAppActivity.class), R.id.dialogButtonMatchOpponent);
		connect(a.gameManager.isManualPlayerTurn() ? a : b, 0, 0, 0, 1);
		// Pausing and stopping a's activity makes it leave the room. b is told it won, and its
		// game and opponent-active state are both cleared.
		leaving.pause().stop();
		idle();
		assertEquals(message(b, R.string.term_message_left_game_you_win), text(b, R.id.message));
		assertFalse(b.gameManager.isGameStarted() || b.onlineManager.isOpponentActive());
	}

	@Test
	public void menuShowsAboutMeAboutOpponentLeaderboardAndSettings()
	{
		BoxesAppActivity[] p = match();
		p[0].btnMenu_Click(null);
		// The second menu button opens About me, and the settings button inside it leads to the
		// country picker.
		click(p[0], R.id.menuButton2);
		assertEquals(p[0].getString(R.string.term_online_about_me), text(p[0], R.id.title));
		click(p[0], R.id.btnOnlineInfoSettings);
		((Spinner) dialog(p[0]).findViewById(R.id.countryChoise)).setSelection(CountryUtils.getCountryCodeList().indexOf("JP"));
		idle();
		assertEquals(CountryUtils.getCountryNameByCode("JP"), text(p[0], R.id.country));
		PersonalOnlineInfo info = p[0].onlineManager.settings.getMyInfo();
		info.ELO = 2000;
		// Reset sets the rating back to its default and keeps the chosen country.
		click(p[0], R.id.dialogButtonReset);
		assertEquals(PersonalOnlineInfo.ELO_DEFAULT, info.ELO, 0.001f);
		assertEquals("JP", info.CountryCode);
		p[0].btnMenu_Click(null);
		click(p[0], R.id.menuButton3);
		assertEquals(p[0].getString(R.string.term_online_about_opponent), text(p[0], R.id.title));
		p[0].btnMenu_Click(null);
		click(p[0], R.id.menuButton4);
		// The fourth and fifth menu buttons start the Play Games leaderboards and settings
		// screens, which the test checks through the action of each started intent.
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", shadowOf(p[0]).getNextStartedActivityForResult().intent.getAction());
		p[0].btnMenu_Click(null);
		click(p[0], R.id.menuButton5);
		assertEquals("com.google.android.gms.games.SHOW_SETTINGS", shadowOf(p[0]).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void backDuringOnlineGameAsksBeforeLeaving()
	{
		BoxesAppActivity[] p = match();
		// Back in an online game is taken by the app rather than closing it: the app asks first,
		// and the activity finishes only after button A confirms.
		assertTrue(p[0].onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle();
		assertEquals(message(p[0], R.string.term_message_want_leave_game), text(p[0], R.id.message));
		assertFalse(p[0].isFinishing());
		click(p[0], R.id.dialogButtonA);
		assertTrue(p[0].isFinishing());
	}
}
