/*
 * Paints a square checkerboard, with optional cell outlines and coordinate labels, into the
 * background bitmap inherited from MDraw. arrange has to run before draw: it resizes that bitmap,
 * which is forced to rebuild from its resource each time, and then paints cells and labels into
 * it. draw only blits the finished image. The two tile bitmaps are static, so every board uses the
 * tiles from the first construction and the size from the latest arrange.
 */
package elmelio.ui.games.board;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class MBoardBkgDraw extends MDraw {
    /**
     * Light and dark cell tiles, shared across instances and created only once.
     */
    protected static MBitmap wBitmap = null;
    protected static MBitmap bBitmap = null;

    protected Paint numbersPaint;
    protected Paint borderPaint;

    protected boolean showNumbers = true;
    protected int size;

    public MBoardBkgDraw(View view, int bkgResID) {
        super(view, bkgResID);
    }

    public MBoardBkgDraw(View view, int bkgResID,
                         int wResID,
                         int bResID,
                         int size,
                         boolean showBorder,
                         boolean showNumbers) {
        super(view, bkgResID);

        this.size = size;
        // A null paint makes the background blit at full opacity.
        this.p = null;
        this.showNumbers = showNumbers;

        // Forcing the rebuild gives every arrange a fresh background, so new cells and labels are
        // never painted over the previous layout.
        this.bitmap.ForceResize = true;

        if (wBitmap == null)
            wBitmap = new MBitmap(view, wResID);

        if (bBitmap == null)
            bBitmap = new MBitmap(view, bResID);

        // Without a border, borderPaint stays null, and drawCells checks for that.
        if (showBorder) {
            this.borderPaint = new Paint();
            this.borderPaint.setColor(Color.BLACK);
            this.borderPaint.setStrokeWidth(1.0f);
            this.borderPaint.setStyle(Paint.Style.STROKE);
        }

        this.numbersPaint = new Paint();
        this.numbersPaint.setColor(Color.BLACK);
        this.numbersPaint.setAntiAlias(true);
        this.numbersPaint.setFakeBoldText(true);
        this.numbersPaint.setStyle(Paint.Style.FILL);
        this.numbersPaint.setTextAlign(Paint.Align.LEFT);
    }

    protected void drawNumbers(Canvas canvas, int count, int boardSize, int marginSize, int cellSize, boolean flipVer) {
        // Label metrics come from the margin: a margin of 40 gives 20px text, dx 6 and dy 10, and
        // the dx/dy pair is only used as the rotation pivot offset.
        int fontSize = marginSize / 2;
        this.numbersPaint.setTextSize(fontSize);
        int dx = fontSize / 3;
        int dy = fontSize / 2;

        int figureMarginSize = cellSize / 10;

        // The counter is incremented before use, so the first column is labelled 'A'.
        char ch = (char) 64;

        for (int i = 0; i < count; i++) {
            ch = (char) (ch + 1);
            String text = Character.toString(ch);

            // With margin 40 and cell 60, column 0 gets x = 0 + 40 - 6 + 30 = 64, and its top
            // label baseline sits at y = 30.
            int left = (i * cellSize) + marginSize - figureMarginSize + cellSize / 2;
            int topTop = (int) (fontSize * 1.5);
            // The bottom label is placed at the same offset below the board's lower margin edge.
            int topBotton = (boardSize - marginSize) + topTop;

            drawPosition(canvas, text, left, topTop, dx, dy, flipVer);
            drawPosition(canvas, text, left, topBotton, dx, dy, flipVer);
        }

        for (int i = 0; i < count; i++) {
            // Rows count down from the top, so row 1 is the bottom row.
            String text = Integer.toString(count - i);

            int leftLeft = marginSize / 3;
            int leftRight = (boardSize - marginSize) + leftLeft;
            // With margin 40, cell 60 and font 20, row 0 has its baseline at 40 + 40 = 80, near
            // the middle of the cell.
            int top = (i * cellSize) + marginSize + (cellSize + fontSize) / 2;

            drawPosition(canvas, text, leftLeft, top, dx, dy, flipVer);
            drawPosition(canvas, text, leftRight, top, dx, dy, flipVer);
        }
    }

    protected void drawPosition(Canvas canvas, String text, int x, int y, int dx, int dy, boolean flipVer) {
        // A flipped view turns each label 180 degrees about a point offset from its baseline
        // origin, then restores the canvas so later drawing is not rotated.
        if (flipVer) {
            canvas.save();
            canvas.rotate(180, x + dx, y - dy);
            canvas.drawText(text, x, y, this.numbersPaint);
            canvas.restore();
        } else
            canvas.drawText(text, x, y, this.numbersPaint);
    }

    protected void drawCells(Canvas canvas, int count, int boardSize, int cellSize, int marginSize) {
        // Resizing the shared tiles affects every board instance.
        wBitmap.resize(cellSize, cellSize);
        bBitmap.resize(cellSize, cellSize);

        for (int h = 0; h < count; h++) {
            for (int v = 0; v < count; v++) {
                // Cells whose indices add to an odd number are dark, so the top-left cell always
                // uses the light tile.
                boolean isBlack = (v + h) % 2 == 1;

                int x = marginSize + h * cellSize;
                int y = marginSize + v * cellSize;

                if (isBlack)
                    canvas.drawBitmap(bBitmap.getBitmap(), x, y, p);
                else
                    canvas.drawBitmap(wBitmap.getBitmap(), x, y, p);

                if (this.borderPaint != null) {
                    // The rectangle ends one pixel short, so each outline stays inside its own
                    // cell.
                    Rect rect = new Rect(x, y, x + cellSize - 1, y + cellSize - 1);
                    canvas.drawRect(rect, borderPaint);
                }
            }
        }
    }

    public void arrange(int x, int y, int dx, int dy, int margin, int cellSize, boolean flipVer, boolean showNum) {
        super.arrange(x, y, dx, dy);

        // Painting goes straight into the background bitmap, so the result lasts until the next
        // arrange rebuilds it.
        Canvas canvas = new Canvas(this.bitmap.getBitmap());
        // A flipped board draws its cells with a margin one pixel smaller than the labels use.
        drawCells(canvas, this.size, dx, cellSize, margin - (flipVer ? 1 : 0));

        // Labels need both the per-call flag and the constructor setting.
        if (showNum && this.showNumbers)
            drawNumbers(canvas, this.size, dx, margin, cellSize, flipVer);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }
}
