package com.batch.android.core;

/**
 * Stands in for the Batch SDK's screen keys: the JSON keys the screen is sent under.
 */
public enum ScreenKey
{
    SCREEN_WIDTH("sw"),
    SCREEN_HEIGHT("sh"),
    SCREEN_ORIENTATION("so"),
    SCREEN_DENSITY("sd");

    public final String key;

    ScreenKey(String key)
    {
        this.key = key;
    }
}
