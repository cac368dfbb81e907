package com.batch.android.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use code request
 *
 */
public final class CodeRequest extends Request
{
    private String code;
    private boolean external;

    /*
           Public API
     */

    /**
     * Constructor for the request
     *
     * @param context  Context to use
     * @param code     Code to use
     * @param external Is the code external
     */
    public CodeRequest(Context context, String code, boolean external)
    {
        super(context, RequestType.CODE);

        // Rejecting null here means toJson always writes "code" as a string.
        if (code == null)
        {
            throw new NullPointerException("code==null");
        }

        this.code = code;
        this.external = external;
    }

    /*
          Protected / Private API
     */

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject result = super.toJson();

        result.put("code", code);
        // The external flag is sent as a JSON boolean under "ext".
        result.put("ext", external);

        return result;
    }
}
