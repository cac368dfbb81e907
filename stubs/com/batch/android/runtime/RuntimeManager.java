package com.batch.android.runtime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for the Batch SDK's runtime manager: holds the state and the application context,
 * runs work under the state lock and posts callbacks to the main thread.
 */
public final class RuntimeManager
{
    private State state = State.OFF;

    private Context context;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public synchronized void changeState(StateChange change)
    {
        state = change.apply(state);
    }

    /**
     * Runs the runnable now if the state is the given one.
     *
     * @return true if it ran
     */
    public synchronized boolean runIf(State wanted, Runnable runnable)
    {
        if (state != wanted)
        {
            return false;
        }
        runnable.run();
        return true;
    }

    public synchronized void runWithState(StateRunnable runnable)
    {
        runnable.run(state);
    }

    /**
     * Queues the runnable on the main thread, whatever the state.
     */
    public void post(Runnable runnable)
    {
        mainHandler.post(runnable);
    }

    /**
     * Runs the runnable before returning: callers read its results right after.
     */
    public void execute(Runnable runnable)
    {
        runnable.run();
    }

    public synchronized Context getContext()
    {
        return context;
    }

    public synchronized void setContext(Context context)
    {
        this.context = context;
    }
}
