package com.batch.android.request;

import android.content.Context;

import com.batch.android.PushNotificationType;
import com.batch.android.core.Logger;
import com.batch.android.core.Preferences;

import java.util.EnumSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request sending the push token
 *
 */
public class PushRequest extends Request
{
    /**
     * Current token
     */
    private String token;

    /*
           Public API
     */

    /**
     * Constructor
     *
     * @param context           Context to use to create the request
     * @param pushToken The push token.
     */
    public PushRequest(Context context, String pushToken)
    {
        super(context, RequestType.PUSH);

        if (pushToken == null)
        {
            throw new NullPointerException("pushtoken==null");
        }

        token = pushToken;
    }

    /*
          Protected / Private API
     */

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject result = super.toJson();

        result.put("tok", token);
        // Read when the request is serialized, so it reflects the preference at send time, not at
        // construction.
        result.put("nty", getNotificationType());

        return result;
    }

    /**
     * Get the current notification type. <p> If null or any error encountered, return the default notification
     * type.
     *
     * @return Notification type
     */
    private int getNotificationType()
    {
        try
        {
            String storedNotifType = Preferences.getInstance(getContext()).getString("push.notiftype");
            // No stored value means every notification type counts as enabled.
            if (storedNotifType == null)
            {
                return PushNotificationType.toValue(EnumSet.allOf(PushNotificationType.class));
            }
            // The value is stored as a string. A non-numeric value throws here and ends in the
            // all-types fallback below.
            return Integer.parseInt(storedNotifType);
        }
        catch (Exception e)
        {
            Logger.log("Error while computing notif type", e);
        }

        return PushNotificationType.toValue(EnumSet.allOf(PushNotificationType.class));
    }
}
