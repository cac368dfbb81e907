/*
 * Robolectric tests that drive BoxesAppActivity through its own views: the settings and new game
 * dialogs, taps on board dots, the menu, undo, results, stats, the unlock code and the ad banner.
 * Each test clears AdsManager's static instance and starts a new activity. Time passes only
 * through idle, which moves the main looper's clock forward so the computer's delayed moves and
 * posted dialog work run. In these tests red is FigureColor.WHITE, which moves first, and blue is
 * BLACK. A line is two taps on neighbouring dots, and closing a box keeps the turn.
 */
package elmelio.boxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import elmelio.games.board.FigureColor;
import elmelio.games.board.StatsDataRow;
import elmelio.games.dots.Connection;
import elmelio.games.services.AdsManager;
import elmelio.ui.CustomDialog;
import elmelio.ui.HintDialog;
import elmelio.ui.games.GameStatsDialog;
import elmelio.ui.games.ResultsDialog;

/**
 * The Boxes app run as a user would: taps on its buttons, dialogs and board.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxesAppTest {
	/**
	 * Skin A makes the player WHITE (red) and skin B makes the player BLACK (blue), as
	 * newGameForEachModeColourAndBoardSize checks.
	 */
	private static final int RED = R.id.dialogButtonSkinA, BLUE = R.id.dialogButtonSkinB;

	private ActivityController<BoxesAppActivity> controller;
	private BoxesAppActivity app;

	@Before
	public void freshProcess() throws Exception {
		// AdsManager keeps the settings of the process's first activity in a static.
		Field instance = AdsManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		// Clearing the static lets this test's activity supply the settings AdsManager keeps.
		instance.set(null, null);
		start();
	}

	private void start() {
		// setup() takes the activity through create, start and resume to visible.
		controller = Robolectric.buildActivity(BoxesAppActivity.class).setup();
		app = controller.get();
		idle(100);
	}

	private void idle(long ms) {
		// idleFor moves the clock forward and runs every task due by then; 100 ms after a click
		// lets posted UI work finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private void click(View view) {
		view.performClick();
		idle(100);
	}

	/** The dialogs' own buttons react to a released touch. */
	private void touch(View view) {
		// A bare ACTION_UP at the view's origin with downTime 0, as a finished tap.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idle(100);
	}

	private void newGame(boolean singlePlayer, int colour) {
		click(app.findViewById(R.id.btnNewGame));
		((CheckBox) dialog().findViewById(R.id.singlePlayerBox)).setChecked(singlePlayer);
		// Tapping the colour button starts the game with the mode set on the checkbox.
		click(dialog().findViewById(colour));
	}

	private void tap(int x, int y) {
		BoxesBoardView view = app.findViewById(R.id.gameBoard);
		// Dots sit a tenth of the width in from the edge, spaced evenly by XSize. With width 400
		// and XSize 4, margin is 40 and delta is 320 / 3 = 106, so dot (2,1) is at x 252, y 146.
		int size = view.getWidth(), margin = size / 10, delta = (size - margin * 2) / (board().XSize - 1);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x * delta + margin, y * delta + margin, 0));
	}

	private void connect(int xA, int yA, int xB, int yB) {
		tap(xA, yA);
		// Two taps, with no idle between them, make one line; idle runs only after the second tap.
		tap(xB, yB);
		idle(100);
	}

	private Board board() {
		// Reads the game state directly, not from the views.
		return app.manager.game.board;
	}

	private String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static final int[] MENU = {R.id.menuButton1, R.id.menuButton2, R.id.menuButton3, R.id.menuButton4,
		R.id.menuButton5, R.id.menuButton6, R.id.menuButton7, R.id.menuButton8};

	/** The menu's items as shown; with an item given, taps it. */
	private List<String> menu(String item) {
		// Opens the menu without a view, as the button handler allows a null argument.
		app.btnMenu_Click(null);
		idle(100);
		Dialog menu = dialog();
		List<String> items = new ArrayList<String>();
		for (int id : MENU) {
			View button = menu.findViewById(id);
			// Only visible buttons are listed; a tapped item ends the scan, so the returned list
			// stops at it.
			if (button.getVisibility() == View.VISIBLE)
				items.add(text(button));
			if (text(button).equals(item)) {
				click(button);
				return items;
			}
		}
		// No item matched (always so for null), so the menu is closed.
		menu.dismiss();
		return items;
	}

	private void settings(int difficulty, int boardSize, boolean sounds, boolean undo) {
		click(app.findViewById(R.id.btnSettings));
		// Seek bar progress is the level and board size index; the board side is 4 plus the size
		// index.
		Dialog dialog = dialog();
		((SeekBar) dialog.findViewById(R.id.difficultySeekBar)).setProgress(difficulty);
		((SeekBar) dialog.findViewById(R.id.boardSizeSeekBar)).setProgress(boardSize);
		((CheckBox) dialog.findViewById(R.id.playSoundsBox)).setChecked(sounds);
		((CheckBox) dialog.findViewById(R.id.enableUndoBox)).setChecked(undo);
		click(dialog.findViewById(R.id.dialogButtonOK));
	}

	@Test
	public void newGameForEachModeColourAndBoardSize() {
		// Size indexes 0 to 3 give boards from 4 to 7 dots wide.
		for (int size = 0; size <= 3; size++) {
			settings(0, size, true, true);
			newGame(true, RED);
			assertEquals(4 + size, board().XSize);
			assertTrue(app.manager.game.isSinglePlayer);
			assertEquals(FigureColor.WHITE, app.manager.game.myFigureColor);
			assertEquals(0, board().Connections.size());

			newGame(true, BLUE);
			// Playing blue, the computer plays red and begins; a second of looper time lets it
			// move.
			idle(1000);
			assertEquals(FigureColor.BLACK, app.manager.game.myFigureColor);
			assertTrue("the computer plays red and begins", board().Connections.size() > 0);

			newGame(false, RED);
			assertFalse(app.manager.game.isSinglePlayer);
			assertEquals(4 + size, board().YSize);
		}
	}

	@Test
	public void tappingTwoDotsConnectsThemAndPassesTheTurn() {
		newGame(false, RED);
		// White drew the first line, so Black is to move.
		connect(0, 0, 1, 0);
		assertEquals(1, board().Connections.size());
		assertEquals(FigureColor.BLACK, app.manager.game.currentPlayer);
	}

	@Test
	public void closingABoxScoresAndGivesAnotherMove() {
		newGame(false, RED);
		connect(0, 0, 1, 0);
		connect(0, 1, 1, 1);
		connect(0, 0, 0, 1);
		// Moves alternate White, Black, White; Black's line from (1,0) to (1,1) closes the unit
		// box, so Black scores 1 and moves again.
		connect(1, 0, 1, 1);
		assertEquals("0", text(app.findViewById(R.id.whiteScores)));
		assertEquals("1", text(app.findViewById(R.id.blackScores)));
		assertEquals(FigureColor.BLACK, app.manager.game.currentPlayer);
	}

	@Test
	public void invalidTapsAndTapsDuringTheComputersTurnChangeNothing() {
		newGame(true, BLUE);
		// Taps during the computer's turn are ignored, so no line exists yet.
		connect(0, 0, 1, 0);
		assertEquals("the computer has not moved yet", 0, board().Connections.size());
		idle(1000);
		int lines = board().Connections.size();
		// A diagonal, and a line from (0,0) to (2,0) two dots apart, are both refused.
		connect(0, 0, 1, 1);
		connect(0, 0, 2, 0);
		assertEquals(lines, board().Connections.size());

		newGame(false, RED);
		connect(0, 0, 1, 0);
		connect(0, 0, 0, 1);
		tap(0, 0);
		// A lone tap, then the first line again in reverse order, add nothing: 2 lines remain and
		// White is to move.
		connect(1, 0, 0, 0);
		assertEquals(2, board().Connections.size());
		assertEquals(FigureColor.WHITE, app.manager.game.currentPlayer);
	}

	@Test
	public void theComputerAnswersAtEachDifficulty() {
		for (int difficulty = 0; difficulty <= 3; difficulty++) {
			// Board index 3 gives a 7 by 7 board at each level.
			settings(difficulty, 3, true, true);
			newGame(true, RED);
			connect(0, 0, 1, 0);
			idle(1000);
			// More than one line means the player's line plus at least one answer from the
			// computer.
			assertTrue(board().Connections.size() > 1);
			assertTrue(app.manager.isManualPlayerTurn());
			assertEquals(FigureColor.WHITE, app.manager.game.currentPlayer);
		}
	}

	/** Plays the first free line whenever it is the player's turn, until the game ends. */
	private void playToTheEnd() {
		while (app.manager.isGameStarted()) {
			// Takes the first free line each round; the 1 s idle lets the computer answer before
			// the next check.
			Connection c = board().GetPossibleConnections().get(0);
			connect(c.DotA.X, c.DotA.Y, c.DotB.X, c.DotB.Y);
			idle(1000);
		}
	}

	@Test
	public void gameOverShowsTheResultAddsToTheStatsAndTheStatsReset() {
		settings(1, 0, true, true);
		// Read before the game so the test can check that this row's total rises by exactly one.
		StatsDataRow row = app.manager.DataSettings.getStats().GetRow(2);
		int games = row.getTotalGames();
		newGame(true, RED);
		playToTheEnd();

		Dialog results = dialog();
		assertTrue(results instanceof ResultsDialog);
		// The expected message is derived from the final areas, so the test holds for any outcome.
		int red = board().GetOwnerArea(FigureColor.WHITE), blue = board().GetOwnerArea(FigureColor.BLACK);
		assertEquals(red > blue ? "You won!" : red < blue ? "The computer wins" : "Draw", text(results.findViewById(R.id.message)).trim());
		assertEquals(games + 1, app.manager.DataSettings.getStats().GetRow(2).getTotalGames());

		// The Results button reacts to a released touch, not to performClick.
		touch(results.findViewById(R.id.dialogButtonResults));
		assertTrue(dialog() instanceof GameStatsDialog);
		assertTrue(text(dialog().findViewById(R.id.scores)).startsWith("Scores"));
		click(dialog().findViewById(R.id.ButtonReset));
		assertEquals(0, app.manager.DataSettings.getStats().GetRow(2).getTotalGames());
	}

	@Test
	public void twoPlayerGameOverNamesTheWinner() {
		settings(0, 0, true, true);
		newGame(false, RED);
		playToTheEnd();
		int red = board().GetOwnerArea(FigureColor.WHITE), blue = board().GetOwnerArea(FigureColor.BLACK);
		assertEquals(red > blue ? "Red won!" : red < blue ? "Blue won!" : "Draw", text(dialog().findViewById(R.id.message)).trim());
	}

	@Test
	public void undoTakesBackTheMoveAndTheComputersAnswer() {
		newGame(true, RED);
		connect(0, 0, 1, 0);
		idle(1000);
		assertTrue(board().Connections.size() > 1);
		// Undo takes back both the player's line and the computer's answer, returning the board to
		// 0 lines.
		click(app.findViewById(R.id.btnUndo));
		assertEquals(0, board().Connections.size());
		assertTrue(app.manager.isManualPlayerTurn());

		// When the computer began, there is no move of the player's to take back yet.
		newGame(true, BLUE);
		idle(1000);
		// The computer's opening line stays, since the player has no move to take back.
		click(app.findViewById(R.id.btnUndo));
		assertEquals(1, board().Connections.size());
	}

	@Test
	public void settingsTakeEffect() {
		// Level index 2 shows " Level 3", board index 1 gives 5 dots, and undo off hides its
		// button.
		settings(2, 1, false, false);
		idle(1000);
		assertEquals(" Level 3", text(app.findViewById(R.id.levelView)));
		assertFalse(app.manager.DataSettings.getPlaySounds());
		assertEquals(View.GONE, app.findViewById(R.id.btnUndo).getVisibility());
		newGame(false, RED);
		assertEquals(5, board().XSize);

		settings(2, 1, true, true);
		assertEquals(View.VISIBLE, app.findViewById(R.id.btnUndo).getVisibility());
		assertTrue(app.manager.DataSettings.getPlaySounds());
	}

	@Test
	public void everyMenuItemRunsOnce() {
		// The items shown while the app is locked, in menu order.
		assertEquals(Arrays.asList("Rules", "Statistics", "Recommend to a friend", "Review", "Enter the unlock code"), menu(null));

		menu("Rules");
		assertTrue(dialog() instanceof HintDialog);
		assertEquals(app.getString(R.string.term_tap_to_connect_dots), text(dialog().findViewById(R.id.message)));
		assertNotNull(((ImageView) dialog().findViewById(R.id.hintImage)).getDrawable());

		menu("Statistics");
		assertTrue(dialog() instanceof GameStatsDialog);

		menu("Recommend to a friend");
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
		// Exactly one activity is started: the share chooser.
		assertNull(shadowOf(app).getNextStartedActivity());

		menu("Review");
		// The Review item opens the app's store page.
		assertEquals("market://details?id=elmelio.boxes", shadowOf(app).getNextStartedActivity().getDataString());
		assertNull(shadowOf(app).getNextStartedActivity());

		menu("Enter the unlock code");
		assertEquals(app.getString(R.string.term_message_enter_unlock_code), text(dialog().findViewById(R.id.header)));
	}

	@Test
	public void anUnlockCodeIsRefusedAndTheAppStaysLocked() {
		menu("Enter the unlock code");
		Dialog input = dialog();
		((EditText) input.findViewById(R.id.message)).setText("FREE-GAME");
		click(input.findViewById(R.id.dialogButtonA));
		// A further 500 ms lets the refusal dialog appear.
		idle(500);
		assertTrue(dialog() instanceof CustomDialog);
		assertEquals("Incorrect code", text(dialog().findViewById(R.id.message)));
		assertFalse(app.manager.DataSettings.isAppUnlocked());
		// The banner stays visible while the app is locked.
		assertEquals(View.VISIBLE, app.findViewById(R.id.adMobView).getVisibility());
		assertTrue(menu(null).contains("Enter the unlock code"));
	}

	@Test
	public void leavingStoresTheGameAndTheNextStartResumesIt() {
		newGame(true, RED);
		connect(0, 0, 1, 0);
		idle(1000);
		String lines = board().GetConnectionsData();
		// The activity is destroyed and a new one started; the saved game comes back, with the
		// player to move.
		controller.pause().stop().destroy();
		start();
		assertEquals(lines, board().GetConnectionsData());
		assertTrue(app.manager.isManualPlayerTurn());
		assertTrue(app.manager.game.isSinglePlayer);
	}

	@Test
	public void theBannerIsGoneOnceTheAppIsUnlocked() {
		assertEquals(View.VISIBLE, app.findViewById(R.id.adMobView).getVisibility());
		app.manager.DataSettings.unlockApp();
		controller.pause().stop().destroy();
		start();
		// The unlock is read at the next start, which hides the banner.
		assertEquals(View.GONE, app.findViewById(R.id.adMobView).getVisibility());
	}

	@Test
	public void theBannerHidesOnceAnAdWasOpenedToday() {
		ViewGroup banner = app.findViewById(R.id.adMobView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Clicks the banner's first child; after 31 s of looper time, the banner is gone and stays
		// hidden on the next start.
		click(banner.getChildAt(0));
		idle(31000);
		assertEquals(View.GONE, banner.getVisibility());
		controller.pause().stop().destroy();
		start();
		assertEquals(View.GONE, app.findViewById(R.id.adMobView).getVisibility());
	}
}
