package com.batch.android.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stands in for the Batch SDK's preferences: strings kept in the app's "batch" shared
 * preferences.
 */
public final class Preferences
{
    private final SharedPreferences preferences;

    private Preferences(Context context)
    {
        preferences = context.getSharedPreferences("batch", Context.MODE_PRIVATE);
    }

    public static Preferences getInstance(Context context)
    {
        return new Preferences(context.getApplicationContext());
    }

    /**
     * @return the stored value, null if none
     */
    public String getString(String key)
    {
        return preferences.getString(key, null);
    }
}
