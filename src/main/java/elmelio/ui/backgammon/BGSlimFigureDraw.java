/*
 * Draws a slim checker with one of two static bitmaps, white or black, which every instance
 * shares. It has no active form and no text. The bitmaps are loaded from the current skin the
 * first time one is built. rebuild reloads them, and arrange resizes them for every instance.
 */
package elmelio.ui.backgammon;

import android.graphics.Canvas;
import android.view.View;

import elmelio.games.board.FigureColor;
import elmelio.ui.games.board.MBitmap;
import elmelio.ui.games.board.MDraw;

public class BGSlimFigureDraw extends MDraw {
	protected static MBitmap wBitmap = null;
	protected static MBitmap bBitmap = null;
	protected FigureColor color = FigureColor.WHITE;

	public BGSlimFigureDraw(View aView, FigureColor aColor) {
		super(aView);

		color = aColor;

		BGResources res = ((BGView) view).getSettings().getBGSkin().getResources();

		if (wBitmap == null)
			wBitmap = new MBitmap(aView, res.wBitmapSlim);

		if (bBitmap == null)
			bBitmap = new MBitmap(aView, res.bBitmapSlim);

		// Set so that the bitmap field is never null; draw picks its own bitmap by color.
		bitmap = wBitmap;
	}

	@Override
	public void rebuild() {
		BGResources res = ((BGView) view).getSettings().getBGSkin().getResources();

		wBitmap.rebuild(res.wBitmapSlim);
		bBitmap.rebuild(res.bBitmapSlim);
	}

	public FigureColor getColor() {
		return color;
	}

	public void arrange(int aX, int aY, int dx, int dy) {
		x = aX;
		y = aY;

		if (wBitmap != null)
			wBitmap.resize(dx, dy);

		if (bBitmap != null)
			bBitmap.resize(dx, dy);
	}

	public void draw(Canvas canvas) {
		// Any color other than WHITE is drawn with the black bitmap.
		if (color == FigureColor.WHITE)
			canvas.drawBitmap(wBitmap.getBitmap(), x, y, p);
		else
			canvas.drawBitmap(bBitmap.getBitmap(), x, y, p);
	}

}
