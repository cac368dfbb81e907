package com.batch.android;

/**
 * Stands in for the Batch SDK's code error: the server's message telling why a code was refused.
 */
public final class CodeErrorInfo
{
    private final String message;

    public CodeErrorInfo(String message)
    {
        this.message = message;
    }

    @Override
    public String toString()
    {
        return message;
    }
}
