/*
 * Creates its GameHelper lazily and forwards create, start and stop; unlike the sample, activity
 * results are not forwarded.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Google Play Games samples' BaseGameActivity: an Activity that owns a GameHelper
 * and hands it its lifecycle.
 */
public abstract class BaseGameActivity extends Activity implements GameHelper.GameHelperListener
{
	protected GameHelper mHelper;
	protected int mRequestedClients = 1;

	protected void setRequestedClients(int requestedClients)
	{
		mRequestedClients = requestedClients;
	}

	public GameHelper getGameHelper()
	{
		if (mHelper == null)
			mHelper = new GameHelper(this, mRequestedClients);
		return mHelper;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getGameHelper().setup(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		mHelper.onStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		mHelper.onStop();
	}

	protected GoogleApiClient getApiClient()
	{
		return mHelper.getApiClient();
	}

	protected boolean isSignedIn()
	{
		return mHelper.isSignedIn();
	}

	protected void signOut()
	{
		mHelper.signOut();
	}
}
