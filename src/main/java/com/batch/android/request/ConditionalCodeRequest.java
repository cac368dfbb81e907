package com.batch.android.request;

import android.content.Context;

import com.batch.android.core.Condition;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use code conditional request
 *
 */
public final class ConditionalCodeRequest extends Request
{
    /**
     * Conditions to evaluate against the current application state
     */
    private List<Condition> conditions;

    /**
     * Code to use if conditions are met
     */
    private String code;

    /**
     * Is the code external
     */
    private boolean external;

    /*
           Public API
     */

    /**
     * Constructor for the request
     *
     * @param context    Context to use
     * @param conditions Conditions to evaluate against the current application state
     * @param code       Code to use
     * @param external   Is the code external
     */
    public ConditionalCodeRequest(Context context, List<Condition> conditions, String code, boolean external)
    {
        super(context, RequestType.CONDITIONAL_CODE);

        // Both null checks run after the base constructor, which has already checked context and
        // type.
        if (conditions == null)
        {
            throw new NullPointerException("conditions==null");
        }

        if (code == null)
        {
            throw new NullPointerException("code==null");
        }

        // The list is not copied, so changes the caller makes before toJson are serialized.
        this.conditions = conditions;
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
        result.put("ext", external);

        // Conditions are evaluated when toJson runs, not when the request is built.
        result.put("conds", conditionsToJson(conditions));

        return result;
    }
}
