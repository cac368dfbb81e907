package com.batch.android.request.response;

import android.content.Context;

import com.batch.android.CodeErrorInfo;
import com.batch.android.Offer;
import com.batch.android.core.Condition;
import com.batch.android.request.RequestType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the Batch SDK's response base: reads the parts that several responses share
 * (error {"msg"}, offer {"ref"}, conditions [{"n", "t"}]).
 */
public abstract class Response
{
    public Response(Context context, RequestType type, JSONObject json) throws JSONException
    {
        if (json == null)
        {
            throw new JSONException("json==null");
        }
    }

    /**
     * @return the error the server sent, null if none
     */
    protected CodeErrorInfo parseError(JSONObject json) throws JSONException
    {
        if (!json.has("error") || json.isNull("error"))
        {
            return null;
        }
        return new CodeErrorInfo(json.getJSONObject("error").getString("msg"));
    }

    protected Offer createOffer(JSONObject json) throws JSONException
    {
        return new Offer(json.getString("ref"));
    }

    protected List<Offer> createOffers(JSONArray json) throws JSONException
    {
        List<Offer> offers = new ArrayList<>();
        for (int i = 0; i < json.length(); i++)
        {
            offers.add(createOffer(json.getJSONObject(i)));
        }
        return offers;
    }

    protected List<Condition> createConditions(JSONArray json) throws JSONException
    {
        List<Condition> conditions = new ArrayList<>();
        for (int i = 0; i < json.length(); i++)
        {
            JSONObject condition = json.getJSONObject(i);
            conditions.add(new Condition(condition.getString("n"), condition.getString("t")));
        }
        return conditions;
    }
}
