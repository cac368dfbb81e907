package com.batch.android.core;

import android.content.Context;

/**
 * Stands in for the Batch SDK's condition evaluator. The stand-in knows no condition type, so
 * none holds on this device.
 */
public final class ConditionEvaluator
{
    public static boolean evaluate(Condition condition, Context context)
    {
        return false;
    }
}
