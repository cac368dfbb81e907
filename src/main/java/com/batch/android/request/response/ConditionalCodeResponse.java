package com.batch.android.request.response;

import android.content.Context;

import com.batch.android.CodeErrorInfo;
import com.batch.android.Offer;
import com.batch.android.core.ResponseStatus;
import com.batch.android.request.RequestType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Conditional code response
 *
 */
public final class ConditionalCodeResponse extends Response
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
    public ConditionalCodeResponse(Context context, JSONObject json) throws JSONException
    {
        super(context, RequestType.CONDITIONAL_CODE, json);

        // "code" is required. A missing or null value fails the whole response before status is
        // read.
        if (json.has("code") && !json.isNull("code"))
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

        // Only SUCCESS reads "offer", and then it is required. Any other status leaves offer null,
        // so hasOffer returns false.
        switch (status)
        {
            case SUCCESS:
                parseOffer(json);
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
     * Is the response contains an offer
     *
     * @return Is the response contains an offer
     */
    public boolean hasOffer()
    {
        return offer != null;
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
     * Parse offer.
     *
     * @param json Input json
     * @throws JSONException Exception
     */
    private void parseOffer(JSONObject json) throws JSONException
    {
        this.offer = createOffer(json.getJSONObject("offer"));
    }
}
