/*
 * Decides whether ads may appear and drives banner and full-screen (interstitial) ads through the
 * Google Mobile Ads classes, using one shared instance obtained through get(). Every decision
 * reads the shared BoardGameSettings: an unlocked app, an ad click recorded today, or online
 * multiplayer suppresses ads. prepareInterstitial must run before showInterstitial, because it
 * creates and loads the interstitial and stores the ad unit ID and activity that the close handler
 * later reuses to load the next ad.
 */
package elmelio.games.services;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import elmelio.ui.games.BoardGameSettings;
import elmelio.utility.ActivityTimer;
import elmelio.utility.GeneralListener;

public class AdsManager 
{
	private static AdsManager mInstance = null;
	private String mInterstitialAdID = null;
	private Activity mContext = null;
	private InterstitialAd interstitialAd = null;
	
	private BoardGameSettings mSettings = (BoardGameSettings)BoardGameSettings.getMainInstance();
	
	private AdsManager()
	{
		
	}
	
	public static AdsManager get()
	{
		if (mInstance == null)
			mInstance = new AdsManager();
		
		return mInstance;
	}
	
	public void showBanner(final Activity activity, final AdView adView, final boolean hideAfterClick)
	{
		// Skips loading entirely when the app is unlocked, or when the banner should hide after a
		// click and a click was already counted today.
		if (mSettings.isAppUnlocked()
			|| hideAfterClick && mSettings.getIsAdClickToday())
			return;
		
		// Create an ad request.
	    AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	        .addTestDevice("0123456789ABCDEF")
	        .build();
	 
	    if (adView != null)
	    {
	    	adView.loadAd(adRequest);
	    	
	    	// The listener counts each opening as an ad click. For hide-after-click banners it
	    	// removes the banner 30 000 ms (30 s) after it opens, and a loaded ad makes the view
	    	// visible.
	    	adView.setAdListener(new AdListener() {
	    		@Override
	    		public void onAdOpened() 
	    		{
	    			mSettings.addAdClickCount();
	    			if (hideAfterClick)
	    			{
	    				ActivityTimer.StartOnce(activity, 1000 * 30, new GeneralListener() {
							
							@Override
							public void OnEvent(Object serder) {
					            adView.setVisibility(View.GONE);
								
							}
						});
	    			}
	    		}
	    		
	    		@Override
	            public void onAdLoaded() {
	    			adView.setVisibility(AdView.VISIBLE);
	            }
	    	});
	    }
	}
	
	public boolean isAdAllowed()
	{
		return !mSettings.isAppUnlocked() && !mSettings.getIsAdClickToday();
	}
	
	public boolean isAdShowAllowed(long periodInSec)
	{
		// The last check compares the value from isFullAdShownBefore with the period converted to
		// milliseconds, e.g. 60 s needs at least 60000.
		return !mSettings.isAppUnlocked() 
				&& !mSettings.getIsAdClickToday()
				&& !mSettings.getIsOnlineMultiplayer()
				&& mSettings.isFullAdShownBefore() >= (periodInSec * 1000);
	}
	
	public boolean isAdAvailable()
	{
		return interstitialAd.isLoaded();
	}
	
	public void markShownAdToday()
	{
		mSettings.setIsFullAdShownToday();
	}
	
	public void prepareInterstitial(Activity activity, String adId)
	{
		// Stored before the allowance check, so the close handler can reload with the same ID and
		// activity even when this call returns early.
		this.mInterstitialAdID = adId;
		this.mContext = activity;
		if (!isAdAllowed()
			|| adId == null || adId.length() <= 0)
			return;
		
		if (interstitialAd == null)
		{
			interstitialAd = new InterstitialAd(activity);
			interstitialAd.setAdUnitId(mInterstitialAdID);
		}
		
		// Create ad request.
	    AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    .addTestDevice("0123456789ABCDEF")
	    .build();
	
	    // Begin loading your interstitial.
	    interstitialAd.loadAd(adRequest);		
	}
	
	public Runnable getInterstitialThread(final long periodInSec)
	{
		Runnable thread = new Runnable()
		{
			@Override
			public void run()
			{
				showInterstitial(periodInSec, null);
			}
		};
		
		return thread;
	}
	
	public void showInterstitial(long periodInSec, final GeneralListener nextAction)
	{
		boolean shown = showInterstitialHelper(periodInSec, nextAction);
		// If we try to show ad and for some reason it is not shown (not downloaded, etc)
		// then execute the next action without any delays.
		if (!shown && nextAction != null)
			nextAction.OnEvent(null);
	}
	
	private boolean showInterstitialHelper(long periodInSec, final GeneralListener nextAction)
	{
		if (!mSettings.isAppUnlocked()
				&& !mSettings.getIsAdClickToday()
				&& interstitialAd != null 
				&& interstitialAd.isLoaded()
				&& !mSettings.getIsOnlineMultiplayer()
				&& mInterstitialAdID != null
				&& mSettings.isFullAdShownBefore() >= (periodInSec * 1000))
		{
			// The show is recorded in settings before display. The listener set after show()
			// reloads on close and only then runs nextAction, so the caller's follow-up waits
			// until the ad is dismissed.
			mSettings.setIsFullAdShownToday();
			
		    interstitialAd.show();
		    
	        interstitialAd.setAdListener(new AdListener() {

	     	   @Override
	     	   public void onAdClosed() {
	     		   
	     		  // After interstial ad is displayed, we need to prepare a new one.
	     		  prepareInterstitial(mContext, mInterstitialAdID);
	     		  
	     		  // Perform the next action.
	     		  if (nextAction != null)
	     			  nextAction.OnEvent(null);
	     	   }
	     	   
	     	   @Override 
	     	   public void onAdLoaded()
	     	   {
	     	   }
	     });
	        
	        return true;
		}
		
		return false;
	}
}
