package com.batch.android.request;

import android.content.Context;

import com.batch.android.core.Condition;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Conditional actions request
 *
 */
public final class ConditionalRequest extends Request
{
    /**
     * List of client conditions
     */
    private List<Condition> conditions;

    /*
           Public API
     */

    /**
     * Constructor for the request
     *
     * @param context    Context to use
     * @param conditions List of client conditions
     */
    public ConditionalRequest(Context context, List<Condition> conditions)
    {
        super(context, RequestType.CONDITIONAL);
        // No null check: conditions must be non-null, or toJson throws NullPointerException while
        // iterating.
        this.conditions = conditions;
    }

    /*
          Protected / Private API
     */

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject result = super.toJson();

        result.put("conds", conditionsToJson(conditions));

        return result;
    }
}
