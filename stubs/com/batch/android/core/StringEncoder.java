package com.batch.android.core;

import java.nio.charset.StandardCharsets;

/**
 * Stands in for the Batch SDK's string encoder: UTF-8 bytes.
 */
public final class StringEncoder
{
    public static byte[] toBytes(String value)
    {
        return value.getBytes(StandardCharsets.UTF_8);
    }
}
