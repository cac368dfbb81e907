package com.batch.android.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.batch.android.AdActivity;
import com.batch.android.AdMoment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class for ad layout builder
 */
public abstract class AdLayout {
    /**
     * Maps ImageView to Bitmap
     */
    private Map<ImageView, Bitmap> bitmaps = new HashMap<ImageView, Bitmap>();

    /**
     * List of WebView
     */
    private List<WebView> webViews = new ArrayList<WebView>();

    /**
     * Build rich layout
     * 
     * @param activity
     * @param ad
     * @param moment
     */
    public abstract void buildLayout(AdActivity activity, AdContent ad, AdMoment moment);

    /**
     * Release the resources
     * 
     * @param activity
     * @param ad
     * @param moment
     */
    public void releaseResources(AdActivity activity, AdContent ad, AdMoment moment) {
        // Image views
        if (bitmaps != null) {
            for (ImageView view : bitmaps.keySet()) {
                // The drawable is detached before recycling, so the view never draws a recycled
                // bitmap.
                view.setImageDrawable(null);

                Bitmap bitmap = bitmaps.get(view);
                // Images missing from the cache are stored as null
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }

            // Clearing stops a second call from recycling the same bitmaps again.
            bitmaps.clear();
        }

        // WebViews
        if (webViews != null) {
            for (WebView webview : webViews) {
                ((ViewGroup) webview.getParent()).removeView(webview);
                webview.destroy();
            }

            // Clearing means the views are not detached or destroyed a second time on a later
            // release.
            webViews.clear();
        }
    }

    /**
     * Create a WebView. The view will be removed from its parent and destroyed when
     * releaseResources is called.
     * 
     * @return
     */
    protected WebView createWebView(AdActivity activity) {
        // Built on the application context so the WebView does not hold a reference to the
        // activity.
        WebView webView = new WebView(activity.getApplicationContext());
        // Tracked so releaseResources can detach it from its parent and destroy it later.
        webViews.add(webView);

        return webView;
    }

    /**
     * Put a bitmap in an ImageView. The bitmap will be recycled when releaseResources is called.
     * 
     * @param view
     * @param ad
     * @param activity
     * @param filename
     */
    protected void showImage(ImageView view, AdContent ad, Activity activity, String filename) {
        Bitmap bitmap = AdResourceCache.loadImage(activity.getApplicationContext(), filename, ad);
        view.setImageBitmap(bitmap);

        // Recorded even when the bitmap is null, so the view's drawable is still cleared on
        // release.
        bitmaps.put(view, bitmap);
    }
}
