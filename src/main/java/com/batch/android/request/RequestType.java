package com.batch.android.request;

/**
 * Identifier for the Batch request type
 *
 */
public enum RequestType
{
    /**
     * Conditional code request
     */
    CONDITIONAL_CODE,
    /**
     * Conditional actions request
     */
    CONDITIONAL,

    /**
     * Restore request
     */
    RESTORE,

    /**
     * Start request
     */
    START,

    /**
     * Use code request
     */
    CODE,

    /**
     * Redeemed promotion validation request
     */
    VALIDATION,

    /**
     * Tracking request
     */
    TRACKING,

    /**
     * Push request
     */
    PUSH,

    /**
     * Moment request
     */
    MOMENT,

    /**
     * Impression request
     */
    IMPRESSION
}
