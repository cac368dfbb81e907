/*
 * Draws and animates a backgammon board inside a CoreView, turning game positions into drawables
 * and touches back into positions. Init loads the skin, initParams derives every pixel size from
 * boardSizeX and boardSizeY, initObjects creates the drawables, and arrangeObjects places them
 * using those sizes. buildBoard fills the point stacks, the bar lists and the right-hand box
 * stacks from a BGBoard, and moveFigure animates single moves. Every game position goes through
 * transformPos, which shifts points by twelve when isRotated is set, and getCellPosByXY applies it
 * the same way when a touch is reported to OnCellSelected.
 */
package elmelio.ui.backgammon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Collection;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.board.FigureColor;
import elmelio.ui.AnimationThread;
import elmelio.ui.ViewUtils;
import elmelio.ui.games.board.MDraw;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import elmelio.utility.GeneralListener;

public class BGView extends CoreView {

	public Button btnDouble = null, btnRoll = null;
	BGBaseSkin skin = null;

	public BGCellSelectedListener OnCellSelected = null;

	public BGView(Context context) {
		super(context);
	}

	public BGView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BGView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BGBaseSettings getSettings() {
		return (BGBaseSettings) BGBaseSettings.getMainInstance();
	}

	@Override
	public void init(Context context) {
		// The skin is loaded before the base init runs, because getCellDraw and rebuildCells read
		// it when building the cell highlights.
		skin = getSettings().getBGSkin();

		super.init(context);
	}

	// Size parameters

	public int borderSizeInDp = 42;
	public int borderLeft = 0, borderRight = 0, borderMiddle = 0, borderTop = 0, borderBottom = 0, borderBox = 0;
	public int figureSize = 0, cellWidth = 0, sideWidth = 0, cellMaxHeight = 0, cellMinHeight = 0, figureMargin = 0,
			figureOverlay = 0, slimFigureHeight = 0, slimFigureBottomPos = 0, boxHeight = 0;

	/**
	 * Only points 0..23 are shifted, so with rotation on, 3 becomes 15, while special positions
	 * such as POS_OUT and POS_COLLECTED pass through unchanged.
	 */
	public int transformPos(int pos) {
		return (isRotated && pos >= 0 && pos <= 23) ? (pos + 12) % BGConstants.POSITIONS : pos;
	}

	public void refreshBoardNumbers() {
		if (backgroundDraw != null)
			backgroundDraw.refreshNumbers();
		this.invalidate();
	}

	public void setControlButtons(Button bDouble, Button bRoll) {
		btnRoll = bRoll;
		btnDouble = bDouble;
	}

	public void changeSkin() {
		// The skin is compared by reference, so nothing is rebuilt unless settings now return a
		// different skin object; otherwise every drawable is rebuilt from the new resources and
		// the view is redrawn once.
		if (skin != getSettings().getBGSkin()) {

			BGResources res = getSettings().getBGSkin().getResources();

			skin = getSettings().getBGSkin();

			backgroundDraw.rebuild();
			boxTopFigureDraw.rebuild(res.boxTopFigureDraw);
			boxBottomFigureDraw.rebuild(res.boxBottomFigureDraw);

			for (BGFigureList l : figures)
				l.rebuild();

			topBoxFigures.rebuild();
			bottomBoxFigures.rebuild();

			outBlackFigures.rebuild();
			outWhiteFigures.rebuild();

			rebuildCells();

			this.invalidate();
		}
	}

