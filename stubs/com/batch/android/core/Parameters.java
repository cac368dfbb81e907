package com.batch.android.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the Batch SDK's parameters: the SDK's settings by key.
 */
public final class Parameters
{
    private static Parameters instance;

    private final Map<String, String> values = new HashMap<>();

    private Parameters()
    {
        // Impressions read and sent at once
        values.put("impressiontracker.batch.quantity", "20");
    }

    public static synchronized Parameters getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new Parameters();
        }
        return instance;
    }

    /**
     * @return the value of the setting, null if unknown
     */
    public String get(String key)
    {
        return values.get(key);
    }
}
