package com.batch.android.modules;

import com.batch.android.runtime.RuntimeManager;

/**
 * A batch module. Modules define abstractions over Batch features.
 */
public abstract class Module
{

    /***********************************
     *         MEMBER METHODS
     ***********************************/

    protected RuntimeManager moduleHost;

    /**
     * Set the host of the module.
     *
     * @param moduleHost the module host
     */
    public void setModuleHost(RuntimeManager moduleHost)
    {
        // Modules call moduleHost in every callback, so the host must be set before onStart.
        this.moduleHost = moduleHost;
    }

    /**
     * Lifecycle hooks default to doing nothing so modules override only what they need.
     */
    public void onStart()
    {
    }

    public void onResume()
    {
    }

    public void onPause()
    {
    }

    public void onClear()
    {
    }

    public void onDestroy()
    {
    }

    /**
     * Get the name identifying the module.
     *
     * @return the name
     */
    public abstract String getName();

    /**
     * Get the module state
     *
     * @return Current Module state
     */
    public abstract int getState();

    public Module()
    {

    }
}
