package com.batch.android.core;

/**
 * Stands in for the Batch SDK's system parameters: device values and the short names they are
 * sent under.
 */
public enum SystemParameter
{
    ADVERTISING_ID("ida"),
    ANDROID_ID("aid");

    public final String shortName;

    SystemParameter(String shortName)
    {
        this.shortName = shortName;
    }
}
