/*
 * Holds app-wide settings backed by one shared-preferences file, along with system service handles
 * and resource string lookups. The constructor stores itself as the main instance, so
 * getMainInstance returns the most recently built object, or null before any has been built. Most
 * getters read a key with a default value, and most setters write the key with commit. A few
 * getters also write: the first-launch flag, the launch count and the first-launch date record
 * themselves on their first read. The dialog-visibility map is cached after it is first loaded.
 */
package elmelio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.accessibility.AccessibilityManager;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

import elmelio.ui.games.ObjectSerializer;
import elmelio.utility.DateTime;
import elmelio.utility.StringUtils;

public class AppSettings {
	
	/**
	 * Set by every constructor call, so the last AppSettings built replaces any earlier one.
	 */
	private static AppSettings instance = null;
	public boolean IsFree;
	
    protected Context context = null;
	public SharedPreferences Preferences = null;
	protected Resources AppResources = null;
	public AudioManager Audio = null;
	ConnectivityManager Connectivity = null;
	
	private final String PlaySoundsKey = "PlaySounds";
	
	private String defaultLanguage = "";
	private final String LanguageKey = "Language";
	private final String IsAppSharedKey = "IsAppSharedKey";
	private final String IsAppRatedOrReviewedKey = "IsAppRatedOrReviewed";
	private final String UseLocationServicesKey = "UseLocationServices";
	private final String IsFirstLounchingKey = "IsFirstLounching";
	/**
	 * -1 means the count has not yet been read by this instance; getLounchingCount fills it once.
	 */
	private int lounchingCount = -1;
	private final String LounchingCountKey = "LounchingCount";
	private final String FirstLounchingDateKey = "FirstLounchingDate";
	private final String TrialCounterKey = "TrialCounter";
	/**
	 * Lazily loaded map from dialog key to its show flag; it stays null until getShowDialog first
	 * runs.
	 */
	private Map<String, Boolean> showDialogData = null;
	private final String ShowDialogDataKey = "ShowDialogDataKey";
	private final String AppUnlockedKey = "AppUnlocked";
	private final String IsDeveloperModeKey = "IsDeveloperModeKey";
	
