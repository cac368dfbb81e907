package com.batch.android;

import java.util.EnumSet;

/**
 * Stands in for the Batch SDK's push notification types: what a notification may do, sent as a
 * bit mask.
 */
public enum PushNotificationType
{
    ALERT,
    SOUND,
    VIBRATE,
    LIGHTS;

    public static int toValue(EnumSet<PushNotificationType> types)
    {
        int value = 0;
        for (PushNotificationType type : types)
        {
            value |= 1 << type.ordinal();
        }
        return value;
    }
}
