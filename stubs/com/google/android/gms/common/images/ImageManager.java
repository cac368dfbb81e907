package com.google.android.gms.common.images;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in for Google Play services' ImageManager: loads an image URI into a view.
 */
public class ImageManager
{
	public static ImageManager create(Context context)
	{
		return new ImageManager();
	}

	public void loadImage(ImageView imageView, Uri uri)
	{
		// Sets the image at once, while Play services loads images in the background.
		imageView.setImageURI(uri);
	}
}