	@Override
	protected void initParams() {
		// Worked example at density 1 for an 800x480 board: borderLeft = max(800/18 = 44, 42) =
		// 44, borderMiddle = 712/16 = 44, sideWidth = 334, cellWidth = 55, figureSize = 36,
		// figureOverlay = 24, figureMargin = 9.
		borderLeft = (int) ViewUtils.convertDpToPixel(borderSizeInDp, getContext());
		borderLeft = Math.max(boardSizeX / 18, borderLeft);

		borderRight = borderLeft;
		borderMiddle = (boardSizeX - borderLeft - borderRight) / 16;

		// The board keeps a 5:3 aspect. Extra height beyond 800*480/800 is split between top and
		// bottom borders, but each border is at least half the middle bar; with 480 px there is no
		// extra height, so borderTop = 22.
		if (boardSizeY - (boardSizeX * 480 / 800) > 0)
			borderTop = Math.max((boardSizeY - (boardSizeX * 480 / 800)) / 2, (borderMiddle / 2));
		else
			borderTop = borderMiddle / 2;
		borderBottom = borderTop;

		sideWidth = (boardSizeX - borderLeft - borderRight - borderMiddle) / 2;
		cellWidth = sideWidth / 6;
		figureSize = cellWidth * 2 / 3;
		figureOverlay = figureSize * 2 / 3;

		// With the example sizes, cellMaxHeight = (480-22)/3 = 152 and cellMinHeight = 96.
		cellMaxHeight = (boardSizeY - borderTop) / 3;
		cellMinHeight = boardSizeY / 5;

		figureMargin = (cellWidth - figureSize) / 2;

		borderBox = borderRight;
		// Each borne-off checker is drawn as a thin bar; its height is capped so that MAX_FIGURES
		// bars fill at most two fifths of the height between the box borders.
		slimFigureHeight = Math.min(borderRight / 5, ((boardSizeY - borderBox * 2) * 2 / 5) / BGConstants.MAX_FIGURES);

		// sideWidth is snapped to a whole number of cells, and the rounding remainder goes to the
		// middle bar: 6*55 = 330 and borderMiddle = 800-88-660 = 52 in the example.
		sideWidth = cellWidth * 6;
		borderMiddle = boardSizeX - borderLeft - borderRight - sideWidth * 2;
		boxHeight = slimFigureHeight * BGConstants.MAX_FIGURES;

		// Top of the lower box stack, chosen so a full stack ends borderBox above the bottom edge.
		slimFigureBottomPos = boardSizeY - boxHeight - borderBox;
	}

	// objects

	public BGBkgDraw backgroundDraw = null;
	public BGFigureList figures[] = null;

	public MDraw cells[] = null;

	public MDrawList topBoxFigures = null;
	public MDrawList bottomBoxFigures = null;

	public BGOutFigureList outBlackFigures = null;
	public BGOutFigureList outWhiteFigures = null;

	public BGTextDraw boxTopFigureDraw = null;
	public BGTextDraw boxBottomFigureDraw = null;

	public MDraw boxATopDraw = null;
	public MDraw boxABottomDraw = null;

	public BGDiceController diceController = null;

	public Typeface CustomFont = null;

	@Override
	protected void initObjects(Context context) {

		BGResources res = getSettings().getBGSkin().getResources();

		removeObjects();

		backgroundDraw = new BGBkgDraw(this);
		addObject(backgroundDraw);

		boxTopFigureDraw = new BGTextDraw(this, res.boxTopFigureDraw).confText(Color.BLACK).configMaxChars(3);
		boxBottomFigureDraw = new BGTextDraw(this, res.boxBottomFigureDraw).confText(Color.WHITE).configMaxChars(3);

		addObject(boxTopFigureDraw);
		addObject(boxBottomFigureDraw);

		cells = new MDraw[BGConstants.POSITIONS];
		for (int i = 0; i < cells.length; i++) {
			MDraw cell = getCellDraw(context, i);
			cells[i] = cell;
			addObject(cell);
		}

		figures = new BGFigureList[BGConstants.POSITIONS];
		for (int i = 0; i < figures.length; i++)
			figures[i] = new BGFigureList();

		topBoxFigures = new MDrawList();
		bottomBoxFigures = new MDrawList();

		outBlackFigures = new BGOutFigureList(false);
		outWhiteFigures = new BGOutFigureList(true);

		diceController = new BGDiceController(this);
		diceController.hide();
		addObject(diceController);

		boxATopDraw = new MDraw(this, res.boxATopDraw);
		boxATopDraw.hide();
		addObject(boxATopDraw);

		boxABottomDraw = new MDraw(this, res.boxABottomDraw);
		addObject(boxABottomDraw);
		boxABottomDraw.hide();
	}

