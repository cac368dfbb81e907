package com.batch.android.module;

import java.io.Serializable;

/**
 * Stands in for the Batch SDK's module rules: how often a module may show, in all (lifetime) and
 * per day (daily); 0 is no limit.
 */
public final class ModuleRules implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final int lifetime;

    private final int daily;

    public ModuleRules()
    {
        this(0, 0);
    }

    public ModuleRules(int lifetime, int daily)
    {
        this.lifetime = lifetime;
        this.daily = daily;
    }

    /**
     * @return true if a module shown that often in all and today may show again
     */
    public boolean allows(int lifetimeCount, int dailyCount)
    {
        return (lifetime == 0 || lifetimeCount < lifetime) && (daily == 0 || dailyCount < daily);
    }
}
