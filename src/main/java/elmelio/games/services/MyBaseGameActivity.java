/*
 * Plain-Activity variant of the ad handling in ExtendedGameActivity, for activities that don't
 * need game sign-in. Subclasses set settings and override getAdView and getFullScreenAdID.
 * HandleAds requests a banner and an interstitial independently, and the volatile
 * interstitialShown flag keeps a loading banner hidden while an interstitial is open.
 */
package elmelio.games.services;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import elmelio.ui.games.BoardGameSettings;
import elmelio.utility.ActivityTimer;
import elmelio.utility.GeneralListener;

public class MyBaseGameActivity extends Activity
{
	volatile boolean interstitialShown = false;
	protected BoardGameSettings settings;
	
	public void prepareWindow()
    {
		requestWindowFeature(Window.FEATURE_NO_TITLE);      
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);                
		
		// Keep screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
    }
	
	public AdView getAdView()
	{
		return null;
	}
	
	public String getFullScreenAdID()
	{
		return null;
	}
	
	protected void HandleAds()
    {
		HandleAds(true);
    }
	
	/**
	 * Nothing is requested when the app is unlocked or an ad was clicked today. Only the emulator
	 * is registered as a test device here.
	 */
	protected void HandleAds(final boolean showFullAdOnce)
    {
    	if(!settings.isAppUnlocked())
    	{			
			final AdView adView = getAdView();
			
			if(!settings.getIsAdClickToday())
			{
				if(adView != null)
		        {
			    	AdRequest adRequest = new AdRequest.Builder().
		        	  addTestDevice(AdRequest.DEVICE_ID_EMULATOR).		        	 
		        	  build();
			        
			        adView.loadAd(adRequest);
			        
			        final Context activity = this;
			        
			        adView.setAdListener(new AdListener()
			        {
			        	@Override
			        	public void onAdOpened()
			        	{
			        		settings.addAdClickCount();
			        		
			        		ActivityTimer.StartOnce((Activity)activity, 30000, new GeneralListener()
			        		{
								@Override
								public void OnEvent(Object serder)
								{
									adView.setVisibility(View.GONE);
								}
			        		});
			        	}
			        	
			        	public void onAdLoaded()
			        	{
			        		if(!interstitialShown)
			        		{
			        			// Showing banner view for future use when interstitial page is closed
			        			adView.setVisibility(View.VISIBLE);
			        		}
			        	}
			        });
		        }
		        
		        String id = getFullScreenAdID();
		        
		        // The interstitial loads only if no full ad was shown today, whatever
		        // showFullAdOnce is.
		        if(id != null && id.length() > 0 && !settings.isFullAdShownToday())
		        {		        	
		        	final InterstitialAd interstitial = new InterstitialAd(this);        	
	            	interstitial.setAdUnitId(id);        	
	            	AdRequest adRequest1 = new AdRequest.Builder().build();          	        			
	                interstitial.loadAd(adRequest1);
	                interstitial.setAdListener(new AdListener() {
	                    public void onAdLoaded() {
	                         // Only online multiplayer blocks showing a loaded interstitial. The
	                         // sign-in state is not checked.
	                         if (!settings.getIsOnlineMultiplayer())
	                         {
	                        	 // Only when showFullAdOnce is true is the day marked, so a false
	                        	 // flag lets later calls show another interstitial the same day.
	                        	 if(showFullAdOnce)
	                        	 {
	                        		 settings.setIsFullAdShownToday();
		                        	 
	                        	 }
	                        	 
	                        	 if(getAdView() != null)
	                        	 {
	                        		// Hiding banner view
	                        		getAdView().setVisibility(View.GONE);
	                        	 }
	                        	 
	                        	 interstitialShown = true;	                        	 
	                        	 interstitial.show();
	                         }
	                    }
	                    
	                    public void onAdClosed() {
	                         // The banner hidden for the interstitial comes back, and later banner loads show
	                         // it again.
	                         interstitialShown = false;
	                         
	                         if(getAdView() != null)
	                         {
	                        	 getAdView().setVisibility(View.VISIBLE);
	                         }
	                    }
	                });
		        }
			}
    	}
    }
}
