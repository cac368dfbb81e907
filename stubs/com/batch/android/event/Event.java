package com.batch.android.event;

import android.content.Context;

import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stands in for the Batch SDK's tracked event: a named, dated event with string parameters, and
 * how many times sending it failed (an event that failed once is "old").
 */
public class Event
{
    private final String id;

    private final String name;

    private final long date;

    private final TimeZone timeZone;

    private final String params;

    private final int retries;

    public Event(Context context, long date, String name, Map<String, String> params)
    {
        this(UUID.randomUUID().toString(), name, date, TimeZone.getDefault(), params == null ? null : new JSONObject(params).toString(), 0);
    }

    public Event(String id, String name, long date, TimeZone timeZone, String params, int retries)
    {
        this.id = id;
        this.name = name;
        this.date = date;
        this.timeZone = timeZone;
        this.params = params;
        this.retries = retries;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public Date getDate()
    {
        return new Date(date);
    }

    public long getTimestamp()
    {
        return date;
    }

    public TimeZone getTimeZone()
    {
        return timeZone;
    }

    /**
     * @return when the event was scheduled for; null as tracked events are not scheduled
     */
    public Date getScheduledDate()
    {
        return null;
    }

    /**
     * @return the parameters as JSON-object text, null if none
     */
    public String getParams()
    {
        return params;
    }

    public int getRetries()
    {
        return retries;
    }

    public boolean isOld()
    {
        return retries > 0;
    }
}