	@Override
	protected void arrangeObjects() {

		backgroundDraw.arrange(0, 0, boardSizeX, boardSizeY);
		arrangeBox();

		for (int i = 0; i < cells.length; i++)
			arrangeCell(cells[i], i);

		for (int i = 0; i < figures.length; i++)
			figures[i].arrangeFigures(this, i);

		// Box stacks are re-placed by index, so a resize keeps their order.
		for (int i = 0; i < topBoxFigures.size(); i++)
			arrangeSlimFigure(topBoxFigures.get(i), true, i);

		for (int i = 0; i < bottomBoxFigures.size(); i++)
			arrangeSlimFigure(bottomBoxFigures.get(i), false, i);

		outBlackFigures.arrangeFigures(this, -1);
		outWhiteFigures.arrangeFigures(this, -1);

		arrangeDiceControl();
	}

	protected void arrangeDiceControl() {
		// The dice sit centred on the left half of the board at mid-height and are sized relative
		// to a checker.
		int x = borderLeft + sideWidth / 2;
		int y = boardSizeY / 2;

		diceController.arrange(x, y, figureSize);
	}

	protected void arrangeSlimFigure(MDraw draw, boolean top, int stackPos) {
		int posX = boardSizeX - borderRight;

		if (top)
			draw.arrange(posX, borderBox + slimFigureHeight * stackPos, borderRight, slimFigureHeight);
		else
			draw.arrange(posX, slimFigureBottomPos + slimFigureHeight * stackPos, borderRight, slimFigureHeight);
	}

	protected void arrangeCell(MDraw draw, int pos) {
		int dx = cellWidth;
		int dy = cellMaxHeight;

		int x, y;

		// Points 0..11 hang from the bottom border and points 12..23 from the top.
		if (pos < 12)
			y = boardSizeY - borderBottom - dy;
		else
			y = borderTop;

		// Lower points run right to left and upper points left to right. Example sizes give pos 0
		// at x = 701, pos 6 at 800-44-330-55-52 = 319, pos 12 at 44 and pos 18 at 44+330+52 = 426.
		if (pos < 6)
			x = boardSizeX - borderRight - dx * pos - dx;
		else if (pos < 12)
			x = boardSizeX - borderRight - dx * pos - dx - borderMiddle;
		else if (pos < 18)
			x = borderLeft + (pos - 12) * dx;
		else
			x = borderLeft + (pos - 12) * dx + borderMiddle;

		draw.arrange(x, y, dx, dy);
	}

	protected int getCellPosByXY(int x, int y) {
		int result = -1;
		int dx = cellWidth;
		int dy = boardSizeY / 2;

		// The middle bar is treated as centred on the view, so a tap there means the bar
		// (POS_OUT), and a tap on the right border means the collected box.
		if (x > (boardSizeX - borderMiddle) / 2 && x < (boardSizeX + borderMiddle) / 2)
			result = BGConstants.POS_OUT;
		else if (x > boardSizeX - borderRight)
			result = BGConstants.POS_COLLECTED;
		else {

			int horPos = -1;

			// Columns 0..11 are counted left to right across both halves, skipping the middle bar;
			// for example, x = 500 gives (500-44-52)/55 = 7.
			if (x > borderLeft && x < borderLeft + dx * 6)
				horPos = (x - borderLeft) / dx;
			else if (x > borderLeft + dx * 6 + borderMiddle && x < boardSizeX - borderRight)
				horPos = (x - borderLeft - borderMiddle) / dx;

			// The top half maps column c to point c+12 and the bottom half to 11-c, so x = 500 in
			// the bottom half gives point 4, matching arrangeCell. Taps on the left border, on a
			// boundary or exactly at mid-height stay -1.
			if (horPos != -1)
				if (y < dy)
					result = transformPos(horPos + 12);
				else if (y > boardSizeY - dy)
					result = transformPos(11 - horPos);
		}

		return result;
	}

	protected void arrangeBox() {
		// Highlight boxes cover the same area as the slim stacks, and the score texts fill the
		// square corners above and below them.
		boxATopDraw.arrange(boardSizeX - borderRight, borderBox, borderBox, boxHeight);
		boxABottomDraw.arrange(boardSizeX - borderRight, boardSizeY - boxHeight - borderBox, borderBox, boxHeight);

		boxTopFigureDraw.arrange(boardSizeX - borderRight, 0, borderBox, borderBox);
		boxBottomFigureDraw.arrange(boardSizeX - borderRight, boardSizeY - borderBox, borderBox, borderBox);
	}

