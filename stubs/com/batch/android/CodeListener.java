package com.batch.android;

/**
 * Stands in for the Batch SDK's unlock-code listener: hears, on the main thread, how a code
 * given to Batch.Unlock.redeemCode ended.
 */
public interface CodeListener
{
    void onCodeRedeemed(String code, Offer offer);

    void onCodeRefused(String code, FailReason reason, CodeErrorInfo errorInfo);
}
