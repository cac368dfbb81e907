package com.batch.android.webservice.listener;

import com.batch.android.FailReason;

/**
 * Stands in for the Batch SDK's impression web-service listener.
 */
public interface ImpressionListener
{
    void onSuccess();

    void onFailure(FailReason reason);
}
