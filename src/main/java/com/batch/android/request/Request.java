package com.batch.android.request;

import android.content.Context;

import com.batch.android.core.Condition;
import com.batch.android.core.ConditionEvaluator;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the Batch request
 *
 */
public abstract class Request
{
    private RequestType type;
    private String id;
    private Context context;

    /*
           Public API
     */

    /**
     * Constructor
     *
     * @param context Context to use to create the request
     * @param type    Request type
     */
    public Request(Context context, RequestType type)
    {
        if (context == null)
        {
            throw new NullPointerException("context==null");
        }

        if (type == null)
        {
            throw new NullPointerException("type==null");
        }

        // The application context is kept, so a request never holds on to an Activity.
        this.context = context.getApplicationContext();
        // A random UUID for each instance, so two requests of the same type still have distinct
        // ids.
        this.id = generateId();
        this.type = type;
    }

    /**
     * Get the request id
     *
     * @return Request id
     */
    public String getId()
    {
        return id;
    }

    /**
     * Get the request type
     *
     * @return Request type
     */
    public RequestType getType()
    {
        return type;
    }

    /**
     * Get the context of the request
     */
    protected Context getContext()
    {
        return context;
    }

    /*
           Protected / Private API
     */

    public JSONObject toJson() throws JSONException
    {
        JSONObject result = new JSONObject();
        result.put("id", id);
        // RequestType does not override toString, so this is the constant name, e.g.
        // "CONDITIONAL_CODE".
        result.put("type", type.toString());
        return result;
    }

    /**
     * Generate a request id
     *
     * @return A request id
     */
    private static String generateId()
    {
        return UUID.randomUUID().toString();
    }

    /**
     * Convert a list of conditions object to json.
     *
     * @param conditions List of conditions
     * @return JSON Result
     * @throws JSONException
     */
    protected JSONArray conditionsToJson(List<Condition> conditions) throws JSONException
    {
        JSONArray jsonConditions = new JSONArray();

        // An empty list gives []. A null list throws NullPointerException.
        for (Condition condition : conditions)
        {
            JSONObject jsonCondition = new JSONObject();
            // Evaluated on every call, so "v" reflects the application state at serialization
            // time.
            boolean value = ConditionEvaluator.evaluate(condition, getContext());

            jsonCondition.put("n", condition.name);
            jsonCondition.put("v", value);
            jsonCondition.put("t", condition.type.toString());

            jsonConditions.put(jsonCondition);
        }

        return jsonConditions;
    }

}
