package com.batch.android.ads;

import java.io.Serializable;

/**
 * Stands in for the Batch SDK's downloadable resource: files an ad needs, fetched from a URL.
 */
public abstract class DownloadableResource implements Serializable
{
    private static final long serialVersionUID = 1L;

    public abstract String getIdentifier();

    public abstract String getUrl();
}
