package com.batch.android.conditions;

import com.batch.android.ads.AdContent;
import com.batch.android.ads.AdsDatabase;
import com.batch.android.module.ModuleRules;
import com.batch.android.module.ModuleType;

/**
 * Stands in for the Batch SDK's condition checker: counts the displays of each ad and module
 * type, and tells whether their rules let them show again. Without a database all may show.
 */
public final class ConditionChecker
{
    private static final ConditionChecker instance = new ConditionChecker();

    public static ConditionChecker getInstance()
    {
        return instance;
    }

    public void onAdDisplayed(AdsDatabase database, AdContent ad)
    {
        if (database != null)
        {
            database.countDisplay(ad.getIdentifier(), false);
            database.countDisplay(ad.getType().name(), true);
        }
    }

    public boolean isModuleEligible(AdsDatabase database, ModuleType type, ModuleRules rules)
    {
        return isEligible(database, type.name(), true, rules);
    }

    public boolean isAdEligible(AdsDatabase database, AdContent ad)
    {
        return isEligible(database, ad.getIdentifier(), false, ad.getRules());
    }

    private boolean isEligible(AdsDatabase database, String key, boolean moduleType, ModuleRules rules)
    {
        if (database == null || rules == null)
        {
            return true;
        }
        int[] counts = database.getDisplayCounts(key, moduleType);
        return rules.allows(counts[0], counts[1]);
    }
}