	protected void rebuildCells() {
		for (int i = 0; i < cells.length; i++) {
			// Lower-half cells use cellActiveBottom and upper-half cells cellActiveTop, with the
			// same ID passed as both images; getCellDraw picks them the same way.
			int aFigureID = skin.getResources().cellActiveTop;

			if (i < 12) {
				aFigureID = skin.getResources().cellActiveBottom;
			}

			cells[i].rebuild(aFigureID, aFigureID);
		}
	}

	protected BGCellDraw getCellDraw(Context context, int position) {
		int aFigureID = skin.getResources().cellActiveTop;
		if (position < 12) {
			aFigureID = skin.getResources().cellActiveBottom;
		}

		return new BGCellDraw(this, aFigureID, aFigureID);
	}

	// Implementation

	public void buildBoard(BGBoard board) throws Exception {
		// Highlights and all checkers are cleared first, so a rebuild never adds to stacks left
		// from the previous board.
		deactivateObjects();

		removeFigures();

		for (int i = 0; i < BGConstants.POSITIONS; i++) {
			int count = board.White.Positions[i];
			addFigures(FigureColor.WHITE, i, count, true);

			count = board.Black.Positions[i];
			addFigures(FigureColor.BLACK, i, count, true);
		}

		// Bar checkers are added after the points, into the per-colour out lists.
		int count = board.White.Positions[BGConstants.POS_OUT];
		addFigures(FigureColor.WHITE, BGConstants.POS_OUT, count, true);

		count = board.Black.Positions[BGConstants.POS_OUT];
		addFigures(FigureColor.BLACK, BGConstants.POS_OUT, count, true);

		// Borne-off checkers become slim figures: white in the top box, black in the bottom box.
		count = board.White.Positions[BGConstants.POS_COLLECTED];
		for (int i = 0; i < count; i++)
			collectFigure(FigureColor.WHITE, true);

		count = board.Black.Positions[BGConstants.POS_COLLECTED];
		for (int i = 0; i < count; i++)
			collectFigure(FigureColor.BLACK, true);
	}

	public void addFigures(FigureColor color, int position, int count, boolean useAnimation) {
		for (int i = 0; i < count; i++) {
			addFigure(color, position, useAnimation, true);
		}
	}

	public void addFigure(FigureColor color, int position, boolean useAnimation, boolean visible) {
		// Callers pass game positions; rotation is applied here, so figures[] is indexed by screen
		// position.
		position = transformPos(position);

		if (position == BGConstants.POS_OUT) {
			if (color == FigureColor.WHITE)
				outWhiteFigures.addFigure(this, color, -1, visible);
			else
				outBlackFigures.addFigure(this, color, -1, visible);
		} else
			figures[position].addFigure(this, color, position, visible);
	}

	protected void collectFigure(FigureColor color, boolean useAnimation) {
		BGSlimFigureDraw draw = new BGSlimFigureDraw(this, color);
		collectFigure(draw, color == FigureColor.WHITE, useAnimation);
	}

	protected void collectFigure(MDraw image, boolean top, boolean useAnimation) {
		if (top) {
			// The stack index is taken before adding, so each new slim figure sits right after the
			// previous one.
			int stack = topBoxFigures.size();
			topBoxFigures.add(image);
			arrangeSlimFigure(image, true, stack);
		} else {
			int stack = bottomBoxFigures.size();
			bottomBoxFigures.add(image);
			arrangeSlimFigure(image, false, stack);
		}

		// The slim figure is also added to the drawn objects; removeFigures takes it out again.
		addObject(image);
	}

	public void removeFigures() {
		for (BGFigureList drawList : figures)
			drawList.clearFigures(this);

		outBlackFigures.clearFigures(this);
		outWhiteFigures.clearFigures(this);

		// Slim figures are removed from the drawn objects before their lists are cleared, since
		// clearing first would lose the references.
		for (MDraw draw : topBoxFigures)
			objects.remove(draw);
		topBoxFigures.clear();

		for (MDraw draw : bottomBoxFigures)
			objects.remove(draw);
		bottomBoxFigures.clear();
	}

