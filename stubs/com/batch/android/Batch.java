package com.batch.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.batch.android.core.WebService;
import com.batch.android.modules.AdsModule;
import com.batch.android.modules.MasterModule;
import com.batch.android.request.CodeRequest;
import com.batch.android.request.response.CodeResponse;
import com.batch.android.runtime.RuntimeManager;
import com.batch.android.runtime.State;
import com.batch.android.runtime.StateChange;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the Batch SDK's entry point: follows the app's activity lifecycle, starts the
 * modules, and hands unlock codes to the stand-in unlock service.
 */
public final class Batch
{
    private static final RuntimeManager runtime = new RuntimeManager();

    static
    {
        MasterModule.getInstance().addModule(AdsModule.getInstance());
    }

    /**
     * Starts Batch (or resumes it when started): the runtime becomes READY and the modules start.
     */
    public static void onStart(Activity activity)
    {
        runtime.setContext(activity.getApplicationContext());
        final boolean[] starting = new boolean[1];
        runtime.changeState(new StateChange()
        {
            @Override
            public State apply(State input)
            {
                starting[0] = input == State.OFF;
                return State.READY;
            }
        });

        if (starting[0])
        {
            MasterModule.getInstance().setModuleHost(runtime);
            MasterModule.getInstance().onStart();
        }
        else
        {
            MasterModule.getInstance().onResume();
        }
    }

    public static void onStop(Activity activity)
    {
        MasterModule.getInstance().onPause();
    }

    /**
     * Stops Batch: the modules are destroyed and the runtime goes OFF.
     */
    public static void onDestroy(Activity activity)
    {
        MasterModule.getInstance().onDestroy();
        runtime.changeState(new StateChange()
        {
            @Override
            public State apply(State input)
            {
                return State.OFF;
            }
        });
    }

    public static void onNewIntent(Activity activity, Intent intent)
    {
        runtime.setContext(activity.getApplicationContext());
    }

    /**
     * Batch may use the advertising id: ads are on.
     */
    public static boolean shouldUseAdvertisingID()
    {
        return true;
    }

    /**
     * Ads
     */
    public static final class Ads
    {
        /**
         * Shows the ad ready for the moment, if any
         *
         * @return true if an ad is being displayed
         */
        public static boolean display(Activity activity, AdMoment moment, AdDisplayListener listener)
        {
            return AdsModule.getInstance().display(activity, moment, listener);
        }
    }

    /**
     * Unlock codes
     */
    public static final class Unlock
    {
        /**
         * Sends the code to the unlock service; the listener hears the answer on the main thread.
         */
        public static void redeemCode(final String code, final CodeListener listener)
        {
            final Context context = runtime.getContext();
            new WebService<CodeResponse>(context, new CodeRequest(context, code, false))
            {
                @Override
                protected CodeResponse readResponse(JSONObject json) throws JSONException
                {
                    return new CodeResponse(context, json);
                }

                @Override
                protected void onSuccess(final CodeResponse response)
                {
                    runtime.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (response.hasOffer())
                            {
                                listener.onCodeRedeemed(code, response.getOffer());
                            }
                            else
                            {
                                listener.onCodeRefused(code, FailReason.INVALID_CODE, response.getError());
                            }
                        }
                    });
                }

                @Override
                protected void onFailure(final FailReason reason)
                {
                    runtime.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            listener.onCodeRefused(code, reason, null);
                        }
                    });
                }
            }.run();
        }
    }
}
