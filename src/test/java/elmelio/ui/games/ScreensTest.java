/*
 * Opens the library's debut, puzzle, review and compose activities, plus two choose dialogs, over
 * a ScreensGame. Each screen is driven by clicking views found by their label, and the TextView
 * boards are checked for the text they show. Each test sets up the game's lists or chosen item
 * before building the activity, and the activity then shows what was set. Some checks build a
 * second ScreensGame on the same activity to confirm that a result outlives the instance that set
 * it.
 */
package elmelio.ui.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Arrays;

import elmelio.ui.R;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * JUnit creates a new instance for each test method, so every test gets its own activity and
	 * game.
	 */
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	ScreensGame game = new ScreensGame(activity);

	/**
	 * Depth-first search for the first TextView whose text equals label, returning null if none
	 * matches. Buttons match too, since they are TextViews.
	 */
	static View find(View view, String label) {
		if (view instanceof TextView && label.equals(((TextView)view).getText().toString()))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++) {
			View found = find(((ViewGroup)view).getChildAt(i), label);
			if (found != null)
				return found;
		}
		return null;
	}

	static void press(Activity screen, String label) {
		// The search starts at the window's decor view, so any label on the screen can be pressed.
		// A missing label fails with a NullPointerException.
		find(screen.getWindow().getDecorView(), label).performClick();
	}

	static String text(View view) {
		return ((TextView)view).getText().toString();
	}

	static View board(Activity screen) {
		// The board is the first child placed in the boardContainer view.
		return ((ViewGroup)screen.findViewById(R.id.boardContainer)).getChildAt(0);
	}

	@Test
	public void debutActivityStepsThroughTheMoves() {
		ScreensGame.Debut italian = new ScreensGame.Debut("Italian", "e4 e5 Nf3");
		game.baseDebutes.addAll(Arrays.asList(italian, new ScreensGame.Debut("Sicilian", "e4 c5")));
		game.setChosenDebut(italian);
		Activity screen = Robolectric.buildActivity(BoardGameDebutActivity.class).setup().get();
		assertEquals("Italian", text(screen.findViewById(R.id.debutTitle)));
		// Two steps forward and one back leave one move shown, so the board and the moves text
		// both read "e4".
		press(screen, "Next move");
		press(screen, "Next move");
		press(screen, "Previous move");
		assertEquals("e4", text(board(screen)));
		assertEquals("e4", text(screen.findViewById(R.id.debutMoves)));
		// The next opening starts with no moves played, so its board is empty.
		press(screen, "Next opening");
		assertEquals("Sicilian", text(screen.findViewById(R.id.debutTitle)));
		assertEquals("", text(board(screen)));
		press(screen, "Cancel");
		assertTrue(screen.isFinishing());
	}

	@Test
	public void debutDialogShowsEachHeadingOnceAndChoosesADebut() {
		ScreensGame.Debut italian = new ScreensGame.Debut("Italian", "e4 e5");
		// The same debut sits in three lists, yet each heading must appear once.
		game.baseDebutes.add(italian);
		game.openDebutes.add(italian);
		game.closedDebutes.add(italian);
		final Object[] chosen = {null};
		ChooseGameDebutDialog.Show(activity, game, sender -> chosen[0] = sender);
		LinearLayout panel = (LinearLayout)ShadowDialog.getLatestDialog().findViewById(R.id.DebutesPanel);
		// Before any click the panel holds three views, the first two reading Open and Closed.
		// Clicking the third adds a fourth view with the debut's moves, and clicking that chooses
		// the debut for both the callback and the game.
		assertEquals(3, panel.getChildCount());
		assertEquals("Open", text(panel.getChildAt(0)));
		assertEquals("Closed", text(panel.getChildAt(1)));
		panel.getChildAt(2).performClick();
		assertEquals("e4 e5", text(panel.getChildAt(3)));
		panel.getChildAt(3).performClick();
		assertSame(italian, chosen[0]);
		assertSame(italian, game.getChosenDebut());
	}

	@Test
	public void puzzleActivityShowsItsBoardAndMarksASolvedPuzzle() {
		// Puzzle 7's board data is "bw" and puzzle 8's is "bb".
		ScreensGame.Puzzle puzzle = new ScreensGame.Puzzle(7, "bw");
		game.basePuzzles.addAll(Arrays.asList(puzzle, new ScreensGame.Puzzle(8, "bb")));
		game.setChosenPuzzle(puzzle);
		Activity screen = Robolectric.buildActivity(BoardGamePuzzleActivity.class).setup().get();
		assertEquals("Puzzle 7", text(screen.findViewById(R.id.puzzleDescription)));
		assertEquals("bw", text(board(screen)));
		// Tapping the board runs the puzzle's click handler, which sets IsSolved.
		board(screen).performClick();
		assertTrue(puzzle.IsSolved);
		press(screen, "Next puzzle");
		assertEquals("Puzzle 8", text(screen.findViewById(R.id.puzzleDescription)));
		assertEquals("bb", text(board(screen)));
		// The choose dialog's first row shows difficulty 1 and solved, and a new ScreensGame still
		// reports puzzle 7 solved.
		ChooseGamePuzzleDialog.Show(activity, game, null);
		LinearLayout panel = (LinearLayout)ShadowDialog.getLatestDialog().findViewById(R.id.PuzzlesPanel);
		assertTrue(text(panel.getChildAt(0)).contains("Difficulty: 1, solved"));
		assertTrue(new ScreensGame(activity).isPuzzleSolved("7"));
	}

	@Test
	public void reviewActivityStepsAndStartsFromATrimmedGame() {
		SavedBoardGame saved = new SavedBoardGame();
		saved.History = "e4 e5 Nf3";
		game.setSavedGameToLoad(saved);
		Activity screen = Robolectric.buildActivity(BoardGameReviewActivity.class).setup().get();
		// Three steps forward and one back show two of the three History moves.
		press(screen, "Next move");
		press(screen, "Next move");
		press(screen, "Next move");
		press(screen, "Previous move");
		assertEquals("e4 e5", text(board(screen)));
		// Start game passes the trimmed game on: a fresh ScreensGame reads its History as "e4 e5",
		// and the screen finishes.
		press(screen, "Start game");
		assertEquals("e4 e5", new ScreensGame(activity).getGameComposition().History);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void composeActivitySwitchesOperationsAndSavesTheComposition() {
		game.setCompositionManager(new ScreensGame.Composer());
		Activity screen = Robolectric.buildActivity(ComposeBoardActivity.class).setup().get();
		ToggleButton move = (ToggleButton)screen.findViewById(R.id.btnMove);
		ToggleButton copy = (ToggleButton)screen.findViewById(R.id.btnCopy);
		// Move is checked at first. Pressing another operation unchecks the previous one, so the
		// three toggles act as a single choice.
		assertTrue(move.isChecked());
		press(screen, "Copy");
		assertFalse(move.isChecked());
		// Two copy taps turn "x" into "xxx", one remove tap makes "xx", and the move tap leaves
		// it, so the saved data is "xx".
		board(screen).performClick();
		board(screen).performClick();
		press(screen, "Remove");
		assertFalse(copy.isChecked());
		board(screen).performClick();
		press(screen, "Move");
		assertFalse(((ToggleButton)screen.findViewById(R.id.btnRemove)).isChecked());
		board(screen).performClick();
		press(screen, "Start game");
		assertEquals("xx", game.getLastCompositionData());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void composeActivityWithoutACompositionManagerRefreshesAndCloses() {
		// No composition manager is set on this test's game. Refresh and Start game must still
		// run, and the screen must finish.
		Activity screen = Robolectric.buildActivity(ComposeBoardActivity.class).setup().get();
		press(screen, "Refresh");
		press(screen, "Start game");
		assertTrue(screen.isFinishing());
	}
}
