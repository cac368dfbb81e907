/*
 * Robolectric tests of Batch's ad flow. A start with no campaign reports a failed load. A campaign
 * registered with StandInServer is fetched, shown in AdActivity, counted as one impression and
 * closed. The ads listener writes each event to heard as text, so one assertEquals checks the
 * whole order of events. Main-looper work runs only when idle() is called, so each assertion
 * follows a call to it.
 */
package com.batch.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.batch.android.modules.AdsModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatchTest
{
    /**
     * Built but never taken through its lifecycle; Batch receives it in onStart and onDestroy.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    /**
     * Listener events in the order they arrive, such as "failed DEFAULT".
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Batch's state is static: each test starts from a stopped Batch, whatever ran before it.
     */
    @Before
    @After
    public void stopBatch()
    {
        Batch.onDestroy(activity);
        // Also drops the campaigns and impressions left in StandInServer.
        StandInServer.clear();
    }

    private void idle()
    {
        // Runs every task queued on the main looper, including Batch's listener callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BatchAdsListener adsListener()
    {
        return new BatchAdsListener()
        {
            @Override
            public void onAdAvailableForMoment(AdMoment moment)
            {
                heard.add("available " + moment);
            }

            @Override
            public void onFailToLoadAdForMoment(AdMoment moment)
            {
                heard.add("failed " + moment);
            }
        };
    }

    @Test
    public void startingBatchFetchesMomentsAndHearsThereIsNoAd()
    {
        Batch.onStart(activity);
        AdsModule.getInstance().setAdsListener(adsListener());
        idle();
        // With no campaign, exactly one failed load is heard, for the DEFAULT moment.
        assertEquals(Arrays.asList("failed DEFAULT"), heard);
    }

    @Test
    public void anAdInTheServiceIsDisplayedAndItsImpressionSent() throws Exception
    {
        // The title and callToAction are the fields the AdActivity assertions read back.
        JSONObject content = new JSONObject().put("icon", "icon.png").put("creative1", "creative.png").put("title", "Dots")
                .put("rating", 3.5).put("message", "<b>Play</b>").put("callToAction", "Install");
        // Files are keyed by the names the content refers to, so the icon and creative resolve.
        Map<String, byte[]> files = new HashMap<>();
        files.put("icon.png", new byte[]{1});
        files.put("creative.png", new byte[]{2});
        StandInServer.addCampaign(AdMoment.DEFAULT, new JSONObject().put("id", "t1").put("type", "ADS").put("viewableId", "v1")
                .put("campaignId", 42).put("template", "adunit2").put("clickUrl", "http://example.invalid/ad").put("content", content), files);

        Batch.onStart(activity);
        AdsModule.getInstance().setAdsListener(adsListener());
        idle();
        // display returns true and starts AdActivity from the test activity; the test builds that
        // activity from the started intent.
        assertTrue(Batch.Ads.display(activity, AdMoment.DEFAULT, new AdDisplayListener()
        {
            @Override
            public void onAdDisplayed()
            {
                heard.add("displayed");
            }

            @Override
            public void onAdClosed()
            {
                heard.add("closed");
            }
        }));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AdActivity adActivity = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        assertEquals("Dots", ((TextView) adActivity.findViewById(R.id.layout2apptitletext)).getText().toString());
        // The call to action is shown in upper case: "Install" becomes "INSTALL".
        assertEquals("INSTALL", ((TextView) adActivity.findViewById(R.id.layout2calltoactionbutton)).getText().toString());

        List<JSONObject> impressions = StandInServer.getImpressions();
        assertEquals(1, impressions.size());
        // The impression name and its params come from campaignId 42; an empty pending queue shows
        // it was sent, not queued.
        assertEquals("impression-42", impressions.get(0).getString("name"));
        assertEquals("42", impressions.get(0).getJSONObject("params").getString("campaignId"));
        assertEquals(0, AdsModule.getInstance().getPendingImpressions().size());

        // Closing finishes the ad activity; idle lets the closed callback reach the listener.
        adActivity.findViewById(R.id.layout2closeButton).performClick();
        idle();
        assertTrue(adActivity.isFinishing());
        // The refetch that follows the impression finds the campaign again.
        assertEquals(Arrays.asList("available DEFAULT", "available DEFAULT", "displayed", "closed"), heard);
    }
}
