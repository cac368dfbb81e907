package com.batch.android.config;

import android.content.Context;

/**
 * Stands in for the Batch SDK's sender configuration: the context senders work in.
 */
public final class Config
{
    private final Context context;

    public Config(Context context)
    {
        this.context = context;
    }

    public Context getContext()
    {
        return context;
    }
}
