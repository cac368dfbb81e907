package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Google Play Games samples' BaseGameActivity: an Activity that owns a GameHelper
 * and hands it its lifecycle.
 */
public abstract class BaseGameActivity extends Activity implements GameHelper.GameHelperListener
{
	public static final int CLIENT_GAMES = GameHelper.CLIENT_GAMES;
	public static final int CLIENT_PLUS = GameHelper.CLIENT_PLUS;
	public static final int CLIENT_ALL = GameHelper.CLIENT_ALL;

	protected GameHelper mHelper;
	protected int mRequestedClients = CLIENT_GAMES;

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

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent)
	{
		super.onActivityResult(requestCode, responseCode, intent);
		mHelper.onActivityResult(requestCode, responseCode, intent);
	}

	protected GoogleApiClient getApiClient()
	{
		return mHelper.getApiClient();
	}

	protected boolean isSignedIn()
	{
		return mHelper.isSignedIn();
	}

	protected void beginUserInitiatedSignIn()
	{
		mHelper.beginUserInitiatedSignIn();
	}

	protected void signOut()
	{
		mHelper.signOut();
	}
}
