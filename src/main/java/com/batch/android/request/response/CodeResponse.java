package com.batch.android.request.response;

import android.content.Context;

import com.batch.android.CodeErrorInfo;
import com.batch.android.Offer;
import com.batch.android.core.Condition;
import com.batch.android.core.ResponseStatus;
import com.batch.android.request.RequestType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Code response
 *
 */
public final class CodeResponse extends Response
{
    /**
     * Status of the response
     */
    private ResponseStatus status;

    /**
     * Code in this response
     */
    private String code;

    /**
     * Error info, if not null, an error occurred
     */
    private CodeErrorInfo error;

    /**
     * Offer
     */
    private Offer offer;

    /**
     * Conditions returned by the server
     */
    private List<Condition> conditions = new ArrayList<>(0);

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
    public CodeResponse(Context context, JSONObject json) throws JSONException
    {
        super(context, RequestType.CODE, json);

        // "code" is required. A missing or null value fails the whole response before status is
        // read.
        if (json.has("code") && json.isNull("code") == false)
        {
            this.code = json.getString("code");
        }
        else
        {
            throw new JSONException("code is missing");
        }

        // getString throws if "status" is missing. An unrecognized value yields null and is
        // rejected below.
        this.status = ResponseStatus.fromString(json.getString("status"));
        // The error is parsed whatever the status, before the status null check.
        this.error = parseError(json);

        if (status == null)
        {
            throw new JSONException("Unable to retrieve status value from json");
        }

        // Only SUCCESS reads "offer" and only CONDITIONAL reads "conds", and each is then
        // required. Any other status leaves offer null and conditions empty.
        switch (status)
        {
            case SUCCESS:
                parseOffer(json);
                break;

            case CONDITIONAL:
                parseConditions(json);
                break;

            default:
                break;
        }
    }

    /**
     * Get the code stored in this response
     *
     * @return Code stored in this response
     */
    public String getCode()
    {
        return code;
    }

    /**
     * Get the status of the response
     *
     * @return Status of the response
     */
    public ResponseStatus getStatus()
    {
        return status;
    }

    /**
     * Is the response an error
     *
     * @return True if the response is an error, false otherwise
     */
    public boolean hasError()
    {
        return error != null;
    }

    /**
     * Get the error of the response
     *
     * @return Error of the response
     */
    public CodeErrorInfo getError()
    {
        return this.error;
    }

    /**
     * Get the offer of the response
     *
     * @return Offer of the response
     */
    public Offer getOffer()
    {
        return offer;
    }

    /**
     * Is the response contains an offer
     *
     * @return Is the response contains an offer
     */
    public boolean hasOffer()
    {
        return offer != null;
    }

    /**
     * Get the conditions of the response
     *
     * @return List of conditions of the response, empty if there are none.
     */
    public List<Condition> getConditions()
    {
        // Returns the internal list, never null: empty when the status was not CONDITIONAL.
        return conditions;
    }

    /**
     * Does the response contains conditions
     *
     * @return Does the response contains conditions
     */
    public boolean hasConditions()
    {
        return conditions.isEmpty() == false;
    }

    /**
     * Parse offer.
     *
     * @param json Input json
     * @throws JSONException Exception
     */
    private void parseOffer(JSONObject json) throws JSONException
    {
        this.offer = createOffer(json.getJSONObject("offer"));
    }

    /**
     * Parse condition.
     *
     * @param json Input json
     * @throws JSONException Exception
     */
    private void parseConditions(JSONObject json) throws JSONException
    {
        List<Condition> jsonConditions = createConditions(json.getJSONArray("conds"));
        // Added to the list created at field initialization, so the getters never return null.
        conditions.addAll(jsonConditions);
    }
}
