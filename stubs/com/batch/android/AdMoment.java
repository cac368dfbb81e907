package com.batch.android;

/**
 * Stands in for the Batch SDK's ad moment: when in the app an ad may show. Its name is the
 * server's moment name.
 */
public enum AdMoment
{
    DEFAULT;

    /**
     * @return the moment with that name, null when unknown
     */
    public static AdMoment fromString(String value)
    {
        for (AdMoment moment : values())
        {
            if (moment.name().equals(value))
            {
                return moment;
            }
        }
        return null;
    }
}
