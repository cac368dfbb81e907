package com.batch.android.core;

/**
 * Stands in for the Batch SDK's server-sent condition: a name and a type, read from {"n", "t"}.
 */
public final class Condition
{
    public final String name;

    public final String type;

    public Condition(String name, String type)
    {
        this.name = name;
        this.type = type;
    }
}
