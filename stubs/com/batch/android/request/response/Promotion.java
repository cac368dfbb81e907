package com.batch.android.request.response;

/**
 * Stands in for the Batch SDK's promotion: an offer received, confirmed with its token.
 */
public final class Promotion
{
    private final String offerId;

    private final String token;

    public Promotion(String offerId, String token)
    {
        this.offerId = offerId;
        this.token = token;
    }

    public String getOfferId()
    {
        return offerId;
    }

    public String getToken()
    {
        return token;
    }
}
