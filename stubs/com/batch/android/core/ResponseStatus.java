package com.batch.android.core;

/**
 * Stands in for the Batch SDK's response status, sent as its name under "status".
 */
public enum ResponseStatus
{
    SUCCESS,
    CONDITIONAL,
    INVALID_CODE;

    /**
     * @return the status with that name, null when unknown
     */
    public static ResponseStatus fromString(String value)
    {
        for (ResponseStatus status : values())
        {
            if (status.name().equals(value))
            {
                return status;
            }
        }
        return null;
    }
}