	public void removeFigure(int pos, boolean useAnimation) throws Exception {
		// Colour only matters for the bar, so this overload always takes from the white bar stack.
		removeFigure(pos, FigureColor.WHITE, useAnimation);
	}

	public void removeFigure(int pos, FigureColor color, boolean useAnimation) throws Exception {
		if (pos == BGConstants.POS_OUT) {
			if (color == FigureColor.WHITE)
				outWhiteFigures.removeFigure(this, false);
			else
				outBlackFigures.removeFigure(this, false);
		} else {
			pos = transformPos(pos);

			figures[pos].removeFigure(this, useAnimation);
		}
	}

	public void activateBox(FigureColor color) {
		// White uses the top box and black the bottom box, matching where collectFigure stacks
		// them; bringOnFront keeps the highlight above the slim figures.
		if (color == FigureColor.WHITE) {
			bringOnFront(boxATopDraw);
			boxATopDraw.show();
		} else {
			bringOnFront(boxABottomDraw);
			boxABottomDraw.show();
		}
	}

	public void activateCell(int pos, boolean invalidate) {
		pos = transformPos(pos);

		cells[pos].activate(invalidate);
	}

	public void deactivateCell(int pos) {
		pos = transformPos(pos);

		cells[pos].diactivate();
	}

	public void deactivateCells(boolean invalidate) {
		// Each cell is deactivated without its own redraw, and a single invalidate at the end
		// covers all of them, including the hidden boxes.
		boxATopDraw.hide();
		boxABottomDraw.hide();

		for (MDraw d : cells)
			d.diactivate(false);

		if (invalidate)
			invalidate();
	}

	public void activateFigure(int pos, FigureColor color, boolean invalidate) {
		if (pos == BGConstants.POS_OUT) {
			if (color == FigureColor.WHITE)
				outWhiteFigures.getLast().activate(invalidate);
			else
				outBlackFigures.getLast().activate(invalidate);
		} else {
			pos = transformPos(pos);

			figures[pos].getLast().activate(invalidate);
		}
	}

	public void deactivateFigure(int pos) {
		if (pos == BGConstants.POS_OUT) {
			// No colour is given, so the top checkers of both bar stacks are cleared; the size
			// checks skip empty stacks.
			if (outWhiteFigures.size() > 0)
				outWhiteFigures.getLast().diactivate();
			if (outBlackFigures.size() > 0)
				outBlackFigures.getLast().diactivate();
		} else {
			pos = transformPos(pos);

			figures[pos].getLast().diactivate();
		}
	}

	public void deactivateFigures(boolean invalidate) {
		// Only the top checker of each stack is deactivated, so only a top checker is expected to
		// be active.
		for (BGFigureList l : figures)
			if (l.size() > 0)
				l.getLast().diactivate(false);

		if (outBlackFigures.size() > 0)
			outBlackFigures.getLast().diactivate(false);

		if (outWhiteFigures.size() > 0)
			outWhiteFigures.getLast().diactivate(false);

		if (invalidate)
			invalidate();
	}

	public void updateScore(FigureColor color, int score) {
		// White's score shows in the top box and black's in the bottom box.
		if (color == FigureColor.WHITE)
			boxTopFigureDraw.setText("" + score);
		else
			boxBottomFigureDraw.setText("" + score);
	}

	public void disableDice(int value) {
		// Only the first enabled die showing the value is disabled, checked in the order L, A, B,
		// R; with a double each call uses up one die.
		if (diceController.diceL.isEnabled() && diceController.diceL.getValue() == value)
			diceController.diceL.disable();
		else if (diceController.diceA.isEnabled() && diceController.diceA.getValue() == value)
			diceController.diceA.disable();
		else if (diceController.diceB.isEnabled() && diceController.diceB.getValue() == value)
			diceController.diceB.disable();
		else if (diceController.diceR.isEnabled() && diceController.diceR.getValue() == value)
			diceController.diceR.disable();
	}

