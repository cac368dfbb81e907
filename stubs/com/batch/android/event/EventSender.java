package com.batch.android.event;

import com.batch.android.FailReason;
import com.batch.android.config.Config;
import com.batch.android.core.Logger;
import com.batch.android.core.WebService;
import com.batch.android.webservice.listener.ImpressionListener;

import android.content.Context;

import java.util.List;

/**
 * Stands in for the Batch SDK's event sender: sends events through the web service its subclass
 * creates and tells the delegate how it went.
 */
public abstract class EventSender
{
    protected Context context;

    private final Delegate delegate;

    public EventSender(Config config, Delegate delegate)
    {
        this.context = config.getContext();
        this.delegate = delegate;
    }

    protected abstract String getWebServiceName();

    protected abstract WebService createWebService(List<Event> events, ImpressionListener listener);

    public void send(final List<Event> events)
    {
        createWebService(events, new ImpressionListener()
        {
            @Override
            public void onSuccess()
            {
                Logger.debug(getWebServiceName() + " : " + events.size() + " sent");
                delegate.onEventsSent(events);
            }

            @Override
            public void onFailure(FailReason reason)
            {
                Logger.debug(getWebServiceName() + " : failed, " + reason);
                delegate.onEventsSendFailed(events);
            }
        }).run();
    }

    public interface Delegate
    {
        void onEventsSent(List<Event> events);

        void onEventsSendFailed(List<Event> events);
    }
}
