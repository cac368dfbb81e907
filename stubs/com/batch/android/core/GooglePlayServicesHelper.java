package com.batch.android.core;

import android.content.Context;

/**
 * Stands in for the Batch SDK's Google Play Services check. The ads here come from the stand-in
 * server, which needs no Play Services, so they always count as up to date.
 */
public final class GooglePlayServicesHelper
{
    public static boolean isUpToDate(Context context)
    {
        return true;
    }
}
