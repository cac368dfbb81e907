package com.batch.android.request.response;

import android.content.Context;

import com.batch.android.request.RequestType;

import org.json.JSONException;
import org.json.JSONObject;

public class ImpressionResponse extends Response
{
    /*
           Public API
     */

    /**
     * Constructor with json
     *
     * @param context Application context
     * @param json    Json of the response
     * @throws JSONException If the json is malformed or containing wrong values
     */
    public ImpressionResponse(Context context, JSONObject json) throws JSONException
    {
        // Holds nothing beyond what the base Response parses.
        super(context, RequestType.IMPRESSION, json);
    }
}
