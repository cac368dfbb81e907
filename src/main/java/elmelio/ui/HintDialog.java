/*
 * Shows a hint made of an image, text and a don't-show-again checkbox. Whether the hint should
 * appear again is remembered per key in AppSettings.
 */
package elmelio.ui;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

public class HintDialog extends CustomDialog {
	
	public HintDialog(Context context) {
		super(
			context, 
			R.layout.hint_dialog, 
			R.drawable.message_box
		);
	}
	
	public static void show(Context context, final AppSettings settings, final String paramKey, int hintImageID, int hintTextID, boolean dontShowAgain, boolean forseShow) {
		// The hint shows when forced or when the key's flag is still true. The flag is set from
		// dontShowAgain before the dialog appears, so a box that starts checked already hides the
		// hint next time.
		if (forseShow || settings.getShowDialog(paramKey, true)) {
			settings.setShowDialog(paramKey, !dontShowAgain ? true : false);
			HintDialog dialog = new HintDialog(context);
			dialog.setContent(settings, paramKey, hintTextID, hintImageID, dontShowAgain);

			dialog.setCenterButton(
				context.getResources().getString(R.string.term_button_ok)
			);		

			dialog.show();
		}
	}
	
	public void setContent(final AppSettings settings, final String paramKey, int hintID, int hintImageId, boolean dontShowAgain) {
		TextView t = (TextView) findViewById(R.id.message);
		t.setText(hintID); 
		
		ImageView img = (ImageView) findViewById(R.id.hintImage);
		img.setImageResource(hintImageId);
		
		CheckBox box = (CheckBox) findViewById(R.id.boxDontShowAgain);
		box.setText(R.string.term_message_dont_show_again);
		box.setChecked(dontShowAgain);
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Toggling the box writes its inverse right away, before OK is pressed.
				settings.setShowDialog(paramKey, !isChecked);
			}
		});
	}
}
