package elmelio.ui.checkers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.ClassicCheckersBoardData;
import elmelio.ui.R;
import elmelio.ui.games.BoardCellDraw;
import elmelio.ui.games.CustomDraw;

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
			return new CustomDraw(this, checker.Color == FigureColor.WHITE ? R.drawable.btn_analyze : R.drawable.btn_cancel);
		}
	}

	@Test
	public void checkersBoardShowsAPositionAndReportsATap() throws Exception {
		Board board = new Board(RuntimeEnvironment.getApplication());
		board.layout(0, 0, 480, 480);
		board.BuildBoard(new ClassicCheckersBoardData());
		shadowOf(Looper.getMainLooper()).idle();
		int figures = 0;
		for (int y = 0; y < 8; y++)
			for (int x = 0; x < 8; x++)
				figures += board.HasFigure(x, y) ? 1 : 0;
		assertEquals(24, figures);
		assertTrue(board.HasFigure(1, 0));
		assertFalse(board.HasFigure(0, 0));
		// 480 px with the frame: 53 px cells after a 28 px margin, 43 px figures
		assertEquals(new Rect(86, 33, 129, 76), board.GetFigure(1, 0).getBounds());
		board.draw(new Canvas(Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)));

		final int[] tapped = new int[2];
		board.OnCellSelected = (x, y) -> { tapped[0] = x; tapped[1] = y; };
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 28 + 53 * 2 + 10, 28 + 53 * 5 + 10, 0));
		assertArrayEquals(new int[] {2, 5}, tapped);
	}

	/** The first measure, before any layout: the strip's height follows the width it is given. */
	@Test
	public void checkersGadgetTakesItsHeightFromTheMeasuredWidth() {
		CheckersGadgetView gadget = new CheckersGadgetView(RuntimeEnvironment.getApplication());
		gadget.measure(MeasureSpec.makeMeasureSpec(302, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// 300 px over 12 checker and 3 gap slots: 18 px figures, two rows with their margins
		assertEquals(39, gadget.getMeasuredHeight());
	}
}
