package com.batch.android.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Start request. Used to send back the push context to the server.
 *
 */
public final class StartRequest extends Request
{
    private boolean push;
    private String pushId;

    /*
           Public API
     */

    /**
     * Constructor for the request
     *
     * @param context Context to use
     * @param push    Did the application start from the push
     */
    public StartRequest(Context context, boolean push, String pushId)
    {
        super(context, RequestType.START);
        this.push = push;
        this.pushId = pushId;
    }

    /*
          Protected / Private API
     */

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject result = super.toJson();

        result.put("push", push);

        // "push" is always sent. "pushId" is sent only for a push launch with a non-empty id.
        if (push && pushId != null && !pushId.isEmpty())
        {
            result.put("pushId", pushId);
        }

        return result;
    }
}
