package com.batch.android.module;

import java.io.Serializable;

/**
 * Stands in for the Batch SDK's server-sent module: what the server sends to show, with its type
 * and rules.
 */
public abstract class Module implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String trackingId;

    private final ModuleType type;

    private final ModuleRules rules;

    public Module(String trackingId, ModuleType type, ModuleRules rules)
    {
        this.trackingId = trackingId;
        this.type = type;
        this.rules = rules;
    }

    /**
     * The module's id: its identifier, which also names its resource folder.
     */
    public String getModuleId()
    {
        return getIdentifier();
    }

    public String getIdentifier()
    {
        return trackingId;
    }

    public ModuleType getType()
    {
        return type;
    }

    public ModuleRules getRules()
    {
        return rules;
    }
}
