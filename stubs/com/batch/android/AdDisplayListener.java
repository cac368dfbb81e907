package com.batch.android;

/**
 * Stands in for the Batch SDK's ad display listener: hears when a displayed ad shows and closes.
 */
public interface AdDisplayListener
{
    void onAdDisplayed();

    void onAdClosed();
}
