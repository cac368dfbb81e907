package com.batch.android.core;

import android.content.Context;

import com.batch.android.FailReason;
import com.batch.android.StandInServer;
import com.batch.android.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the Batch SDK's web service. There is no network: the request's JSON goes to the
 * stand-in server in this process, and its JSON answer is read back into a response.
 */
public abstract class WebService<T> implements Runnable
{
    protected final Context context;

    private final Request request;

    protected WebService(Context context, Request request)
    {
        this.context = context;
        this.request = request;
    }

    @Override
    public void run()
    {
        T response;
        try
        {
            response = readResponse(StandInServer.answer(request.toJson()));
        }
        catch (Exception e)
        {
            Logger.error("Error on web service " + request.getType(), e);
            onFailure(FailReason.UNEXPECTED_ERROR);
            return;
        }
        onSuccess(response);
    }

    protected abstract T readResponse(JSONObject json) throws JSONException;

    protected abstract void onSuccess(T response);

    protected abstract void onFailure(FailReason reason);
}
