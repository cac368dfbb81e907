package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd: loadAd loads a placeholder at once and tells the
 * listener; a shown ad closes again at once and tells the listener it closed.
 */
public final class InterstitialAd
{
	private AdListener adListener = null;
	private boolean loaded = false;
	private Handler handler = new Handler(Looper.getMainLooper());

	public InterstitialAd(Context context)
	{
	}

	/**
	 * Ignored here, while Google Mobile Ads needs it set before loadAd.
	 */
	public void setAdUnitId(String id)
	{
	}

	public void setAdListener(AdListener listener)
	{
		adListener = listener;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void loadAd(AdRequest request)
	{
		loaded = true;
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (adListener != null)
					adListener.onAdLoaded();
			}
		});
	}

	public void show()
	{
		if (!loaded)
			return;
		loaded = false;
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (adListener != null)
					adListener.onAdClosed();
			}
		});
	}
}
