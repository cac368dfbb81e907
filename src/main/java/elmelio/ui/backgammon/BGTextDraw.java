/*
 * Paints short text centered over a drawing's bitmap, after the bitmap itself. Every constructor
 * creates the paint. When a BGView is already set, the paint takes its CustomFont. arrange sizes
 * the text to fit the box. configMaxChars and confText return this, so calls can be chained.
 */
package elmelio.ui.backgammon;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.view.View;

import elmelio.ui.games.board.MDraw;
import elmelio.utility.StringUtils;

public class BGTextDraw extends MDraw {

	/**
	 * Only configMaxChars can change this, and only to a value above 2, which shrinks the text.
	 */
	private int maxChars = 2;
	public Paint textPaint = null;
	public String text = "";

	protected BGTextDraw() {
		initTextPaint();
	}

	protected BGTextDraw(View aView) {
		super();

		// Set before initTextPaint so that the font lookup can see the view.
		view = aView;
		initTextPaint();
	}

	public BGTextDraw(View aView, int aResourceID) {
		super(aView, aResourceID);
		initTextPaint();
	}

	public BGTextDraw(View aView, int aMainResource, int aAddtiotionalResource) {
		super(aView, aMainResource, aAddtiotionalResource);
		initTextPaint();
	}

	public void setText(String textToDraw) {
		text = textToDraw;
	}

	protected void initTextPaint() {

		textPaint = new Paint();
		// A view that is not a BGView makes this cast throw ClassCastException.
		if (view != null && ((BGView) view).CustomFont != null)
			textPaint.setTypeface(((BGView) view).CustomFont);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(12);
		textPaint.setAntiAlias(true);
		textPaint.setFakeBoldText(true);
		textPaint.setStyle(Style.FILL);
		textPaint.setTextAlign(Align.CENTER);
	}

	public float getTextSize(int dx, int dy) {
		// For 40x36: with maxChars 2 the size is 36 / 2 = 18 (integer division); with 3 it is 36 *
		// 0.8 / 2 = 14.4.
		return maxChars > 2 ? Math.min(dx, dy) * 0.8f / 2 : Math.min(dx, dy) / 2;
	}

	public BGTextDraw configMaxChars(int maxChars) {
		// Values of 2 or less are ignored, so the setting can never go back down.
		if (maxChars > 2)
			this.maxChars = maxChars;
		return this;
	}
	
	public BGTextDraw confText(int color) {
		textPaint.setColor(color);
		return this;
	}

	@Override
	public void arrange(int aX, int aY, int dx, int dy) {
		textPaint.setTextSize(getTextSize(dx, dy));
		super.arrange(aX, aY, dx, dy);
	}

	protected void drawText(Canvas canvas) {
		// Skipped when there is no bitmap, because the text position is taken from the bitmap's
		// size.
		if (!StringUtils.isNullOrBlank(text) && bitmap != null) {
			int xPos = x + bitmap.getBitmap().getWidth() / 2;
			// ascent is negative, so subtracting half of descent + ascent moves the baseline down
			// to center the text: ascent -14 and descent 4 add 5.
			int yPos = (int) (y + bitmap.getBitmap().getHeight() / 2 - ((textPaint.descent() + textPaint.ascent()) / 2));
			canvas.drawText(text, xPos, yPos, textPaint);

		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		drawText(canvas);
	}
}
