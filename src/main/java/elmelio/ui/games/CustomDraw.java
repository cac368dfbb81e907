/*
 * Wraps an image resource as a bitmap placed on a host view. It decodes the resource, scales it on
 * arrange or resize, and draws it at its x and y position with a filtering paint whose alpha can
 * change. The Invalidate setters and setAlpha ask the host view to redraw, while the plain setters
 * leave that to the caller. Bounds come from the current bitmap size, so they follow the last
 * resize.
 */
package elmelio.ui.games;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class CustomDraw {
    /**
     * Bitmap filtering smooths the image when it is drawn scaled or transformed.
     */
    Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    int resourceID;
    int x = 0;
    int y = 0;
    View view = null;
    Bitmap bitmap = null;

    public CustomDraw(View view, int resourceID) {
        this.resourceID = resourceID;
        this.view = view;
        bitmap = BitmapFactory.decodeResource(view.getResources(), resourceID);
    }

    public void arrange(int x, int y, int dx, int dy) {
        resize(dx, dy);

        this.x = x;
        this.y = y;
    }

    public void arrange(int x, int y, int size) {
        resize(size, size);

        this.x = x;
        this.y = y;
    }

    // Loads another resource, keeping the current bitmap size
    public void rebuild(int resourceID) {
        this.resourceID = resourceID;
        int dx = bitmap.getWidth();
        int dy = bitmap.getHeight();

        // The width and height are read before the recycle, because a recycled bitmap must not be
        // used again.
        bitmap.recycle();
        bitmap = BitmapFactory.decodeResource(view.getResources(), resourceID);

        if (bitmap.getHeight() != dy || bitmap.getWidth() != dx) {
            Bitmap newbmp = Bitmap.createScaledBitmap(
                    bitmap, dx, dy, true);

            // createScaledBitmap can return the source bitmap itself, and recycling it then would
            // destroy the bitmap still in use.
            if (bitmap != newbmp) {
                bitmap.recycle();
                bitmap = newbmp;
            }
        }
    }

    public void resize(int dx, int dy) {

        // The bitmap is decoded again from the resource rather than scaled from the current one,
        // so repeated resizes don't add up quality loss. For example, a 64x64 image resized to 32
        // and then to 96 is scaled from the 64x64 original each time.
        if (bitmap.getHeight() != dy || bitmap.getWidth() != dx) {
            bitmap.recycle();
            bitmap = BitmapFactory.decodeResource(view.getResources(), resourceID);

            if (bitmap.getHeight() != dy || bitmap.getWidth() != dx) {
                Bitmap newbmp = Bitmap.createScaledBitmap(
                        bitmap, dx, dy, true);

                if (bitmap != newbmp) {
                    bitmap.recycle();
                    bitmap = newbmp;
                }
            }
        }
    }

    public void setLeft(int value) {
        x = value;
    }

    public void setLeftInvalidate(int value) {
        x = value;
        view.invalidate();
    }

    public void setTop(int value) {
        y = value;
    }

    public void setTopInvalidate(int value) {
        y = value;
        view.invalidate();
    }

    public void setAlpha(int value) {
        paint.setAlpha(value);
        view.invalidate();
    }

    /**
     * With x=10, y=20 and a 32x32 bitmap, this gives Rect(10, 20, 42, 52).
     */
    public Rect getBounds() {
        Rect rect = new Rect(x, y, x + bitmap.getWidth(), y + bitmap.getHeight());
        return rect;
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, x, y, paint);
    }
}
