/*
 * Base class for drawable board elements: a position, an optional normal bitmap, an optional
 * active bitmap and a lazily created Paint whose alpha holds the visible and enabled state.
 * arrange stores the position and resizes both bitmaps. draw then blits the active image when
 * IsActive is set and one exists, otherwise the normal image if it has not been recycled. State
 * setters change a field and then request a redraw of the host view.
 */
package elmelio.ui.games.board;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class MDraw {
    /**
     * Stays null until getPaint, and bitmaps are drawn with a null paint until then.
     */
    protected Paint p = null;
    protected int x = 0;
    protected int y = 0;

    protected View view = null;

    protected MBitmap bitmap = null;
    protected MBitmap activeBitmap = null;

    public boolean IsActive = false;

    public MDraw() {
    }

    public MDraw(View view) {
        this.view = view;
    }

    public MDraw(View view, int resourceID) {
        this.view = view;
        bitmap = new MBitmap(view, resourceID);
    }

    public MDraw(View view, int resourceID, int aResourceID) {
        this.view = view;
        bitmap = new MBitmap(view, resourceID);
        activeBitmap = new MBitmap(view, aResourceID);
    }

    /**
     * No-op hook that subclasses may override.
     */
    public void rebuild() {

    }

    public void rebuild(int resourceID) {
        bitmap.rebuild(resourceID);
    }

    /**
     * Meant only for instances built with both resource IDs, because activeBitmap is otherwise
     * null.
     */
    public void rebuild(int resourceID, int aResourceID) {
        bitmap.rebuild(resourceID);
        activeBitmap.rebuild(aResourceID);
    }

    public Paint getPaint() {
        if (p == null)
            p = new Paint();

        return p;
    }

    public void arrange(int x, int y, int dx, int dy) {
        this.x = x;
        this.y = y;

        arrange(dx, dy);
    }

    /**
     * Both images get the same size, so switching between normal and active never changes the
     * bounds.
     */
    void arrange(int dx, int dy) {
        if (bitmap != null)
            bitmap.resize(dx, dy);

        if (activeBitmap != null)
            activeBitmap.resize(dx, dy);
    }

    public void arrange(int x, int y, int size) {
        arrange(x, y, size, size);
    }

    public Rect getBounds() {
        // The size comes from the actual bitmap, so it reflects the last resize.
        Rect rect = new Rect(x, y, x + bitmap.getBitmap().getWidth(), y + bitmap.getBitmap().getHeight());
        return rect;
    }

    public void draw(Canvas canvas) {
        if (IsActive && activeBitmap != null)
            canvas.drawBitmap(activeBitmap.getBitmap(), x, y, p);
        else {
            if (bitmap != null && !bitmap.getBitmap().isRecycled())
                canvas.drawBitmap(bitmap.getBitmap(), x, y, p);
        }
    }

    public void setLeft(int value) {
        this.x = value;
    }

    /**
     * invalidate must be called on the UI thread, unlike setAlpha, which uses postInvalidate.
     */
    public void setLeftInvalidate(int value) {
        this.x = value;
        this.view.invalidate();
    }

    public void setTop(int value) {
        this.y = value;
    }

    public void setTopInvalidate(int value) {
        this.y = value;
        this.view.invalidate();
    }

    public void setAlpha(int alpha) {
        getPaint().setAlpha(alpha);
        view.postInvalidate();
    }

    public void hide() {
        setAlpha(0);
    }

    /**
     * Alpha 125 is partial transparency; isEnabled then returns false.
     */
    public void disable() {
        setAlpha(125);
    }

    public void show() {
        setAlpha(255);
    }

    public void activate(boolean invalidate) {
        this.IsActive = true;

        if (invalidate)
            view.invalidate();
    }

    public void activate() {
        this.IsActive = true;

        view.invalidate();
    }

    public void diactivate(boolean invalidate) {
        this.IsActive = false;

        if (invalidate)
            view.invalidate();
    }

    public void diactivate() {
        this.IsActive = false;

        view.invalidate();
    }

    public void invalidate() {
        view.invalidate();
    }

    public boolean isEnabled() {
        // A new Paint starts at alpha 255, so an element counts as enabled until its alpha is
        // lowered.
        return getPaint().getAlpha() == 255;
    }
}
