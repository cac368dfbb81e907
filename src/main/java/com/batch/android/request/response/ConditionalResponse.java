package com.batch.android.request.response;

import android.content.Context;

import com.batch.android.Offer;
import com.batch.android.request.RequestType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Conditional request response
 *
 */
public final class ConditionalResponse extends Response
{
    /**
     * Offers returned by the server
     */
    private List<Offer> offers = new ArrayList<>();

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
    public ConditionalResponse(Context context, JSONObject json) throws JSONException
    {
        super(context, RequestType.CONDITIONAL, json);
        parseOffers(json);
    }

    /**
     * Is the response contains offers
     *
     * @return Is the response contains offers
     */
    public boolean hasOffers()
    {
        return offers.isEmpty() == false;
    }

    /**
     * Get the offers
     *
     * @return Offers
     */
    public List<Offer> getOffers()
    {
        return offers;
    }

    private void parseOffers(JSONObject json) throws JSONException
    {
        // Missing or null "offers" leaves the list empty. A value that is not an array throws
        // JSONException out of the constructor.
        if (json.has("offers") && json.isNull("offers") == false)
        {
            List<Offer> jsonOffers = createOffers(json.getJSONArray("offers"));
            offers.addAll(jsonOffers);
        }
    }
}
