package com.batch.android;

/**
 * Stands in for the Batch SDK's failure reason of a web service or a code.
 */
public enum FailReason
{
    /**
     * The server refused the code
     */
    INVALID_CODE,

    /**
     * The request could not be sent or its answer could not be read
     */
    UNEXPECTED_ERROR
}
