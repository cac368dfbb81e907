package com.batch.android.impression;

import java.util.List;

/**
 * Stands in for the Batch SDK's impression sender: sends the delegate's pending impressions.
 */
public interface ImpressionSender
{
    void send();

    interface Delegate
    {
        void onImpressionsSent(List<Impression> impressions);

        void onImpressionsSendFailed(List<Impression> impressions);

        List<Impression> getPendingImpressions();
    }
}
