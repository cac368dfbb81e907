/*
 * Draws one backgammon checker using one of four bitmaps: white or black, each in a normal or
 * active form, chosen by color and IsActive, then paints any text over it. The four bitmaps are
 * static, so every checker shares them. They are loaded from the current skin the first time a
 * checker is built. rebuild reloads them, and arrange resizes them, which resizes them for every
 * checker at once. The view passed in must be a BGView.
 */
package elmelio.ui.backgammon;

import android.graphics.Canvas;
import android.view.View;

import elmelio.games.board.FigureColor;
import elmelio.ui.games.board.MBitmap;

public class BGFigureDraw extends BGTextDraw {
	protected static MBitmap wBitmap = null;
	protected static MBitmap wABitmap = null;
	protected static MBitmap bBitmap = null;
	protected static MBitmap bABitmap = null;
	protected FigureColor color = FigureColor.WHITE;

	public BGFigureDraw(View aView, FigureColor aColor) {
		super(aView);

		view = aView;
		color = aColor;

		BGResources res = ((BGView) view).getSettings().getBGSkin().getResources();

		if (wBitmap == null)
			wBitmap = new MBitmap(aView, res.wBitmap);

		if (wABitmap == null)
			wABitmap = new MBitmap(aView, res.wABitmap);

		if (bBitmap == null)
			bBitmap = new MBitmap(aView, res.bBitmap);

		if (bABitmap == null)
			bABitmap = new MBitmap(aView, res.bABitmap);

		// drawText centers the text using this bitmap's size; all four bitmaps get the same size
		// in arrange, so the white one serves as the measure.
		bitmap = wBitmap;
	}

	@Override
	public void rebuild() {
		BGResources res = ((BGView) view).getSettings().getBGSkin().getResources();

		wBitmap.rebuild(res.wBitmap);
		wABitmap.rebuild(res.wABitmap);
		bBitmap.rebuild(res.bBitmap);
		bABitmap.rebuild(res.bABitmap);
	}

	public FigureColor getColor() {
		return color;
	}

	public void arrange(int aX, int aY, int dx, int dy) {
		// This override does not call BGTextDraw.arrange, so configMaxChars has no effect here:
		// the text size is always half the shorter side, e.g. 40x36 gives 18.
		textPaint.setTextSize(Math.min(dx, dy) / 2);

		x = aX;
		y = aY;

		if (wBitmap != null)
			wBitmap.resize(dx, dy);

		if (wABitmap != null)
			wABitmap.resize(dx, dy);

		if (bBitmap != null)
			bBitmap.resize(dx, dy);

		if (bABitmap != null)
			bABitmap.resize(dx, dy);
	}

	public void draw(Canvas canvas) {
		// A color other than WHITE or BLACK matches no branch, so only the text is drawn.
		if (color == FigureColor.WHITE && !IsActive)
			canvas.drawBitmap(wBitmap.getBitmap(), x, y, p);
		else if (color == FigureColor.WHITE && IsActive)
			canvas.drawBitmap(wABitmap.getBitmap(), x, y, p);
		else if (color == FigureColor.BLACK && !IsActive)
			canvas.drawBitmap(bBitmap.getBitmap(), x, y, p);
		else if (color == FigureColor.BLACK && IsActive)
			canvas.drawBitmap(bABitmap.getBitmap(), x, y, p);

		drawText(canvas);
	}

}
