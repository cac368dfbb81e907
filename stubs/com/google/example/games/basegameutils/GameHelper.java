package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Stand-in for the Google Play Games samples' GameHelper: signs a local player in to the game
 * service stand-in when asked (on start while connect-on-start is set, or when the user asks) and
 * tells its listener on the main looper. No network.
 */
public class GameHelper
{
	public interface GameHelperListener
	{
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final GoogleApiClient apiClient = new GoogleApiClient();
	private GameHelperListener listener = null;
	private boolean connectOnStart = true;

	/**
	 * Both arguments are ignored here; the real helper uses the activity and the APIs that
	 * clientsToUse selects.
	 */
	public GameHelper(Activity activity, int clientsToUse)
	{
	}

	public void setup(GameHelperListener listener)
	{
		this.listener = listener;
	}

	public GoogleApiClient getApiClient()
	{
		return apiClient;
	}

	public boolean isSignedIn()
	{
		return apiClient.isConnected();
	}

	public boolean getConnectOnStart()
	{
		return connectOnStart;
	}

	public void setConnectOnStart(boolean connectOnStart)
	{
		this.connectOnStart = connectOnStart;
	}

	public void onStart(Activity activity)
	{
		if (connectOnStart && !apiClient.isConnected())
			connect();
	}

	public void onStop()
	{
		apiClient.disconnect();
	}

	public void beginUserInitiatedSignIn()
	{
		connectOnStart = true;
		if (apiClient.isConnected())
			notifyListener();
		else
			connect();
	}

	public void signOut()
	{
		connectOnStart = false;
		apiClient.disconnect();
	}

	private void connect()
	{
		apiClient.connect();
		Games.register(apiClient);
		notifyListener();
	}

	private void notifyListener()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener != null)
				{
					if (apiClient.isConnected())
						listener.onSignInSucceeded();
					else
						listener.onSignInFailed();
				}
			}
		});
	}
}
