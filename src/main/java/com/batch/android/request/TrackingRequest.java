/*
 * Serializes tracked events into the TRACKING request body. For every event it writes id,
 * formatted date, name, scheduled date when set, params parsed from their stored string, and
 * timestamp. Each object is filed in the "new" or "old" array of an "evts" object, depending on
 * isOld.
 */
package com.batch.android.request;

import android.content.Context;

import com.batch.android.core.ApiFormat;
import com.batch.android.event.Event;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracking log request.
 *
 */
public class TrackingRequest extends Request
{
    /**
     * Tracker data
     */
    private List<Event> events;

    /*
           Public API
     */

    /**
     * Constructor with context and data
     *
     * @param context Context to use to create the request
     */
    public TrackingRequest(Context context, List<Event> events)
    {
        super(context, RequestType.TRACKING);

        // Null and empty lists both throw, so every request built here carries at least one event,
        // and "evts" is never an empty object.
        if (events == null || events.isEmpty())
        {
            throw new NullPointerException("Empty events");
        }

        // Keeps its own shallow copy, so the caller may reuse or clear its list afterwards.
        this.events = new ArrayList<>(events);
    }

    /*
            Protected / Private API
     */

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject result = super.toJson();

        JSONObject evts = new JSONObject();
        JSONArray newEvents = new JSONArray();
        JSONArray oldEvents = new JSONArray();

        for (Event event : events)
        {
            JSONObject data = new JSONObject();

            Calendar dateCalendar = Calendar.getInstance(event.getTimeZone());
            dateCalendar.setTime(event.getDate());

            data.put("id", event.getId());
            data.put("date", ApiFormat.formatDate(dateCalendar.getTime()));
            data.put("name", event.getName());

            if (event.getScheduledDate() != null)
            {
                data.put("sDate", ApiFormat.formatDate(event.getScheduledDate()));
            }

            String trackerParameter = event.getParams();

            // A params string that is not valid JSON makes toJson throw JSONException. A null
            // string becomes JSON null, so "params" is always written.
            data.put("params", trackerParameter == null ? JSONObject.NULL : new JSONObject(trackerParameter));

            if (event.isOld())
            {
                oldEvents.put(data);
            }
            else
            {
                newEvents.put(data);
            }

            // Added after the object went into its array; the array holds the same object, so "ts"
            // is still serialized.
            data.put("ts", event.getTimestamp());
        }

        if (newEvents.length() > 0)
        {
            evts.put("new", newEvents);
        }

        if (oldEvents.length() > 0)
        {
            evts.put("old", oldEvents);
        }

        result.put("evts", evts);

        return result;
    }

}
