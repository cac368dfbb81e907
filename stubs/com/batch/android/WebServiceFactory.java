/*
 * Builds an ImpressionRequest WebService for the events; success and failure reach the
 * ImpressionListener, which never receives the parsed response.
 */
package com.batch.android;

import android.content.Context;

import com.batch.android.core.WebService;
import com.batch.android.event.Event;
import com.batch.android.request.ImpressionRequest;
import com.batch.android.request.response.ImpressionResponse;
import com.batch.android.webservice.listener.ImpressionListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the Batch SDK's web-service factory.
 */
public final class WebServiceFactory
{
    /**
     * @return a web service sending the events with an ImpressionRequest
     */
    public static WebService<ImpressionResponse> createImpressionWebService(final Context context, List<Event> events, final ImpressionListener listener)
    {
        return new WebService<ImpressionResponse>(context, new ImpressionRequest(context, events))
        {
            @Override
            protected ImpressionResponse readResponse(JSONObject json) throws JSONException
            {
                return new ImpressionResponse(context, json);
            }

            @Override
            protected void onSuccess(ImpressionResponse response)
            {
                listener.onSuccess();
            }

            @Override
            protected void onFailure(FailReason reason)
            {
                listener.onFailure(reason);
            }
        };
    }
}
