package com.batch.android.webservice.moment;

import com.batch.android.FailReason;
import com.batch.android.request.response.MomentResponse;

/**
 * Stands in for the Batch SDK's moment web-service listener.
 */
public interface MomentWebserviceListener
{
    void onSuccess(MomentResponse response);

    void onFailure(FailReason reason);
}
