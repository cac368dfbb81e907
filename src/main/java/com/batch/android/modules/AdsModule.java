package com.batch.android.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.batch.android.AdActivity;
import com.batch.android.AdDisplayListener;
import com.batch.android.AdMoment;
import com.batch.android.Batch;
import com.batch.android.BatchAdsListener;
import com.batch.android.DeviceIdentifiers;
import com.batch.android.FailReason;
import com.batch.android.WebserviceLauncher;
import com.batch.android.ads.AdContent;
import com.batch.android.ads.AdImpressionSender;
import com.batch.android.ads.AdResource;
import com.batch.android.ads.AdResourceCache;
import com.batch.android.ads.AdsDatabase;
import com.batch.android.ads.DownloadableResource;
import com.batch.android.conditions.ConditionChecker;
import com.batch.android.core.GooglePlayServicesHelper;
import com.batch.android.core.Logger;
import com.batch.android.core.Parameters;
import com.batch.android.core.SystemParameter;
import com.batch.android.core.UriBuilder;
import com.batch.android.impression.Impression;
import com.batch.android.impression.ImpressionSender;
import com.batch.android.module.ModuleRules;
import com.batch.android.module.ModuleType;
import com.batch.android.request.response.MomentResponse;
import com.batch.android.runtime.RuntimeManager;
import com.batch.android.runtime.State;
import com.batch.android.runtime.StateChange;
import com.batch.android.runtime.StateRunnable;
import com.batch.android.webservice.moment.MomentWebserviceListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Module handling ads
 */
public final class AdsModule extends Module implements ImpressionSender.Delegate
{
    /**
     * Ads listener provided by the app
     */
    private BatchAdsListener adsListener;

    /**
     * Ads database used for impression tracking
     */
    private AdsDatabase impressionTracker;

    /**
     * Sends the tracked impressions
     */
    private ImpressionSender impressionSender;

    /**
     * Number of impressions read and sent at once
     */
    private int impressionQuota;

    /**
     * When false, ads are fetched only through load(); onStart and trackImpression skip fetchAds
     * while this is false.
     */
    private boolean autoLoad = true;
    /**
     * Starts true so the first load() call fetches; load() flips it to false and only a webservice
     * success or failure sets it back, so repeated load() calls during a fetch start nothing.
     */
    private AtomicBoolean loadPending = new AtomicBoolean(true);

    /**
     * Ads in cache
     */
    private Map<AdMoment, List<AdContent>> adsByMoment = new HashMap<>();

    /**
     * Module conditions, used in findAvailableAd
     */
    private Map<ModuleType, ModuleRules> moduleConditions = new HashMap<>();

    /**
     * Registered listeners
     */
    private Map<String, AdDisplayListener> displayListeners = new HashMap<>();

    /**
     * Ad moments for which the ads listener has already been notified
     */
    private List<AdMoment> notifiedMoments = new ArrayList<>();

    /**
     * Resources that are currently downloading (and thus may be used by loaded ads)
     */
    private List<DownloadableResource> pendingResources = new ArrayList<>();

    /**
     * Is a display in progress ?
     */
    private AtomicBoolean displaying = new AtomicBoolean(false);

    /**
     * Singleton
     */
    private static AdsModule instance = new AdsModule();

    /***********************************
     *            PUBLIC API
     ***********************************/

    /**
     * Set the ads listener that should receive delegated events.
     * <p>
     * Set null to explicitly unregister an event receiver if needed, to avoid possible memory leaks.
     *
     * @param listener the BatchAdsListener
     */
    public void setAdsListener(final BatchAdsListener listener)
    {
        // The listener is swapped inside a state change so the write is ordered with other
        // state-guarded work; the state itself is returned unchanged.
        moduleHost.changeState(new StateChange()
        {
            @Override
            public State apply(State input)
            {
                adsListener = listener;

                return input;
            }
        });
    }


