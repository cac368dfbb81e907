/*
 * Exercises CheckersBoardView under Robolectric through a small subclass that draws plain cells
 * and one drawable per colour. Most tests lay the board out at 480 by 480 and then check several
 * things in turn. These are the figures placed for a classic position, one figure's bounds and the
 * cell a touch maps to. Then come the pixels of an activated cell, and whether a board background
 * lets a destroyed activity be collected. The last checks are the text of spoken move descriptions
 * and the gadget's measured height.
 */
package elmelio.ui.checkers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.view.accessibility.AccessibilityManager;

import java.lang.ref.WeakReference;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.ClassicCheckersBoardData;
import elmelio.games.services.ExtendedCheckersGameManager;
import elmelio.ui.CellActivationStyle;
import elmelio.ui.R;
import elmelio.ui.games.BoardCellDraw;
import elmelio.ui.games.CustomDraw;
import elmelio.ui.games.ScreensGame;
import elmelio.ui.games.board.MBoardBkgDraw;

@RunWith(RobolectricTestRunner.class)
public class ScreensBoardTest {

	/** The smallest skin a checkers game hands the board: plain cells, one image per colour. */
	static class Board extends CheckersBoardView {
		Board(Context context) {
			super(context);
		}

		@Override
		protected BoardCellDraw getCellDraw(Context context, int x, int y) {
			return new BoardCellDraw();
		}

		@Override
		protected CustomDraw GetCheckerDraw(Checker checker) {
			// White checkers get one drawable and every other colour the other, so a drawn board
			// shows where each colour sits.
			return new CustomDraw(this, checker.Color == FigureColor.WHITE ? R.drawable.btn_analyze : R.drawable.btn_cancel);
		}
	}

	@Test
	public void checkersBoardShowsAPositionAndReportsATap() throws Exception {
		Board board = new Board(RuntimeEnvironment.getApplication());
		board.layout(0, 0, 480, 480);
		board.BuildBoard(new ClassicCheckersBoardData());
		// Runs any tasks queued on the main looper, so the count below sees the board after them.
		shadowOf(Looper.getMainLooper()).idle();
		int figures = 0;
		for (int y = 0; y < 8; y++)
			for (int x = 0; x < 8; x++)
				figures += board.HasFigure(x, y) ? 1 : 0;
		// A classic position gives 24 figures, with (1,0) filled and (0,0) empty.
		assertEquals(24, figures);
		assertTrue(board.HasFigure(1, 0));
		assertFalse(board.HasFigure(0, 0));
		// 480 px with the frame: 53 px cells after a 28 px margin, 43 px figures
		assertEquals(new Rect(86, 33, 129, 76), board.GetFigure(1, 0).getBounds());
		// Centring a 43 px figure in a 53 px cell offsets it by 5 px. Column 1 therefore starts at
		// 28 + 53 + 5 = 86 and row 0 at 28 + 5 = 33, the bounds asserted above. Drawing afterwards
		// must not throw.
		board.draw(new Canvas(Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)));

		final int[] tapped = new int[2];
		// The listener is a lambda that receives the selected cell's column and row.
		board.OnCellSelected = (x, y) -> { tapped[0] = x; tapped[1] = y; };
		// The touch lands 10 px inside column 2, row 5: x = 28 + 106 + 10 = 144 and y = 28 + 265 +
		// 10 = 303. This must map back to (2, 5), and an up event alone is enough to report it.
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 28 + 53 * 2 + 10, 28 + 53 * 5 + 10, 0));
		assertArrayEquals(new int[] {2, 5}, tapped);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anActivatedCellIsOutlinedOverItsBackground() {
		Board board = new Board(RuntimeEnvironment.getApplication()) {
			@Override
			protected BoardCellDraw getCellDraw(Context context, int x, int y) {
				// A solid blue background makes the inside of the cell testable by colour.
				return new BoardCellDraw() {{ backgroundDraw = new ColorDrawable(Color.BLUE); }};
			}
		};
		board.layout(0, 0, 480, 480);
		// Cell (1,0) is activated with the Possible style, whose outline the assertions below look
		// for.
		board.ActivateCell(new BoardPosition(1, 0), CellActivationStyle.Possible);
		Bitmap bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
		board.draw(new Canvas(bitmap));
		// The cell spans 81..133 across and 28..80 down; its edge is drawn, its background shows inside.
		assertNotEquals(Color.BLUE, bitmap.getPixel(81, 54));
		// 107 and 54 are the cell's centre, (81 + 133) / 2 and (28 + 80) / 2, well inside the
		// outline.
		assertEquals(Color.BLUE, bitmap.getPixel(107, 54));
	}

	@Test
	public void aBoardBackgroundLetsItsScreenGo() {
		// Once the controller has destroyed the activity and the local variable is cleared, only
		// the weak reference points at it.
		ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
		WeakReference<Activity> activity = new WeakReference<>(screen.get());
		new Board(screen.get()) {
			@Override
			protected void initBackground() {
				// The override installs an MBoardBkgDraw built with the board; that background is
				// what must not keep the activity alive.
				customBackground = new MBoardBkgDraw(this, R.drawable.message_box, R.drawable.btn_analyze, R.drawable.btn_cancel, 8, true, true);
			}
		}.layout(0, 0, 480, 480);
		// The activity goes through pause, stop and destroy before its strong reference is
		// dropped.
		screen.pause().stop().destroy();
		screen = null;
		// System.gc is only a request, so it is repeated up to ten times and stops as soon as the
		// reference clears.
		for (int i = 0; i < 10 && activity.get() != null; i++)
			System.gc();
		assertNull(activity.get());
	}

	@Test
	public void spokenMovesNameACapture() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Accessibility is switched on through the shadow; the descriptions are tested in that
		// state.
		shadowOf(activity.getSystemService(AccessibilityManager.class)).setEnabled(true);
		// Both overrides are empty, so nothing runs if init or later calls reach them.
		ExtendedCheckersGameManager manager = new ExtendedCheckersGameManager() {
			public void AutoStart() {}
			public void StartGameHelper(boolean playInitial) {}
		};
		manager.init(activity, new Board(activity), new ScreensGame(activity));
		// A dash move lists colour and both squares. A colon move adds "capturing" before the
		// target square.
		assertEquals("Last move: white, c3, d4", manager.DescribeMove(CheckerMove.parseCheckerMove("wc3-d4")));
		assertEquals("Last move: black, f6, capturing, d4", manager.DescribeMove(CheckerMove.parseCheckerMove("bf6:d4")));
	}

	/** The first measure, before any layout: the strip's height follows the width it is given. */
	@Test
	public void checkersGadgetTakesItsHeightFromTheMeasuredWidth() {
		CheckersGadgetView gadget = new CheckersGadgetView(RuntimeEnvironment.getApplication());
		// An exact width of 302 px with an unspecified height leaves the view to choose its own
		// height from the width.
		gadget.measure(MeasureSpec.makeMeasureSpec(302, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// 300 px over 12 checker and 3 gap slots: 18 px figures, two rows with their margins
		assertEquals(39, gadget.getMeasuredHeight());
	}
}
