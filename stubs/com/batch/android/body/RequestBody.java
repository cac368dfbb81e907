package com.batch.android.body;

/**
 * Stands in for the Batch SDK's request body: the bytes a request sends and their content type.
 */
public interface RequestBody
{
    byte[] getBytes();

    String getContentType();

    Object getBody();
}
