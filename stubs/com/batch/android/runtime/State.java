package com.batch.android.runtime;

/**
 * Stands in for the Batch SDK's runtime state: OFF until Batch.onStart, READY while started.
 */
public enum State
{
    OFF,
    READY
}