	public AppSettings(Activity activity){
		context = activity;
		instance = this;
		
		Audio = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE); 
		Accessibility = (AccessibilityManager)context.getSystemService(Context.ACCESSIBILITY_SERVICE);
		Connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// MODE_MULTI_PROCESS makes the preferences file be checked for changes made by other
		// processes.
		Preferences = activity.getSharedPreferences("Preferences", Context.MODE_MULTI_PROCESS);
		AppResources = activity.getResources();
	}

	public static AppSettings getMainInstance(){
		return instance;
	}
	
	/**
	 * A package counts as installed when the package manager can return its info;
	 * NameNotFoundException means it is absent.
	 */
	public static boolean isAppInstalled(Activity context, String uri) {
	    PackageManager pm = context.getPackageManager();
	    boolean app_installed = false;
	    try {
	        pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
	        app_installed = true;
	    }
	    catch (PackageManager.NameNotFoundException e) {
	        app_installed = false;
	    }
	    return app_installed ;
	}
	
	public boolean isNetworkAvailable(){
		// A non-null active network info counts as available; whether that network is actually
		// connected is not checked.
		return Connectivity.getActiveNetworkInfo() != null;
	}
	
	public boolean isAccessibilityEnabled(){
		if (Accessibility != null) {
			return Accessibility.isEnabled();
		}
		else {
			return false;
		}
	}
	/**
	 * Set in the constructor. If the service lookup gives null, isAccessibilityEnabled treats
	 * accessibility as off.
	 */
	AccessibilityManager Accessibility;
	
	public String getTranslation(int termResourceID) {
		return AppResources.getString(termResourceID);
	}

	public static String translate(Context context, int termResourceID) {
		return context.getResources().getString(termResourceID);
	}
	
	public String translate(int termResourceID) {
		return AppResources.getString(termResourceID);
	}

	public boolean getPlaySounds() {
		// Sounds are on by default.
		return Preferences.getBoolean(PlaySoundsKey, true);
	}

	public void setPlaySounds(boolean value) {
		Preferences.edit().putBoolean(PlaySoundsKey, value).commit();
	}
	
	
	/**
	 * Fixed default, used whenever no language has been stored.
	 */
	public String getDefaultLanguage(){
		return "en";
	}
	
	public String getLanguage(){
		return Preferences.getString(LanguageKey, getDefaultLanguage());
	}
	
	public void setLanguage(String value) {
		Preferences.edit().putString(LanguageKey, value).commit();
	}
	
	public boolean getIsEnglish() {
		return "en".equals(getLanguage());
	}

	/**
	 * Passing false leaves the stored language unchanged; here and in the Russian and Polish
	 * setters, only true writes.
	 */
	public void setIsEnglish(boolean value) {
		if (value) {
			setLanguage("en");
		}
	}
	
	public boolean getIsRussian() {
		return "ru".equals(getLanguage());
	}
	
	public void setIsRussian(boolean value) {
		if (value) {
			setLanguage("ru");
		}
	}
	
	public boolean getIsPolish() {
		return "pl".equals(getLanguage());
	}
	
	public void setIsPolish(boolean value) {
		if (value) {
			setLanguage("pl");
		}
	}
	
	public boolean getIsAppShared(){
		return Preferences.getBoolean(IsAppSharedKey, false);
	}
	
	public void setIsAppShared(boolean value){
		Preferences.edit().putBoolean(IsAppSharedKey, value).commit();
	}
	
	public boolean getIsAppRatedOrReviewed() {
		return Preferences.getBoolean(IsAppRatedOrReviewedKey, false);
	}

	public void setIsAppRatedOrReviewed(boolean value) {
		Preferences.edit().putBoolean(IsAppRatedOrReviewedKey, value).commit();
	}

	public boolean getUseLocationServices(){
		return Preferences.getBoolean(UseLocationServicesKey, true);
	}

	public void setUseLocationServices(boolean value) {
		Preferences.edit().putBoolean(UseLocationServicesKey, value).commit();
	}
	
	/**
	 * Returns true only on the first call ever made against this preferences file. The stored flag
	 * starts as true, this call flips it to false, and every later call sees false.
	 */
	public boolean getIsFirstLounching() {
		boolean isFirst = true;
		if (Preferences.getBoolean(IsFirstLounchingKey, true)) {
			Preferences.edit().putBoolean(IsFirstLounchingKey, false).commit();
		}
		else {
			isFirst = false;
		}
		return isFirst;
	}
	
	/**
	 * Increments the stored count once per instance and caches the result. The stored value
	 * defaults to 1, so the first read on a fresh install stores and returns 2, and a stored 5
	 * becomes 6. Later calls on the same instance return the cached value without writing.
	 */
	public int getLounchingCount() {
		if (lounchingCount == -1) {
			lounchingCount = Preferences.getInt(LounchingCountKey, 1) + 1;
			Preferences.edit().putInt(LounchingCountKey, lounchingCount).commit();
		}
		return lounchingCount;
	}
	
	public DateTime getFirstLounchingDate(){
		// On the first read nothing is stored, so the current time becomes the default and is
		// written back. Later reads return that saved time.
		long value = Preferences.getLong(FirstLounchingDateKey, DateTime.Now().getTicks());
		Preferences.edit().putLong(FirstLounchingDateKey, value).commit();
		return new DateTime(value);
	}
	
	public int getTrialCounter(){
		return Preferences.getInt(TrialCounterKey, 0);
	}
	
	public void setTrialCounter(int value) {
		Preferences.edit().putInt(TrialCounterKey, value).commit();
	}
	
	/**
	 * Always returns false.
	 */
	public boolean getIsInTrialMode() {		
		return false;
	}
	
	/**
	 * Loads the serialized map only once. With no stored data the map stays empty and the caller's
	 * default is returned. If deserialization fails, the exception is printed and the empty map is
	 * kept.
	 */
	public boolean getShowDialog(String dialogKey, boolean defaultValue) {
		if (showDialogData == null) {
			showDialogData = new Hashtable<String, Boolean>();
			String data = Preferences.getString(ShowDialogDataKey, "");
			if (StringUtils.IsNullOrEmpty(data)) {
				return defaultValue;
			}
			else {
				try {
					showDialogData = (Hashtable<String, Boolean>)ObjectSerializer.deserialize(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// A stored entry overrides the caller's default; a missing key returns the default without
		// storing it.
		if (showDialogData.containsKey(dialogKey)) {
			defaultValue = showDialogData.get(dialogKey);
		}
		return defaultValue;
	}
	
	/**
	 * Compares against getShowDialog with a default of true, which also makes sure the map is
	 * loaded. A missing key set to true therefore writes nothing, because true is already its
	 * effective value. Any real change puts the entry and rewrites the whole serialized map.
	 */
	public void setShowDialog(String dialogKey, boolean value) {
		boolean currentValue = getShowDialog(dialogKey, true);
		if (currentValue != value) { // update
			
			showDialogData.put(dialogKey, value);
			
			try {
				// If serialization fails, the exception is printed; the map in memory keeps the
				// new value, but the stored copy stays unchanged.
				String data = ObjectSerializer.serialize((Serializable)showDialogData);
				Preferences.edit().putString(ShowDialogDataKey, data).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean isAppUnlocked() {
		// Developer mode counts as unlocked whatever the stored unlock flag says.
		return Preferences.getBoolean(AppUnlockedKey, false) || isDeveloperMode();
	}
	
	public void unlockApp() {
		Preferences.edit().putBoolean(AppUnlockedKey, true).commit();
	}

	public boolean isDeveloperMode() {
		return Preferences.getBoolean(IsDeveloperModeKey, false);
	}
	
	public void setDeveloperMode(boolean isDeveloper) {
		Preferences.edit().putBoolean(IsDeveloperModeKey, isDeveloper).commit();
	}
}
