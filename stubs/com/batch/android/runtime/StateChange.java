package com.batch.android.runtime;

/**
 * Stands in for the Batch SDK's state change: gives the new state from the current one.
 */
public interface StateChange
{
    State apply(State input);
}
