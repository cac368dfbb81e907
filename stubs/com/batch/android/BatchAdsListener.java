package com.batch.android;

/**
 * Stands in for the Batch SDK's ads listener: hears whether an ad could be loaded for a moment.
 */
public interface BatchAdsListener
{
    void onAdAvailableForMoment(AdMoment moment);

    void onFailToLoadAdForMoment(AdMoment moment);
}