    /**
     * Returns true if Batch has an Unit ad for given AdMoment
     * May be <b>blocking</b> in some occasions.
     *
     * @param moment AdMoment
     */
    public boolean hasAd(final AdMoment moment)
    {
        // The runnable writes into this holder; if Batch is not READY the runnable does not run
        // and false is returned.
        final AtomicBoolean available = new AtomicBoolean(false);

        moduleHost.runIf(State.READY, new Runnable()
        {
            @Override
            public void run()
            {
                // adsByMoment and moduleConditions are read by findAvailableAd and replaced by
                // fetchAds, so every lookup holds this lock.
                synchronized (adsByMoment)
                {
                    available.set(findAvailableAd(moment) != null);
                }
            }
        });

        return available.get();
    }

    /**
     * Set if Batch should auto load ads and start caching them on start
     * <p>
     * By default, Batch will always fetch ads.
     *
     * @param autoLoad boolean
     */
    public void setAutoLoad(boolean autoLoad)
    {
        this.autoLoad = autoLoad;
    }

    /**
     * Tell Batch to start loading Ads, to replace autoLoad.
     */
    public void load()
    {
        boolean handled = moduleHost.runIf(State.READY, new Runnable()
        {
            @Override
            public void run()
            {
                // Only takes effect when autoLoad is off; with autoLoad on, fetching is driven by
                // onStart, trackImpression and onAdDismissed instead.
                if (!autoLoad)
                {
                    // This makes sure we do not call twice the same load
                    if (loadPending.compareAndSet(true, false))
                    {
                        fetchAds();
                    }
                }
            }
        });

        // runIf returns false when the state is not READY and the runnable was skipped.
        if (!handled)
        {
            Logger.warning(false, "Batch.Ads.load called when Batch is not started, you must call Batch.onStart before any other action.");
        }
    }