	public void refreshDices(BGDiceResult result) {
		diceController.stop(result.valueA, result.valueB);
	}

	public void rollDices(final BGDiceResult result, final GeneralListener listener) {
		// The roll is posted to the view's queue, so it runs on the UI thread after pending work.
		this.post(new Runnable() {
			@Override
			public void run() {
				diceController.roll(result, listener);
			}
		});
	}

	/**
	 * Expects a screen position already passed through transformPos and returns the top checker of
	 * that stack.
	 */
	private BGFigureDraw getFigure(int pos, FigureColor color) {
		return pos == BGConstants.POS_OUT ? color == FigureColor.WHITE ? outWhiteFigures.getLast()
				: outBlackFigures.getLast() : figures[pos].getLast();
	}

	public void moveFigure(final int fromPos, final int toPos, final FigureColor color) {
		MDraw fromDraw = getFigure(transformPos(fromPos), color);
		Rect fromR = fromDraw.getBounds();

		// Bearing off animates the existing checker to the right edge at mid-height; only when the
		// animation ends is it removed from its point and replaced by a slim figure.
		if (toPos == BGConstants.POS_COLLECTED) {
			moveFigure(fromDraw, fromR.left, fromR.top, boardSizeX, boardSizeY / 2, new GeneralListener() {
				@Override
				public void OnEvent(Object serder) {
					try {
						removeFigure(fromPos, color, false);
					} catch (Exception e) {
						e.printStackTrace();
					}

					collectFigure(color, false);
				}
			});

		} else {

			try {
				// For ordinary moves the source checker is removed at once, and a hidden checker
				// is added at the target, so its stack gives it its final bounds.
				removeFigure(fromPos, color, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

			addFigure(color, toPos, false, false);

			BGFigureDraw draw = getFigure(transformPos(toPos), color);
			Rect toR = draw.getBounds();
			// The new checker is moved back to the source corner and shown, then animated to its
			// final bounds, so it appears to slide across.
			draw.setLeft(fromR.left);
			draw.setTop(fromR.top);
			draw.show();

			moveFigure(draw, fromR.left, fromR.top, toR.left, toR.top, null);
		}
	}

	private void moveFigure(final MDraw draw, int x, int y, int toX, int toY,
			final GeneralListener onComplete) {
		// Brought to front so the moving checker draws over the stacks it passes.
		bringOnFront(draw);

		AnimatorSet storyBoard = CreateMovementAnimStoryboard(draw, x, y, toX,
				toY, 250);

		// A listener is attached only when a completion callback is given, and it fires only on
		// the end of the animation, not on cancel.
		if (onComplete != null)
			storyBoard.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					onComplete.OnEvent(this);
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});

		// The animation is started from the view's queue through AnimationThread rather than here.
		this.post(new AnimationThread(storyBoard));
	}

	private AnimatorSet CreateMovementAnimStoryboard(MDraw draw,
			int x, int y, int toX, int toY, long duration) {
		Collection<Animator> items = new ArrayList<Animator>();

		// ObjectAnimator resolves each property name to a setter on the drawable, here
		// leftInvalidate for x and top for y; both run together over the same duration.
		ObjectAnimator horAnim = ObjectAnimator.ofInt(draw, "leftInvalidate", x,
				toX);
		items.add(horAnim);

		boolean invalidate = false;

		ObjectAnimator verAnim;
		if (invalidate)
			verAnim = ObjectAnimator.ofInt(draw, "topInvalidate", y, toY);
		else
			verAnim = ObjectAnimator.ofInt(draw, "top", y, toY);
		items.add(verAnim);

		AnimatorSet set = new AnimatorSet();
		set.playTogether(items);
		set.setDuration(duration);

		return set;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A read-only board returns false, so the touch is not consumed.
		if (IsReadOnly)
			return false;

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN: {
			if (OnCellSelected != null) {
				// The position is reported even when it is -1, so listeners must handle taps
				// outside any point.
				int pos = getCellPosByXY((int) event.getX(), (int) event.getY());

				OnCellSelected.onCellSelected(pos);

				invalidate();
			}
			break;
		}
		}

		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}

}
