package com.batch.android.core;

import android.net.Uri;

import java.util.Map;

/**
 * Stands in for the Batch SDK's URI builder: adds query parameters (and a fragment) to a URL.
 */
public final class UriBuilder
{
    private final Uri.Builder builder;

    public UriBuilder(String url, Map<String, String> parameters, String fragment)
    {
        builder = Uri.parse(url).buildUpon();
        if (parameters != null)
        {
            for (Map.Entry<String, String> parameter : parameters.entrySet())
            {
                addQueryParameter(parameter.getKey(), parameter.getValue());
            }
        }
        if (fragment != null)
        {
            builder.fragment(fragment);
        }
    }

    public UriBuilder addQueryParameter(String key, String value)
    {
        builder.appendQueryParameter(key, value);
        return this;
    }

    public Uri build()
    {
        return builder.build();
    }
}
