/*
 * Holds its own copy of string parameters and serializes them as a url-encoded form body. getBytes
 * joins each encoded key and value as key=value pairs separated by "&", then turns the string into
 * bytes through StringEncoder.
 */
package com.batch.android.body;

import com.batch.android.core.ApiFormat;
import com.batch.android.core.StringEncoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Request body, for url-encoded forms
 *
 */
public class FormBody implements RequestBody
{
    /**
     * Parameters of the request
     */
    private Map<String, String> params;

    /*
           Public API
     */

    /**
     * Constructor with parameters
     *
     * @param params Parameters of the request
     */
    public FormBody(Map<String, String> params)
    {
        if (params == null)
        {
            throw new NullPointerException("Null params");
        }

        // Copies the entries into a private HashMap, so later edits to the caller's map do not
        // change this body.
        this.params = new HashMap<>();
        this.params.putAll(params);
    }

    /**
     * Constructor with no parameters
     */
    public FormBody()
    {
        this(new HashMap<String, String>(0));
    }

    /*
          Internal API
     */
    public Map<String, String> getParams()
    {
        // Returns the internal map itself, so changes made through it show up in the next getBytes
        // call.
        return params;
    }

    /*
     * RequestBody
     */

    @Override
    public byte[] getBytes()
    {
        StringBuilder sb = new StringBuilder();
        boolean firstEntry = true;

        // Pair order follows HashMap iteration and is not fixed; with no entries the loop adds
        // nothing and an empty string is encoded.
        for (String key : params.keySet())
        {
            // The flag puts "&" before every pair except the first.
            if (firstEntry)
            {
                firstEntry = false;
            }
            else
            {
                sb.append("&");
            }

            sb.append(ApiFormat.encode(key)).append("=").append(ApiFormat.encode(params.get(key)));
        }

        return StringEncoder.toBytes(sb.toString());
    }

    @Override
    public String getContentType()
    {
        return "application/x-www-form-urlencoded";
    }

    @Override
    public Object getBody()
    {
        return getParams();
    }
}
