package com.batch.android.impression;

import android.content.Context;

import com.batch.android.event.Event;

import java.util.Map;
import java.util.TimeZone;

/**
 * Stands in for the Batch SDK's impression: the event of an ad shown, dropped after
 * MAX_RETRIES failed sends.
 */
public final class Impression extends Event
{
    public static final int MAX_RETRIES = 3;

    public Impression(Context context, long date, String name, Map<String, String> params)
    {
        super(context, date, name, params);
    }

    public Impression(String id, String name, long date, TimeZone timeZone, String params, int retries)
    {
        super(id, name, date, timeZone, params, retries);
    }

    public boolean shouldDelete()
    {
        return getRetries() >= MAX_RETRIES;
    }
}
