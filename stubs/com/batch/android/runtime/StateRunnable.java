package com.batch.android.runtime;

/**
 * Stands in for the Batch SDK's work that is given the current state.
 */
public interface StateRunnable
{
    void run(State state);
}
