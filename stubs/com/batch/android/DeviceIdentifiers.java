package com.batch.android;

import android.content.Context;
import android.provider.Settings;

/**
 * Stands in for the Batch SDK's device identifiers. The advertising id needs Google Play
 * Services, which is not here, so there is none; the Android id comes from the system settings.
 */
public final class DeviceIdentifiers
{
    private final Context context;

    private DeviceIdentifiers(Context context)
    {
        this.context = context;
    }

    public static DeviceIdentifiers getInstance(Context context)
    {
        return new DeviceIdentifiers(context.getApplicationContext());
    }

    public String getAdvertisingId()
    {
        return null;
    }

    public String getAndroidId()
    {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
