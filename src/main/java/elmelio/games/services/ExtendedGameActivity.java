/*
 * Base activity that shows the review and share prompts, shows banner and interstitial ads, checks
 * unlock codes, opens store and share intents, and saves and shares a screenshot. Subclasses
 * supply settings, which nearly every method reads, and override getAdView and getFullScreenAdID
 * to enable ads. The prompts and HandleAds share the "full ad shown today" setting: marking it
 * from a prompt keeps HandleAds(true) from loading an interstitial that day. The volatile
 * interstitialShown flag couples the two ad listeners, so a banner that loads while an
 * interstitial is open stays hidden.
 */
package elmelio.games.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import elmelio.gameservices.R;
import elmelio.ui.CustomDialog;
import elmelio.ui.games.BoardGameManager;
import elmelio.ui.games.BoardGameSettings;
import elmelio.ui.games.GameStatsDialog;
import elmelio.ui.games.dialogs.CustomResponseDialog;
import elmelio.ui.games.dialogs.TextInputDialog;
import elmelio.utility.ActivityTimer;
import elmelio.utility.GeneralListener;
import elmelio.utility.TextInputListener;

public abstract class ExtendedGameActivity extends BaseGameActivity
{
	private InterstitialAd interstitialAd = null;
	/**
	 * Set true just before the interstitial is shown and false when it closes. The banner's
	 * onAdLoaded checks it so it never reappears over the interstitial.
	 */
	volatile boolean interstitialShown = false;
	protected BoardGameSettings settings;	
	protected BoardGameManager gameManager;
	
	/**
	 * requestWindowFeature only works before content is added to the window, so this must be
	 * called before setContentView.
	 */
	public void prepareWindow()
    {
		prepareFullScreen();
		
		// Keep screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
    }
	
