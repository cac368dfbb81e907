package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest: a plain request; the test devices it is given are not
 * kept, since the stand-in shows the same placeholder to every device.
 */
public final class AdRequest
{
	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder
	{
		public Builder addTestDevice(String deviceId)
		{
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
