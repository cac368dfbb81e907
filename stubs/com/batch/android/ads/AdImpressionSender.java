/*
 * send does nothing when the delegate has no pending impressions; sent and failed event lists are
 * cast back to Impression before they reach the delegate.
 */
package com.batch.android.ads;

import com.batch.android.config.Config;
import com.batch.android.event.Event;
import com.batch.android.event.EventSender;
import com.batch.android.impression.Impression;
import com.batch.android.impression.ImpressionSender;
import com.batch.android.runtime.RuntimeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Batch SDK's ad impression sender: sends the delegate's pending impressions
 * through ImpressionWebService and tells it which were sent or failed.
 */
public final class AdImpressionSender implements ImpressionSender, EventSender.Delegate
{
    private final RuntimeManager runtime;

    private final ImpressionSender.Delegate delegate;

    public AdImpressionSender(RuntimeManager runtime, ImpressionSender.Delegate delegate)
    {
        this.runtime = runtime;
        this.delegate = delegate;
    }

    @Override
    public void send()
    {
        List<Impression> pending = delegate.getPendingImpressions();
        if (!pending.isEmpty())
        {
            new ImpressionWebService(new Config(runtime.getContext()), this).send(new ArrayList<Event>(pending));
        }
    }

    @Override
    public void onEventsSent(List<Event> events)
    {
        delegate.onImpressionsSent(toImpressions(events));
    }

    @Override
    public void onEventsSendFailed(List<Event> events)
    {
        delegate.onImpressionsSendFailed(toImpressions(events));
    }

    private static List<Impression> toImpressions(List<Event> events)
    {
        List<Impression> impressions = new ArrayList<>();
        for (Event event : events)
        {
            impressions.add((Impression) event);
        }
        return impressions;
    }
}
