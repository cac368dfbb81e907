package com.batch.android.module;

/**
 * Stands in for the Batch SDK's module type, sent as its name under "type".
 */
public enum ModuleType
{
    ADS;

    /**
     * @return the type with that name, null when unknown
     */
    public static ModuleType fromString(String value)
    {
        for (ModuleType type : values())
        {
            if (type.name().equals(value))
            {
                return type;
            }
        }
        return null;
    }
}
