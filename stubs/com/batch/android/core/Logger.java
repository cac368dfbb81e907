package com.batch.android.core;

import android.util.Log;

/**
 * Stands in for the Batch SDK's logger: writes to the Android log under the tag "Batch".
 */
public final class Logger
{
    private static final String TAG = "Batch";

    public static void debug(String message)
    {
        Log.d(TAG, message);
    }

    public static void log(String message)
    {
        Log.i(TAG, message);
    }

    public static void log(String message, Throwable error)
    {
        Log.i(TAG, message, error);
    }

    public static void warning(String message)
    {
        Log.w(TAG, message);
    }

    /**
     * @param internal true for messages meant for the SDK's own developers only
     */
    public static void warning(boolean internal, String message)
    {
        Log.w(TAG, internal ? "[internal] " + message : message);
    }

    public static void error(String message, Throwable error)
    {
        Log.e(TAG, message, error);
    }

    public static void logError(String message)
    {
        Log.e(TAG, message);
    }
}
