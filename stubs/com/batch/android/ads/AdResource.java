package com.batch.android.ads;

/**
 * Stands in for the Batch SDK's ad resource: the files of one ad, named by the ad's identifier,
 * with their MD5.
 */
public final class AdResource extends DownloadableResource
{
    private static final long serialVersionUID = 1L;

    private final String id;

    private final String url;

    private final String md5;

    public AdResource(String id, String url, String md5)
    {
        this.id = id;
        this.url = url;
        this.md5 = md5;
    }

    public String getId()
    {
        return id;
    }

    public String getMd5()
    {
        return md5;
    }

    @Override
    public String getUrl()
    {
        return url;
    }

    @Override
    public String getIdentifier()
    {
        return id;
    }
}
