/*
 * Draws a game piece using one of four static bitmaps, chosen by color and by the upgraded flag.
 * The bitmaps are created by the first constructor call that finds each one null, so every figure
 * shares them and later resource IDs are ignored. arrange sets this figure's position but resizes
 * all four shared images, so the latest size applies to every figure. The inherited bitmap fields
 * are not used.
 */
package elmelio.ui.games.board;

import android.graphics.Canvas;
import android.view.View;

import elmelio.games.board.FigureColor;

public class MFigureDraw extends MDraw {
    protected static MBitmap wBitmap = null;
    protected static MBitmap wUBitmap = null;
    protected static MBitmap bBitmap = null;
    protected static MBitmap bUBitmap = null;

    protected FigureColor color = FigureColor.WHITE;
    protected boolean isUpgraded;

    public MFigureDraw(View view, FigureColor color, boolean isUpgraded,
                       int wResID,
                       int bResID,
                       int wUResID,
                       int bUResID) {

        super(view);
        this.color = color;
        this.isUpgraded = isUpgraded;

        // Each static image is created at most once per class lifetime.
        if (wBitmap == null)
            wBitmap = new MBitmap(view, wResID);

        if (wUBitmap == null)
            wUBitmap = new MBitmap(view, wUResID);

        if (bBitmap == null)
            bBitmap = new MBitmap(view, bResID);

        if (bUBitmap == null)
            bUBitmap = new MBitmap(view, bUResID);
    }

    public FigureColor getColor() {
        return color;
    }

    @Override
    public void arrange(int x, int y, int dx, int dy) {
        this.x = x;
        this.y = y;

        // Resizing here changes the images every other figure draws too.
        if (wBitmap != null)
            wBitmap.resize(dx, dy);

        if (wUBitmap != null)
            wUBitmap.resize(dx, dy);

        if (bBitmap != null)
            bBitmap.resize(dx, dy);

        if (bUBitmap != null)
            bUBitmap.resize(dx, dy);
    }

    @Override
    public void draw(Canvas canvas) {
        // Only WHITE and BLACK are matched, each split into plain and upgraded images.
        if (this.color == FigureColor.WHITE && !this.isUpgraded)
            canvas.drawBitmap(wBitmap.getBitmap(), x, y, p);
        else if (this.color == FigureColor.WHITE && this.isUpgraded)
            canvas.drawBitmap(wUBitmap.getBitmap(), x, y, p);
        else if (this.color == FigureColor.BLACK && !this.isUpgraded)
            canvas.drawBitmap(bBitmap.getBitmap(), x, y, p);
        else if (this.color == FigureColor.BLACK && this.isUpgraded)
            canvas.drawBitmap(bUBitmap.getBitmap(), x, y, p);
    }
}
