/*
 * Offers a prompt to get another app from the store. The static show checks the launch count,
 * whether the package is installed, and a per-package flag in AppSettings. It clears that flag
 * before showing, so the prompt is not repeated. setContent fills the message and image and links
 * the checkbox to the flag.
 */
package elmelio.ui.games.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import elmelio.ui.AppSettings;
import elmelio.ui.CustomDialog;
import elmelio.ui.R;

public class AppAdDialog extends CustomDialog
{
	public AppAdDialog(Context context)
	{
		super(context, R.layout.app_ad_dialog, R.drawable.message_box);
	}

	public static boolean show(final Activity context, final AppSettings settings, final String packageName, int hintImageID, int hintTextID)
	{
		String paramKey = packageName;
		boolean forseShow = false;
		
		// Returns false without showing if fewer than three launches are counted, the package is
		// installed, or its stored flag is false (read with true as default).
		if (settings.getLounchingCount() < 3 || AppSettings.isAppInstalled(context, packageName) || !forseShow && !settings.getShowDialog(paramKey, true))
			return false;
		
		boolean dontShowAgain = true;
		
		// The flag is stored as false to match the pre-checked box; unchecking the box later
		// writes true back.
		settings.setShowDialog(paramKey, !dontShowAgain);
		
		final AppAdDialog dialog = new AppAdDialog(context);
		
		dialog.setContent(settings, paramKey, hintTextID, hintImageID, dontShowAgain);
		
		Button button = (Button)dialog.findViewById(R.id.btnDownload);
		button.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Only events that isClick accepts are consumed; the rest return false so normal
				// touch handling still runs.
				if (dialog.isClick(v, event))
				{
					// A failure to start the store activity is swallowed, and the dialog is
					// dismissed either way.
					try 
					{
						settings.setIsAppRatedOrReviewed(true);
						Uri marketUri = Uri.parse("market://details?id=" + packageName);
						context.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
					} 
					catch (Exception e) {}
					dialog.dismiss();
				}
				else
					return false;
				return true;
			}
		});
		
		button = (Button)dialog.findViewById(R.id.btnCancel);
		button.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (dialog.isClick(v, event))
					dialog.dismiss();
				else
					return false;
				return true;
			}
		});
		
		dialog.show();
		
		return true;
	}
	
	public void setContent(final AppSettings settings, final String paramKey, int hintID, int hintImageId, boolean dontShowAgain)
	{
		TextView text = (TextView)findViewById(R.id.message);
		text.setText(hintID);
		
		ImageView hintImage = (ImageView)findViewById(R.id.hintImage);
		hintImage.setImageResource(hintImageId);
		
		CheckBox box = (CheckBox)findViewById(R.id.boxDontShowAgain);
		box.setText(R.string.term_message_dont_show_again);
		box.setChecked(dontShowAgain);
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
  	    {		
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				settings.setShowDialog(paramKey, !isChecked);			
			}
	    });
	}
}