    /**
     * Display an Ad for the given moment.
     *
     * @param activity The activity from which you want to display an ad
     * @param moment   Moment
     * @param listener Listener to follow ad events (can be null)
     * @return True if an ad is being displayed, false otherwise (if ad is null)
     */
    public boolean display(final Activity activity, final AdMoment moment, final AdDisplayListener listener)
    {
        // Rejects a concurrent display call; the flag is always cleared in the finally block, so
        // it only guards the duration of this call, not the lifetime of the shown activity.
        if (!displaying.compareAndSet(false, true))
        {
            Logger.warning(false, "Batch.Ads.display called while another ad is being displayed.");
            return false;
        }

        try
        {
            if (activity == null)
            {
                Logger.warning(false, "Batch.Ads.display called with a null activity.");
                return false;
            }

            if (moment == null)
            {
                Logger.warning(false, "Batch.Ads.display called with a null AdMoment.");
                return false;
            }

            final AtomicBoolean shown = new AtomicBoolean(false);

            boolean started = moduleHost.runIf(State.READY, new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        AdContent ad;
                        synchronized (adsByMoment)
                        {
                            ad = findAvailableAd(moment);
                        }

                        if (ad == null)
                        {
                            shown.set(false);
                        }
                        else
                        {
                            // Launching AdActivity
                            Intent intent = new Intent(activity, AdActivity.class);
                            // AdActivity reads the ad and moment back from these extra keys;
                            // renaming them on one side breaks the display.
                            intent.putExtra("ba_ad", ad);
                            intent.putExtra("ba_moment", moment.toString());
                            activity.startActivity(intent);
                            // A zero animation pair makes the ad appear with no transition.
                            activity.overridePendingTransition(0, 0);
                            shown.set(true);

                            if (listener != null)
                            {
                                // Keyed by module id, so a second display of an ad with the same
                                // module id replaces the earlier listener; the entry is removed on
                                // close or dismiss.
                                displayListeners.put(ad.getModuleId(), listener);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        Logger.error("Error while starting AdActivity for moment " + moment, e);
                        shown.set(false);
                    }
                }
            });

            if (!started)
            {
                Logger.warning(false, "Batch.Ads.display called when Batch is not started, you must call Batch.onStart before any other action");
            }

            // False when Batch was not READY, no eligible ready ad exists, or starting the
            // activity threw.
            return started && shown.get();
        }
        finally
        {
            displaying.set(false);
        }
    }

    /**
     * We've told Batch that the ad was displayed
     * <p>
     * We cannot display the same ad again at the moment.
     * <p>
     * Track an impression.
     *
     * @param ad     AdContent of the ad
     * @param moment Moment of the ad
     */
    public void trackImpression(final AdContent ad, final AdMoment moment)
    {
        // Impression bookkeeping runs in any non-OFF state, but refetching needs READY and
        // autoLoad.
        moduleHost.runWithState(new StateRunnable()
        {
            @Override
            public void run(State state)
            {
                if (state != State.OFF)
                {
                    // Track impression
                    ConditionChecker.getInstance().onAdDisplayed(impressionTracker, ad);
                    // The tracker is null until onStart opens it and again after onDestroy, so no
                    // impression is stored then.
                    if (impressionTracker != null)
                    {
                        Impression impressionObject = new Impression(
                                moduleHost.getContext(),
                                new Date().getTime(),
                                "impression-" + ad.getModuleId(),
                                getImpressionParams(ad, moment)
                        );
                        impressionTracker.addImpression(impressionObject);
                        impressionSender.send();
                    }

                    // Remove the ad that was displayed if it's available
                    synchronized (adsByMoment)
                    {
                        // An ad may be listed under several moments; every copy with the same
                        // viewable id is removed so it cannot be shown again.
                        for (List<AdContent> adContentList : adsByMoment.values())
                        {
                            Iterator<AdContent> iterator = adContentList.iterator();
                            while (iterator.hasNext())
                            {
                                AdContent item = iterator.next();
                                if (ad.getViewableId().equals(item.getViewableId()))
                                {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }

                if (state == State.READY && autoLoad)
                {
                    fetchAds();
                }
            }
        });

        // Listener notification is posted separately and runs regardless of Batch state.
        moduleHost.post(new Runnable()
        {
            @Override
            public void run()
            {
                AdDisplayListener listener = displayListeners.get(ad.getModuleId());
                if (listener != null)
                {
                    listener.onAdDisplayed();
                }
            }
        });
    }

    /**
     * The ad has been closed by the user
     *
     * @param ad     AdContent of the ad
     * @param moment Moment of the ad
     */
    public void onAdClosed(final AdContent ad, final AdMoment moment)
    {
        moduleHost.post(new Runnable()
        {
            @Override
            public void run()
            {
                AdDisplayListener listener = displayListeners.get(ad.getModuleId());
                if (listener != null)
                {
                    listener.onAdClosed();
                    // Removed only after onAdClosed so each display notifies its listener once.
                    displayListeners.remove(ad.getModuleId());
                }
            }
        });
    }

    /**
     * The ad has been dismissed
     *
     * @param ad     AdContent of the ad
     * @param moment Moment of the ad
     */
    public void onAdDismissed(final AdContent ad, final AdMoment moment)
    {
        // A dismissal without an ad still triggers a refetch below.
        if (ad != null)
        {
            moduleHost.post(new Runnable()
            {
                @Override
                public void run()
                {
                    AdDisplayListener listener = displayListeners.get(ad.getModuleId());
                    if (listener != null)
                    {
                        listener.onAdClosed();
                        displayListeners.remove(ad.getModuleId());
                    }
                }
            });
        }

        // Fetch new ads
        moduleHost.runIf(State.READY, new Runnable()
        {
            @Override
            public void run()
            {
                fetchAds();
            }
        });
    }

    /**
     * Get the URI to open when an ad is clicked
     *
     * @param ad     AdContent of the Ad
     * @param moment Moment of the ad
     * @return the corresponding URI (can never be null, if it's unparsable, we will use the raw URL as uri)
     */
    public Uri getClickUri(AdContent ad, AdMoment moment)
    {
        Uri uri;
        try
        {
            // Any failure while adding identifiers falls back to the raw click URL, so the result
            // is never null unless that URL is.
            UriBuilder uriBuilder = new UriBuilder(ad.getClickUrl(), null, null);
            String adId = DeviceIdentifiers.getInstance(moduleHost.getContext()).getAdvertisingId();
            if (adId != null)
            {
                uriBuilder.addQueryParameter(SystemParameter.ADVERTISING_ID.shortName, adId);
            }

            String androidId = DeviceIdentifiers.getInstance(moduleHost.getContext()).getAndroidId();
            if (androidId != null)
            {
                uriBuilder.addQueryParameter(SystemParameter.ANDROID_ID.shortName, androidId);
            }

            // The moment is always appended, even when neither device identifier is available.
            uriBuilder.addQueryParameter("mo", moment.toString());

            uri = Uri.parse(uriBuilder.build().toString());
        }
        catch (Exception e)
        {
            Logger.error("Error while building click url", e);
            uri = Uri.parse(ad.getClickUrl());
        }

        return uri;
    }

    /***********************************
     *      DELEGATE METHODS (ASYNC)
     ***********************************/

    /**
     * A downloadable resources finished downloading
     *
     * @param resource the downloaded resource
     */
    public void onResourceDownloaded(final DownloadableResource resource)
    {
        Logger.debug("Ressource downloaded : " + resource.getIdentifier());
        moduleHost.runIf(State.READY, new Runnable()
        {
            @Override
            public void run()
            {
                synchronized (adsByMoment)
                {
                    // Remove the resource from the pending list
                    pendingResources.remove(resource);

                    // Mark ready ads
                    for (AdContent ad : findAdsForResource(adsByMoment.values(), resource))
                    {
                        markAdReady(ad);
                    }
                }
            }
        });
    }

    /**
     * A resource failed to download
     *
     * @param resource the resource that failed to download
     */
    public void onResourceDownloadFailed(final DownloadableResource resource)
    {
        Logger.debug("Ressource download fail : " + resource.getIdentifier());
        moduleHost.runIf(State.READY, new Runnable()
        {
            @Override
            public void run()
            {
                // Holding the lock keeps the pending list and the notifiedMoments check consistent
                // with a concurrent fetch result.
                synchronized (adsByMoment)
                {
                    // Remove the resource from the pending list
                    pendingResources.remove(resource);

                    // If no more resources are pending and the listener wasn't notified for the default moment, we fail to load
                    if (pendingResources.isEmpty() && !notifiedMoments.contains(AdMoment.DEFAULT))
                    {
                        notifiedMoments.add(AdMoment.DEFAULT);
                        moduleHost.execute(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (adsListener != null)
                                {
                                    adsListener.onFailToLoadAdForMoment(AdMoment.DEFAULT);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /***********************************
     *               UTIL
     ***********************************/

    /**
     * Lookup for ads requiring a given resource
     *
     * @param adCollections AdCollection
     * @param resource    DownloadableResource
     *
     * @return List of AdContent
     */
    private List<AdContent> findAdsForResource(Collection<List<AdContent>> adCollections, DownloadableResource resource)
    {
        List<AdContent> results = new ArrayList<>();

        for (List<AdContent> adsCollection : adCollections)
        {
            for (AdContent ad : adsCollection)
            {
                // Matches by equals on the resource, so several ads sharing one resource are all
                // returned.
                if (ad.getResource().equals(resource))
                {
                    results.add(ad);
                }
            }
        }

        return results;
    }

    /**
     * Find an available ad for the given moment
     *
     * @param moment AdMoment
     *
     * @return ad is present and available, null otherwise
     */
    private AdContent findAvailableAd(AdMoment moment)
    {
        // Checking impression eligibility
        ModuleType moduleType = ModuleType.ADS;
        ModuleRules impressionCondition = moduleConditions.get(moduleType);

        // With no condition received for ADS, the module is treated as eligible.
        if (impressionCondition == null || ConditionChecker.getInstance().isModuleEligible(impressionTracker, moduleType, impressionCondition))
        {
            // Get Ad matching the ad moment
            List<AdContent> adsForActionList = adsByMoment.get(moment);
            if (adsForActionList != null)
            {
                for (AdContent ad : adsForActionList)
                {
                    // Returns the first ad in list order that is both eligible and ready; eligible
                    // ads still waiting on a resource are skipped.
                    if (ConditionChecker.getInstance().isAdEligible(impressionTracker, ad))
                    {
                        if (ad.isReady())
                        {
                            return ad;
                        }
                    }
                }

                Logger.debug("No ads matching conditions available for this moment : " + moment);
            }
            else
            {
                Logger.debug("No ads are available for this moment : " + moment);
            }
        }
        else
        {
            Logger.debug("Module type is not matching the conditions");
        }

        return null;
    }

    /**
     * Generate params from an AdContent and an AdMoment for ImpressionTracking
     *
     * @param ad     AdContent
     * @param moment AdMoment
     *
     * @return Map<String, String>
     */
    private Map<String, String> getImpressionParams(AdContent ad, AdMoment moment)
    {
        Map<String, String> params = new HashMap<>();
        params.put("viewableId", ad.getViewableId());
        params.put("moduleId", ad.getModuleId());
        // The campaign id is stringified because all impression params are strings.
        params.put("campaignId", String.valueOf(ad.getAdId()));
        params.put("momentId", moment.toString());
        return params;
    }

    /**
     * Prerequisite check: AdActivity must be declared
     */
    private boolean isAdActivityDeclared(Context context)
    {
        List<ResolveInfo> resolves = context.getPackageManager().queryIntentActivities(
                new Intent().setClassName(context, AdActivity.class.getName()),
                PackageManager.MATCH_DEFAULT_ONLY
        );

        // An empty result means AdActivity is missing from the manifest, which disables the whole
        // module.
        return resolves.size() > 0;
    }

    /**
     * Fetch ads.
     * Does not check anything, do not use if you don't know what you're doing !!!
     */
    private void fetchAds()
    {
        WebserviceLauncher.launchMomentWebservice(moduleHost, new MomentWebserviceListener()
        {
            @Override
            public void onSuccess(final MomentResponse response)
            {
                // Now we can fetch again
                loadPending.set(true);
                // We can forget about notified moments
                notifiedMoments.clear();

                moduleHost.runIf(State.READY, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Empty and repopulate
                        synchronized (adsByMoment)
                        {
                            // Clearing and refilling under one lock means readers never see ads
                            // from one response with conditions from another.
                            adsByMoment.clear();
                            adsByMoment.putAll(response.getModulesByMoment());
                            moduleConditions.clear();
                            moduleConditions.putAll(response.getModuleRules());
                        }

                        // Mark ready ads, and download the missing resources
                        for (AdResource resource : response.getResources())
                        {
                            if (AdResourceCache.isResourceValid(moduleHost.getContext(), resource))
                            {
                                // Each already-downloaded resource may mark ready and report
                                // availability through markAdReady.
                                for (AdContent ad : findAdsForResource(adsByMoment.values(), resource))
                                {
                                    markAdReady(ad);
                                }
                            }
                            else
                            {
                                // Added before launching so a fast completion callback finds it in
                                // the list to remove.
                                pendingResources.add(resource);
                                WebserviceLauncher.launchResourceDownload(moduleHost, resource);
                            }
                        }

                        // If we have no default ad, we've failed to load it
                        if (adsByMoment.get(AdMoment.DEFAULT) == null || adsByMoment.get(AdMoment.DEFAULT).isEmpty())
                        {
                            notifiedMoments.add(AdMoment.DEFAULT);
                            moduleHost.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (adsListener != null)
                                    {
                                        adsListener.onFailToLoadAdForMoment(AdMoment.DEFAULT);
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onFailure(FailReason reason)
            {
                Logger.logError("Error on MomentWebservice, reason : " + reason);

                // We can now try to fetch again
                loadPending.set(true);
                // We can forget about notified moments
                notifiedMoments.clear();

                // We don't care about resources, just check if we have a default ad
                final AtomicBoolean hasDefault = new AtomicBoolean(false);

                // Reads the ads kept from an earlier successful fetch; on the first fetch this is
                // always false.
                synchronized (adsByMoment)
                {
                    hasDefault.set(findAvailableAd(AdMoment.DEFAULT) != null);
                }

                moduleHost.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Marked as notified so later markAdReady calls do not report DEFAULT
                        // again until the next fetch.
                        notifiedMoments.add(AdMoment.DEFAULT);

                        if (adsListener != null)
                        {
                            if (hasDefault.get())
                            {
                                adsListener.onAdAvailableForMoment(AdMoment.DEFAULT);
                            }
                            else
                            {
                                adsListener.onFailToLoadAdForMoment(AdMoment.DEFAULT);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Mark the ad as ready
     */
    private void markAdReady(AdContent ad)
    {
        // A null ad fails fast here rather than inside setReady.
        if (ad == null)
        {
            throw new NullPointerException("ad==null");
        }
        ad.setReady(true);

        // Check if we can call the `onAdAvailableForMoment` callback event for this moment
        if (!notifiedMoments.contains(AdMoment.DEFAULT))
        {
            // We need to check availability as we might not have downloaded all resources yet
            final AtomicBoolean hasDefault = new AtomicBoolean(false);
            synchronized (adsByMoment)
            {
                // Readiness of this one ad is not enough: DEFAULT may still hold no eligible ready
                // ad.
                hasDefault.set(findAvailableAd(AdMoment.DEFAULT) != null);
            }

            // Get ad for the moment `default`
            if (hasDefault.get())
            {
                notifiedMoments.add(AdMoment.DEFAULT);
                moduleHost.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Notify the listener
                        if (adsListener != null)
                        {
                            adsListener.onAdAvailableForMoment(AdMoment.DEFAULT);
                        }
                    }
                });
            }
        }
    }

    /***********************************
     *         MODULE METHODS
     ***********************************/

    @Override
    public void onStart()
    {
        // If the ad activity is not declared, we just inform the user that Ads are not activated
        if (!isAdActivityDeclared(moduleHost.getContext()))
        {
            // Returning here leaves the database and sender unset, so impressions are not stored
            // while disabled.
            Logger.debug("Batch.Ad not activated");
            return;
        }

        // Check for Google Play Services avaibility
        if (!GooglePlayServicesHelper.isUpToDate(moduleHost.getContext()))
        {
            Logger.warning(false, "Batch.Ads : Batch Ads require Google Play Services up-to-date, more info: https://docs.example/");
            return;
        }

        if (!Batch.shouldUseAdvertisingID())
        {
            Logger.warning(false, "Batch.Ads : Batch Ads requires AdvertisingId, you should allow usage in the Config. More info: https://docs.example/");
            return;
        }

        try
        {
            // A missing or non-numeric quantity throws, skipping database setup; the catch logs it
            // and fetching still runs below.
            impressionQuota = Integer.parseInt(Parameters.getInstance(moduleHost.getContext()).get("impressiontracker.batch.quantity"));

            impressionTracker = new AdsDatabase(moduleHost.getContext());
            impressionTracker.open();

            // The sender is kept across restarts and only created once.
            if (impressionSender == null)
            {
                impressionSender = new AdImpressionSender(moduleHost, this);
            }
            impressionSender.send();
        }
        catch (Exception e)
        {
            Logger.error("Error while starting impression tracking module", e);
        }

        if (autoLoad)
        {
            fetchAds();
        }
    }

    @Override
    public void onPause()
    {
        // Dropped on pause so the app listener cannot be called or leaked while paused; it must be
        // set again.
        adsListener = null;
    }

    @Override
    public void onClear()
    {
        // Resources still downloading are forgotten, so their later callbacks find no pending
        // entry and no ads.
        synchronized (adsByMoment)
        {
            adsByMoment.clear();
            moduleConditions.clear();
            pendingResources.clear();
        }
    }

    @Override
    public void onDestroy()
    {
        closeAdsDatabase();
    }

    /**
     * Close the ad DB
     */
    private void closeAdsDatabase()
    {
        try
        {
            if (impressionTracker != null)
            {
                impressionTracker.close();
            }
        }
        catch (Exception e)
        {
            Logger.error("Error while closing  ads DB", e);
        }
        // Nulled even if close threw, so later code sees no database.
        impressionTracker = null;
    }

    /***********************************
     *        IMPRESSION DELEGATE
     ***********************************/

    @Override
    public void onImpressionsSent(final List<Impression> impressions)
    {
        Logger.debug("AdImpression : onSendSuccess");
        moduleHost.runWithState(new StateRunnable()
        {
            @Override
            public void run(State state)
            {
                if (state != State.OFF)
                {
                    List<String> id = new ArrayList<>();
                    for (Impression impression : impressions)
                    {
                        id.add(impression.getId());
                    }

                    impressionTracker.markImpressionsSent(id.toArray(new String[id.size()]));
                    // A full batch means more impressions may be waiting, so sending continues; a
                    // shorter batch ends the loop.
                    if (impressions.size() == impressionQuota)
                    {
                        impressionSender.send();
                    }
                }
            }
        });
    }

    @Override
    public void onImpressionsSendFailed(final List<Impression> impressions)
    {
        Logger.debug("AdImpression : onSendFailure");
        moduleHost.runWithState(new StateRunnable()
        {
            @Override
            public void run(State state)
            {
                if (state != State.OFF)
                {
                    List<String> toIncrement = new ArrayList<>();
                    List<String> toDelete = new ArrayList<>();
                    for (Impression impression : impressions)
                    {
                        // Impressions flagged for deletion are dropped; the rest get another
                        // retry.
                        if (!impression.shouldDelete())
                        {
                            toIncrement.add(impression.getId());
                        }
                        else
                        {
                            toDelete.add(impression.getId());
                        }
                    }
                    if (!toIncrement.isEmpty())
                    {
                        impressionTracker.incrementImpressionRetries(toIncrement.toArray(new String[toIncrement.size()]));
                    }
                    if (!toDelete.isEmpty())
                    {
                        impressionTracker.deleteImpressions(toDelete.toArray(new String[toDelete.size()]));
                    }
                }
            }
        });
    }

    @Override
    public List<Impression> getPendingImpressions()
    {
        final List<Impression> pending = new ArrayList<>();
        // The list is returned right after execute, so it only holds impressions if execute ran
        // the query before returning.
        moduleHost.execute(new Runnable()
        {
            @Override
            public void run()
            {
                pending.addAll(impressionTracker.getImpressions(impressionQuota));
            }
        });
        return pending;
    }

    @Override
    public String getName()
    {
        return "ads";
    }

    @Override
    public int getState()
    {
        Context context = moduleHost.getContext();
        // Returns 1 only when every onStart prerequisite holds, 0 otherwise.
        return context != null &&
                isAdActivityDeclared(context) &&
                GooglePlayServicesHelper.isUpToDate(context) &&
                Batch.shouldUseAdvertisingID() ? 1 : 0;
    }

    public AdsModule()
    {
        super();
    }

    public static AdsModule getInstance()
    {
        return instance;
    }
}
