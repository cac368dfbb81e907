/*
 * Sends promotions back for validation. Each promotion's offer id and token become an object with
 * "offId" and "tok" in the "valid" array of the VALIDATION request body.
 */
package com.batch.android.request;

import android.content.Context;

import com.batch.android.request.response.Promotion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to validate a Promotion
 *
 */
public final class ValidationRequest extends Request
{
    /**
     * Promotions to validate
     */
    private List<Promotion> promotions = new ArrayList<>();

    /*
           Public API
     */

    /**
     * Local constructor
     *
     * @param context    Context to use
     * @param promotions Promotions to validates
     */
    public ValidationRequest(Context context, List<Promotion> promotions)
    {
        super(context, RequestType.VALIDATION);

        // A null or empty list is rejected, so "valid" is never serialized as an empty array.
        if (promotions == null || promotions.isEmpty())
        {
            throw new NullPointerException("promotions==null or is empty");
        }

        // Copies the references into the field's own list, so later changes to the caller's list
        // do not affect this request.
        this.promotions.addAll(promotions);
    }

    /*
          Protected / Private API
     */

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject result = super.toJson();

        // This local array shadows the field; the loop reads the field through this.promotions.
        JSONArray promotions = new JSONArray();
        for (Promotion promotion : this.promotions)
        {
            JSONObject prom = new JSONObject();
            prom.put("offId", promotion.getOfferId());
            prom.put("tok", promotion.getToken());
            promotions.put(prom);
        }

        result.put("valid", promotions);

        return result;

    }
}
