/*
 * Shows the library's dialogs on a Robolectric activity and checks their texts, buttons and
 * effects. It covers a saved-game list that opens a review or removes a game and stores the
 * change. It also covers the about and error dialogs, the app ad dialog's repeat rule, a settings
 * dialog with one check box, and a stats dialog built from a two-column table. Each test takes the
 * dialog just shown from ShadowDialog.getLatestDialog and reads its views by id.
 */
package elmelio.ui.games.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Arrays;

import elmelio.ui.AboutDialog;
import elmelio.ui.AppSettings;
import elmelio.ui.R;
import elmelio.ui.games.BoardGameReviewActivity;
import elmelio.ui.games.GameSettings;
import elmelio.ui.games.SavedBoardGame;
import elmelio.ui.games.ScreensGame;
import elmelio.ui.games.TableFactory;

@RunWith(RobolectricTestRunner.class)
public class ScreensDialogsTest {
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Reads the text of a TextView found by id in the dialog. It throws if the view is absent or
	 * is not a TextView.
	 */
	static String text(Dialog dialog, int id) {
		return ((TextView)dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void savedGameListShowsOpensAReviewAndRemovesAGame() {
		ScreensGame game = new ScreensGame(activity);
		SavedBoardGame black = new SavedBoardGame();
		black.BeginWhites = false;
		// Two games are saved and a new ScreensGame is built, so the dialog lists what was stored
		// rather than an in-memory list.
		game.getSavedGames().addAll(Arrays.asList(new SavedBoardGame(), black));
		game.saveGames();
		game = new ScreensGame(activity);
		LoadBoardGameDialog.Show(activity, activity, game, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		LinearLayout list = (LinearLayout)dialog.findViewById(R.id.LoadGamePanel);
		assertEquals(2, list.getChildCount());
		LinearLayout first = (LinearLayout)list.getChildAt(0);
		// The first game keeps the default BeginWhites and is described as white to move.
		assertTrue(((TextView)first.getChildAt(0)).getText().toString().endsWith("white to move"));
		((ViewGroup)first.getChildAt(1)).getChildAt(2).performClick();
		// Clicking the third button in the first row's button group leaves one row. A new
		// ScreensGame reads the black game first, so the removal was stored.
		assertEquals(1, list.getChildCount());
		assertFalse(new ScreensGame(activity).getSavedGames().get(0).BeginWhites);
		LinearLayout second = (LinearLayout)list.getChildAt(0);
		// Clicking the remaining row's description and then its second button opens
		// BoardGameReviewActivity. That game is set to load, and the dialog closes.
		second.getChildAt(0).performClick();
		((ViewGroup)second.getChildAt(1)).getChildAt(1).performClick();
		assertEquals(BoardGameReviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertSame(game.getSavedGames().get(0), game.getSavedGameToLoad());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aboutDialogShowsTheApplication() {
		AboutDialog.show(activity, "Boxes", "1.0");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The left column holds the labels and the right column the values passed in, line for
		// line.
		assertEquals("About", text(dialog, R.id.title));
		assertEquals("Application:\nVersion:\n\nAuthor:", text(dialog, R.id.message_left));
		assertTrue(text(dialog, R.id.message_right).startsWith("Boxes\n1.0\n\n"));
		assertEquals("OK", text(dialog, R.id.dialogButtonOK));
	}

	@Test
	public void errorDialogShowsTheError() {
		ErrorDialog.show(activity, "Disk full");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Error", text(dialog, R.id.title));
		assertEquals("Disk full", text(dialog, R.id.message));
		assertEquals("OK", text(dialog, R.id.dialogButtonOK));
	}

	@Test
	public void appAdDialogShowsOnceUnlessTheBoxIsUnticked() {
		// The launch count is stored as 5 under the key as written, and the dialog is tested in
		// that state.
		activity.getSharedPreferences("Preferences", 0).edit().putInt("LounchingCount", 5).commit();
		AppSettings settings = new AppSettings(activity);
		// The first call shows the dialog and returns true. A repeat call returns false, and after
		// the box is clicked the next call returns true again.
		assertTrue(AppAdDialog.show(activity, settings, "org.example.chess", R.drawable.btn_analyze, R.string.term_text_try_app));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Try this game", text(dialog, R.id.message));
		assertEquals("Download", text(dialog, R.id.btnDownload));
		CheckBox box = (CheckBox)dialog.findViewById(R.id.boxDontShowAgain);
		assertEquals("Don't show again", box.getText().toString());
		assertFalse(AppAdDialog.show(activity, settings, "org.example.chess", R.drawable.btn_analyze, R.string.term_text_try_app));
		box.performClick();
		assertTrue(AppAdDialog.show(activity, settings, "org.example.chess", R.drawable.btn_analyze, R.string.term_text_try_app));
	}

	@Test
	public void customSettingsDialogShowsItsControls() {
		final boolean[] value = {true};
		CustomSettingsDialog dialog = new CustomSettingsDialog(activity);
		// The listener receives the box and its new state. The box starts checked, so one click
		// sets value to false.
		dialog.addBooleanControl(R.string.term_settings_parental_control, true, (box, checked) -> value[0] = checked);
		dialog.show();
		CheckBox box = (CheckBox)((LinearLayout)dialog.findViewById(R.id.settingsContainer)).getChildAt(0);
		assertEquals("Parental control", box.getText().toString());
		box.performClick();
		assertFalse(value[0]);
		// OK dismisses the dialog.
		dialog.findViewById(R.id.dialogButtonOK).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void customStatsDialogShowsItsTable() {
		// Two columns, one header row and one data row give a table of two rows. Cell 1 of row 1
		// holds "1".
		TableFactory.Content content = new TableFactory.Content(2).addHeader(Arrays.asList("Won", "Lost")).addRow(Arrays.asList("3", "1"));
		CustomStatsDialog.showStats(activity, new GameSettings(activity), "Level 2", content, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Level 2", text(dialog, R.id.message));
		assertEquals("OK", text(dialog, R.id.dialogButtonOK));
		TableLayout table = (TableLayout)dialog.findViewById(R.id.gridStatsDetails);
		assertEquals(2, table.getChildCount());
		assertEquals("1", ((TextView)((TableRow)table.getChildAt(1)).getChildAt(1)).getText().toString());
	}
}
