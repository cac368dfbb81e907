package com.batch.android.ads;

import com.batch.android.R;
import com.batch.android.ad.layout.ScreenshotAdLayoutAlt;
import com.batch.android.ad.layout.ScreenshotAdLayout;
import com.batch.android.ad.layout.StarRatingAdLayout;
import com.batch.android.core.Logger;

/**
 * AdLayout and corresponding layout resource
 */
public enum AdLayoutType {
    /**
     * Portrait AdLayout
     */
    adunit1_port(R.layout.adunit1, ScreenshotAdLayoutAlt.class),

    /**
     * Landscape AdLayout
     */
    adunit1_land(R.layout.adunit1_land, ScreenshotAdLayout.class),

    /**
     * Star rating AdLayout
     */
    adunit2(R.layout.adunit2, StarRatingAdLayout.class);

    /**
     * AdLayout class
     */
    private Class<? extends AdLayout> layoutClass;

    /**
     * Layout resource id
     */
    private int layoutResId;

    /**
     * Constructor
     * 
     * @param layoutResId
     * @param layoutClass
     */
    AdLayoutType(int layoutResId, Class<? extends AdLayout> layoutClass) {
        // The constant names double as the accepted input strings of fromString, so renaming a
        // constant changes which values are recognised.
        this.layoutResId = layoutResId;
        this.layoutClass = layoutClass;
    }
    
    /**
     * Layout resource ID
     * 
     * @return
     */
    public int getLayoutResId() {
        return layoutResId;
    }

    /**
     * Create a new layout builder for current AdLayout
     * 
     * @return new layout builder, null if creation failed
     */
    public AdLayout createLayoutBuilder() {
        AdLayout layoutBuilder = null;

        try {
            // Requires each layout class to have an accessible no-argument constructor. Any
            // failure is logged and null is returned, so callers must check for null.
            layoutBuilder = layoutClass.newInstance();
        } catch (Exception e) {
            Logger.error("Error while builder layout builder for AdLayout " + layoutResId, e);
        }

        return layoutBuilder;
    }

    /**
     * Get enum value from string
     * 
     * @param value
     * @return
     */
    public static AdLayoutType fromString(String value) {
        AdLayoutType ret = null;

        try {
            // valueOf throws on null or on an unknown name. Both cases return null here.
            ret = AdLayoutType.valueOf(value);
        } catch (Exception e) {
        }

        return ret;
    }
}
