/*
 * Keeps one bitmap at a requested pixel size, either a blank ARGB_8888 image or one decoded from a
 * drawable resource. Each resize that takes effect rebuilds the image from its source rather than
 * scaling the current pixels, so repeated resizes never blur, but anything drawn into a blank
 * bitmap is lost. rebuild swaps in a new resource while keeping the current dimensions. Because
 * resize recycles the bitmap it replaces, a Bitmap taken from getBitmap is only valid until the
 * next resize that acts.
 */
package elmelio.ui.games.board;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

public class MBitmap {
    /**
     * When true, resize rebuilds the image even if it already has the requested size.
     */
    public boolean ForceResize = false;

    /**
     * The parent's resources, not the parent itself, so a bitmap kept in a static field keeps no
     * view or its screen alive.
     */
    private Resources resources = null;
    private Bitmap bitmap = null;
    /**
     * Zero means no resource, so each rebuild produces a blank bitmap.
     */
    private int resID = 0;

    public MBitmap(View parent) {
        this.resources = parent.getResources();
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        // Starts blank at a fixed size; resize replaces it with one of the real dimensions.
        this.bitmap = Bitmap.createBitmap(80, 40, conf);
    }

    public MBitmap(View parent, int resID) {
        this.resources = parent.getResources();
        this.resID = resID;

        // Only positive IDs are decoded; otherwise bitmap stays null until something assigns it.
        if (resID > 0)
            bitmap = BitmapFactory.decodeResource(resources, resID);
    }

    public void rebuild(int resID) {
        // A non-positive ID or the current ID changes nothing.
        if (resID > 0 && this.resID != resID) {
            this.resID = resID;
            // The old dimensions are read before decoding so the new image can be scaled to match
            // them.
            int dx = bitmap.getWidth();
            int dy = bitmap.getHeight();

            bitmap = BitmapFactory.decodeResource(resources, resID);

            // The flag is forced on so resize runs even when the decoded image already matches the
            // size; the caller's setting is restored afterwards.
            boolean temp = this.ForceResize;
            this.ForceResize = true;
            resize(dx, dy);
            this.ForceResize = temp;
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void resize(int newDx, int newDy) {
        this.bitmap = MBitmap.this.resize(bitmap, resID, newDx, newDy);
    }

    private Bitmap resize(Bitmap bm, int resID, int newDx, int newDy) {
        if (ForceResize || bm.getHeight() != newDy || bm.getWidth() != newDx) {
            // Zero-sized targets leave the bitmap untouched
            if (newDx != 0 && newDy != 0) {
                // The current image is recycled before its replacement is made from source.
                bm.recycle();

                if (resID == 0) {
                    Bitmap.Config config = Bitmap.Config.ARGB_8888;
                    bm = Bitmap.createBitmap(newDx, newDy, config);
                } else
                    bm = BitmapFactory.decodeResource(this.resources, resID);

                Bitmap newBitmap;

                // At the exact size a mutable copy is taken instead of a scale; for example, a
                // 64x64 resource asked for at 64x64 is copied, not scaled.
                if (bm.getHeight() == newDy && bm.getWidth() == newDx) {
                    newBitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
                } else {
                    newBitmap = Bitmap.createScaledBitmap(bm, newDx, newDy, true);
                }

                // The identity check keeps the result from being recycled if the scale call
                // returned its input.
                if (bm != newBitmap) {
                    bm.recycle();
                    bm = newBitmap;
                }
            }
        }

        return bm;
    }
}
