/*
 * Builds the ad from the intent extras into its template layout. If that fails, it logs, reports a
 * dismissal to AdsModule and finishes without tracking an impression, and onDestroy releases the
 * layout only if it was created.
 */
package com.batch.android;

import android.app.Activity;
import android.os.Bundle;

import com.batch.android.ads.AdContent;
import com.batch.android.ads.AdLayout;
import com.batch.android.ads.AdLayoutType;
import com.batch.android.core.Logger;
import com.batch.android.modules.AdsModule;

/**
 * Stands in for the Batch SDK's ad activity: shows the ad it is given in the layout its template
 * names, tracks the impression, and closes through dismissAd.
 */
public class AdActivity extends Activity
{
    private AdContent ad;

    private AdMoment moment;

    private AdLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        moment = AdMoment.fromString(getIntent().getStringExtra("ba_moment"));
        try
        {
            ad = (AdContent) getIntent().getSerializableExtra("ba_ad");
            AdLayoutType type = AdLayoutType.fromString(ad.getLayoutId());
            setContentView(type.getLayoutResId());
            layout = type.createLayoutBuilder();
            layout.buildLayout(this, ad, moment);
        }
        catch (Exception e)
        {
            Logger.error("Error while showing ad for moment " + moment, e);
            AdsModule.getInstance().onAdDismissed(ad, moment);
            finish();
            return;
        }
        AdsModule.getInstance().trackImpression(ad, moment);
    }

    /**
     * Closes the ad
     */
    public void dismissAd()
    {
        AdsModule.getInstance().onAdClosed(ad, moment);
        finish();
    }

    @Override
    protected void onDestroy()
    {
        if (layout != null)
        {
            layout.releaseResources(this, ad, moment);
        }
        super.onDestroy();
    }
}
