package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for Google Mobile Ads' banner AdView: loadAd shows a plain placeholder ad (a box with
 * the word "Ad") and tells the listener it loaded; a tap on it opens the ad.
 */
public class AdView extends FrameLayout
{
	private AdListener adListener = null;

	public AdView(Context context)
	{
		super(context);
	}

	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setAdListener(AdListener listener)
	{
		adListener = listener;
	}

	/**
	 * The listener is told on the main looper, as an ad server's answer would arrive later.
	 */
	public void loadAd(AdRequest request)
	{
		// Unlike Google Mobile Ads, which throws unless an ad size and ad unit ID are set, this
		// loads without them.
		if (getChildCount() == 0)
		{
			TextView ad = new TextView(getContext());
			ad.setText("Ad");
			ad.setGravity(Gravity.CENTER);
			ad.setTextColor(Color.BLACK);
			ad.setBackgroundColor(Color.LTGRAY);
			ad.setMinimumHeight(50);
			ad.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(android.view.View v)
				{
					if (adListener != null)
						adListener.onAdOpened();
				}
			});
			addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (adListener != null)
					adListener.onAdLoaded();
			}
		});
	}
}