	public void prepareFullScreen()
    {
		requestWindowFeature(Window.FEATURE_NO_TITLE);      
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);   
    }
	
	public void showReviewDialog() {
		showReviewDialog(true);
	}
	
	/**
	 * The prompt needs more than four launches, no earlier rating or review, and a network. It is
	 * posted 500 ms later on a Handler bound to the calling thread's looper. Marking the full ad
	 * as shown keeps the prompt and an interstitial from both appearing that day.
	 */
	public void showReviewDialog(boolean handleAds)
    {
    	// Showing review request for 5th launching when user is connected to the internet
		if(settings.getLounchingCount() > 4 && !settings.getIsAppRatedOrReviewed() && settings.isNetworkAvailable())
    	{
			if(handleAds)
			{
				settings.setIsFullAdShownToday();
			}
			
	    	final Context activity = this;
	    	
	    	final Handler handler = new Handler();
    		handler.postDelayed(new Runnable()
            {
              public void run()
              {
            	  CustomResponseDialog.show(activity, R.string.term_notification_header,
              			 R.string.term_message_invite_rate_share, R.string.term_button_review, R.string.term_button_cancel, new View.OnClickListener() {
          					
          					@Override
          					public void onClick(View v)
          					{
          						btnReview_Click(v);
          					}
          				}, null);
              }
            }, 500);
    	}
    }
	
	/**
	 * Hook for subclasses. Returning null skips all banner handling in HandleAds.
	 */
	public AdView getAdView()
	{
		return null;
	}
	
	/**
	 * Hook for subclasses. A null or empty ID skips the interstitial entirely.
	 */
	public String getFullScreenAdID()
	{
		return null;
	}
	
	protected void HandleAds()
    {
		HandleAds(true);
    }
	
	/**
	 * Does nothing when the app is unlocked or an ad was clicked today. Otherwise the banner and
	 * the interstitial are requested independently, and either may load without the other.
	 */
	protected void HandleAds(boolean showFullAdOnce)
    {
    	if(!settings.isAppUnlocked() && !settings.getIsAdClickToday())
    	{			
			final AdView adView = getAdView();
	    	
	        // The emulator and the listed device ID are registered as test devices so they get
	        // test ads.
	        AdRequest adRequest = new AdRequest.Builder().
	        		addTestDevice(AdRequest.DEVICE_ID_EMULATOR).
	        		addTestDevice("0123456789ABCDEF").
	        		build();
	        
	        if(adView != null)
	        {
		        adView.loadAd(adRequest);
		        
		        final Context activity = this;
		        
		        adView.setAdListener(new AdListener()
		        {
		        	@Override
		        	public void onAdOpened()
		        	{
		        		// An opened banner counts as a click, and the banner is hidden once the
		        		// 30000 delay given to ActivityTimer.StartOnce has passed.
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
	        
	        // With showFullAdOnce true, the interstitial loads only if none was shown today. With
	        // it false, it loads only if isFullAdShownBefore() returns at least 60000.
	        if(id != null && id.length() > 0 && (!showFullAdOnce || !settings.isFullAdShownToday()) && (showFullAdOnce || !(settings.isFullAdShownBefore() < 60000)))
	        {
	        	final InterstitialAd interstitial = new InterstitialAd(this);
            	
            	interstitial.setAdUnitId(id);
            	
            	AdRequest adRequest1 = new AdRequest.Builder().build();
            	
            			
                interstitial.loadAd(adRequest1);
                interstitial.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                         // The loaded interstitial is shown only outside online multiplayer and
                         // when no user is signed in. The banner is hidden first, and the flag is
                         // set so later banner loads keep it hidden.
                         if (!settings.getIsOnlineMultiplayer() && !isSignedIn())
                         {
                        	 settings.setIsFullAdShownToday();
                        	 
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
	
	public void RecommendToFriend()
    {
		try 
		{
		  Intent sendIntent = new Intent(Intent.ACTION_SEND);
		  sendIntent.setType("text/plain");
		  sendIntent.putExtra(Intent.EXTRA_SUBJECT, settings.getTranslation(R.string.app_name));			     				
		  sendIntent.putExtra(Intent.EXTRA_TEXT, settings.getTranslation(R.string.term_text_try_app) + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
		  startActivity(Intent.createChooser(sendIntent, settings.getTranslation(R.string.term_menu_recommend_friend)));
		} 
		catch(Exception e) {}
    }
	
	/**
	 * Nothing happens for a null or empty array. The typed text is uppercased before it is
	 * compared with each password, so only uppercase passwords can match; for example, typed "abc"
	 * matches "ABC".
	 */
	public void unlockApp(String[] passwords)
	{
		if(passwords != null && passwords.length != 0)
		{
			final Context activity = this;
			final String[] pswds = passwords;
			
			TextInputListener listener = new TextInputListener()
	   		{
				@Override
				public void onInput(String v)
				{
					boolean passed = false;
					
					for(String password : pswds)
					{
						if(v != null && v.toUpperCase().equals(password))
						{
							passed = true;
							
							settings.unlockApp();
							
							getAdView().setVisibility(View.GONE);
							
							CustomDialog.show(activity, R.string.term_notification_header,
									R.string.term_message_app_unlocked, R.string.term_button_ok);	
						}
					}
					
					if(!passed)
					{
						CustomDialog.show(activity, R.string.term_notification_header,
								R.string.term_message_incorrect_code, R.string.term_button_ok);
					}
				}
			};
			
			TextInputDialog.show(this, R.string.term_message_enter_unlock_code, R.string.term_button_ok, R.string.term_button_cancel, listener, null);
		}
	}
	
	/**
	 * Same uppercase comparison against a single password. A null input is treated as a wrong
	 * code.
	 */
	public void unlockApp(String password)
	{
		final String pswd = password;
		final Context activity = this;
		
		TextInputListener listener = new TextInputListener()
   		{
			@Override
			public void onInput(String v)
			{
				if(v != null && v.toUpperCase().equals(pswd))
				{
					settings.unlockApp();
					
					getAdView().setVisibility(View.GONE);	
					
					CustomDialog.show(activity, R.string.term_notification_header,
							R.string.term_message_app_unlocked, R.string.term_button_ok);	
				}
				else
				{
					CustomDialog.show(activity, R.string.term_notification_header,
							R.string.term_message_incorrect_code, R.string.term_button_ok);
				}
			}
		};
		
		TextInputDialog.show(this, R.string.term_message_enter_unlock_code, R.string.term_button_ok, R.string.term_button_cancel, listener, null);
	}
	
	public void btnStats_Click(View v)
    {
		GameStatsDialog.show(this, settings, null);
    }
	
	/**
	 * Returning false keeps the system options menu from showing, so the menu key opens the custom
	 * ShowMenu instead.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
    {
		ShowMenu();
		 
        return false;
    }
	
	/**
	 * Empty hook for subclasses.
	 */
	public void onRefreshMenu()
	{
		
	}
	
	/**
	 * Empty hook that subclasses fill to show their own menu. The menu key and btnMenu_Click both
	 * route here.
	 */
	public void ShowMenu()
	{
	}
	
	public void btnMenu_Click(View v)
	{
		ShowMenu();
	}
	
	public void btnReview_Click(View v)
    {
		try
    	{
    		// The flag is set before the store intent starts, so it stays set even when no
    		// activity handles the market URI and the exception is swallowed.
    		settings.setIsAppRatedOrReviewed(true);
    		
    		Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
    	    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
    	    startActivity(marketIntent);
    	}
    	catch(Exception e) {}
    }
    
    public void btnOtherApps_Click(View v)
    {
    	try
    	{
    		// Opening the publisher search also counts as rated or reviewed, which stops later
    		// review prompts.
    		settings.setIsAppRatedOrReviewed(true);
    		
    		Uri marketUri = Uri.parse("market://search?q=pub:Sample Publisher");
    	    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
    	    startActivity(marketIntent);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }
    
    public boolean isPhoneDimen()
    {
    	Display display = getWindowManager().getDefaultDisplay();
	    
	    int width = display.getWidth();
	    int height = display.getHeight();
	    
	    // Height divided by width must be at least about 5:3. For example, 1920x1080 gives 1.78
	    // and is true, while 1280x800 gives 1.6 and is false.
	    return ((float)height / (float)width >= 1.6666666f) ? true : false;
    }
    
    public void showShareDialog()
    {
    	showShareDialog(true);
    }
    
    /**
     * The prompt needs more than seven launches and no earlier share. It is posted 300 ms later.
     * Accepting sets the shared flag before the chooser opens, so the prompt is not offered again.
     */
    public void showShareDialog(boolean handleAds)
    {
    	// Showing recommend to friend dialog
    	if(settings.getLounchingCount() > 7 && !settings.getIsAppShared())
    	{
    		if(handleAds)
    		{
    			settings.setIsFullAdShownToday();
    		}
    	
	    	final Context activity = this;
	    	
	    	Handler handler = new Handler();
    		handler.postDelayed(new Runnable()
            {
              public void run()
              {
            	  CustomResponseDialog.show(activity, R.string.term_notification_header,
            			 R.string.term_message_invite_share, R.string.term_button_share, R.string.term_button_later, new View.OnClickListener() {
       					
       					@Override
       					public void onClick(View v)
       					{
       						settings.setIsAppShared(true);
       						RecommendToFriend();
       					}
       				}, null);
              }
            }, 300);									          		
    	}
    }
    
    public void unlockWithAppTurbo()
	{
		// Unlocks only a still-locked app, and only when isAppturboUnlockable finds one of its
		// listed packages installed.
		if(!settings.isAppUnlocked() && isAppturboUnlockable(this))
		{
			settings.unlockApp();
			CustomDialog.show(this, "Notification", "You have now unlocked ad-free app version, thanks to App of the Day", "OK");
		}
	}
	
	public static boolean isAppturboUnlockable(Context context)
	{
		boolean result = false;
		
		// Scans every installed package and compares names case-insensitively against three fixed
		// names, stopping at the first match. False when none is installed.
		List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);
		
		for(PackageInfo p : packs)
		{
			if(p.packageName.equalsIgnoreCase("com.appturbo.appturboCA2015") ||
					p.packageName.equalsIgnoreCase("com.appturbo.appoftheday2015") ||
					p.packageName.equalsIgnoreCase("com.appturbo.appofthenight"))
			{
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	public static boolean isAppturboNightUnlockable(Context context)
	{
		boolean result = false;
		
		// Same scan as isAppturboUnlockable, but only the first two of those names are checked.
		List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);
		
		for(PackageInfo p : packs)
		{
			if(p.packageName.equalsIgnoreCase("com.appturbo.appturboCA2015") ||
					p.packageName.equalsIgnoreCase("com.appturbo.appoftheday2015"))
			{
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	public void shareScreenshot(View view)
	{
		String state;
		state = Environment.getExternalStorageState();
		// Nothing is saved or shared unless external storage is mounted.
		if (Environment.MEDIA_MOUNTED.equals(state))
		{			
			File picDir = new File(Environment.getExternalStorageDirectory()+"/screenshots");			
			if(!picDir.exists())
			{
				picDir.mkdir();
			}
		    // The view's drawing cache provides the bitmap. It is destroyed after the save
		    // attempt, whether or not the save succeeded.
		    view.setDrawingCacheEnabled(true);
		    view.buildDrawingCache(true);
		    Bitmap b = view.getDrawingCache();
		    
		    String fname = "Solved!.jpg";
		    // The file name is fixed, so each call overwrites the previous screenshot.
		    final File picfile = new File(picDir+"/"+fname);		    
		    FileOutputStream fOut = null;
		    try
		    {
		    	picfile.createNewFile();
		      	fOut = new FileOutputStream(picfile);
		      	
		      	b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight());

		      	// The image is saved as JPEG at quality 100. The share chooser opens only when
		      	// compress reports success, and it passes a file URI to the saved image.
		      	boolean saved = b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		      	
		      	if(saved)
		      	{
		      		Intent share = new Intent(Intent.ACTION_SEND);
		      		share.setType("image/jpeg");
		      		Uri imageUri = Uri.fromFile(new File(picDir+"/"+fname));
		      		share.putExtra(Intent.EXTRA_STREAM, imageUri);
		      		startActivity(Intent.createChooser(share, settings.getTranslation(R.string.term_menu_recommend_friend)));			        
		      	}	 

		      	fOut.flush();
		        fOut.close();
		    }
		    catch(Exception e)
		    {
		    	e.printStackTrace();
		    	// A failure before the close above leaves the file open, so it is closed here.
		    	if (fOut != null)
		    		try { fOut.close(); } catch(Exception ce) {}
		    }
		    view.destroyDrawingCache();
		}
	}    
}
