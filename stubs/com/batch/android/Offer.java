package com.batch.android;

/**
 * Stands in for the Batch SDK's offer: what a redeemed code gives, named by its reference.
 */
public final class Offer
{
    private final String reference;

    public Offer(String reference)
    {
        this.reference = reference;
    }

    @Override
    public String toString()
    {
        return reference;
    }
}
