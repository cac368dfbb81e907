package com.batch.android.core;

import android.content.Context;

/**
 * Stands in for the Batch SDK's screen info: the device screen in pixels, its orientation
 * (Configuration.ORIENTATION_*) and density.
 */
public final class ScreenInfo
{
    public static int getWidth(Context context)
    {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context)
    {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getOrientation(Context context)
    {
        return context.getResources().getConfiguration().orientation;
    }

    public static Float getDensity(Context context)
    {
        return context.getResources().getDisplayMetrics().density;
    }
}
