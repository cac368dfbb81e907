/*
 * Drives a BGView inside a Robolectric activity. A skin whose every bitmap is a dice drawable is
 * registered first. The test then builds the start board and a board with figures at POS_OUT and
 * POS_COLLECTED, and checks each point's, out list's and box's figure count against the board. It
 * draws the view, rebuilds the same board through BGSavedGame, and taps point cells, expecting the
 * listener to report each position. The view's arrays are indexed through transformPos, so a board
 * position and its screen slot can differ.
 */
package elmelio.ui.backgammon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGPos;
import elmelio.games.board.FigureColor;
import elmelio.ui.R;

@RunWith(RobolectricTestRunner.class)
public class BGViewTest {

	/** The smallest skin a caller can hand in: every bitmap is one of the dice. */
	static class DiceSkin extends BGBaseSkin {
		public BGResources getResources() {
			BGResources res = new BGResources();
			// Each resource field gets a drawable. Which dice a field gets only groups related
			// fields; it does not tell them apart.
			res.cellWTop = res.cellWBottom = res.leftSide = res.rightSide = res.boxTopDraw = res.boxBottomDraw = R.drawable.dice_x1;
			res.cellBTop = res.cellBBottom = res.middleDraw = res.leftSideOverlay = res.rightSideOverlay = R.drawable.dice_x2;
			res.cellActiveTop = res.cellActiveBottom = res.boxATopDraw = res.boxABottomDraw = res.boxTopFigureDraw = res.boxBottomFigureDraw = R.drawable.dice_x3;
			res.wBitmap = res.wBitmapSlim = res.newGameWhite = R.drawable.dice_x4;
			res.bBitmap = res.bBitmapSlim = res.newGameBlack = R.drawable.dice_x5;
			res.wABitmap = res.bABitmap = R.drawable.dice_x6;
			return res;
		}
	}

	/**
	 * A point's view list holds both colours' figures, so its size is White plus Black at that
	 * position. For example, the second board below has 3 at position 20 and 5 at position 3.
	 */
	private static void assertShows(BGView view, BGBoard board) {
		for (int pos = 0; pos < BGConstants.POSITIONS; pos++)
			assertEquals("point " + pos, board.White.Positions[pos] + board.Black.Positions[pos], view.figures[view.transformPos(pos)].size());
		assertEquals(board.White.getOut(), view.outWhiteFigures.size());
		assertEquals(board.Black.getOut(), view.outBlackFigures.size());
		assertEquals(board.White.Positions[BGConstants.POS_COLLECTED], view.topBoxFigures.size());
		assertEquals(board.Black.Positions[BGConstants.POS_COLLECTED], view.bottomBoxFigures.size());
	}

	@Test
	public void showsBoardsAndReportsTappedPoints() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new BGBaseSettings(activity).addSkin(new DiceSkin());

		// A one-element array lets the anonymous listener record the last reported position; -1
		// means no tap yet.
		final int[] tapped = { -1 };
		BGView view = new BGView(activity);
		view.init(activity);
		// Laying the view out at 800 by 480 gives the cells real bounds, which the tap loop below
		// reads.
		view.layout(0, 0, 800, 480);
		view.OnCellSelected = new BGCellSelectedListener() {
			public void onCellSelected(int pos) {
				tapped[0] = pos;
			}
		};

		BGBoard start = new BGBoard();
		view.buildBoard(start);
		assertShows(view, start);

		// First side: 2 at POS_OUT, 3 on position 20 and 10 at POS_COLLECTED. Second side: 1, 5 on
		// position 3, and 9.
		BGBoard bar = new BGBoard(BGBoardSide.parse(true, new BGPos(BGConstants.POS_OUT, 2), new BGPos(20, 3), new BGPos(BGConstants.POS_COLLECTED, 10)),
				BGBoardSide.parse(false, new BGPos(BGConstants.POS_OUT, 1), new BGPos(3, 5), new BGPos(BGConstants.POS_COLLECTED, 9)));
		view.buildBoard(bar);
		assertShows(view, bar);
		// Activating and then deactivating at POS_OUT must leave the last white out figure
		// inactive.
		view.activateFigure(BGConstants.POS_OUT, FigureColor.WHITE, false);
		view.deactivateFigure(BGConstants.POS_OUT);
		assertFalse(view.outWhiteFigures.getLast().IsActive);
		// Drawing onto an offscreen bitmap runs the draw path with out and box figures present;
		// the test only needs it not to throw.
		view.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));

		// BoardData takes the board's string form, and GetBoardView must rebuild a view with the
		// same counts.
		BGSavedGame saved = new BGSavedGame();
		saved.BoardData = bar.toString();
		assertShows((BGView) saved.GetBoardView(activity), bar);

		// Positions from both ends and the middle of the range are mapped to their cell through
		// transformPos. A down event at the cell's centre must report the untransformed position.
		for (int pos : new int[] { 0, 5, 12, 23 }) {
			Rect cell = view.cells[view.transformPos(pos)].getBounds();
			long now = SystemClock.uptimeMillis();
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cell.centerX(), cell.centerY(), 0));
			assertEquals(pos, tapped[0]);
		}
	}
}
