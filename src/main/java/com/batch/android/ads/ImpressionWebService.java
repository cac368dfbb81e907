/*
 * Sends impression events through the shared EventSender flow. It supplies only two pieces: the
 * name the base class uses for this web service and the factory call that builds the request from
 * the inherited context.
 */
package com.batch.android.ads;

import com.batch.android.WebServiceFactory;
import com.batch.android.config.Config;
import com.batch.android.core.WebService;
import com.batch.android.event.Event;
import com.batch.android.event.EventSender;
import com.batch.android.webservice.listener.ImpressionListener;

import java.util.List;

/**
 * Impression webservice
 */
public class ImpressionWebService extends EventSender {

    /**
     * Impression webservice name
     */
    private static final String webServiceName = "ba_impression_ws_finished";

    /**
     * Constructor with config and delegate
     */
    public ImpressionWebService(Config config, EventSender.Delegate delegate) {
        super(config, delegate);
    }

    @Override
    protected String getWebServiceName() {
        return webServiceName;
    }

    @Override
    protected WebService createWebService(List<Event> events, ImpressionListener delegate) {
        // The given events and listener pass straight to WebServiceFactory, so sending and result
        // handling stay in the base class and listener.
        return WebServiceFactory.createImpressionWebService(context, events, delegate);
    }
}
