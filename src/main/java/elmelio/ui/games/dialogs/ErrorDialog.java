/*
 * Shows error messages in the shared CustomDialog with a translated error header and an OK button.
 */
package elmelio.ui.games.dialogs;

import android.content.Context;

import elmelio.ui.AppSettings;
import elmelio.ui.CustomDialog;
import elmelio.ui.R;

public class ErrorDialog  
{
	public static void show(Context context, String text)
	{
		CustomDialog dialog = new CustomDialog(context);
		
		// The header is translated here; the body text is shown as passed.
		dialog.setText(AppSettings.translate(context, R.string.term_error_header), text);
		dialog.setCenterButton(R.string.term_button_ok);
		
		dialog.show();
	}
	
	//the same as show() but with translation of text
	public static void show(Context context, int textID)
	{
		CustomDialog dialog = new CustomDialog(context);
		
		dialog.setText(R.string.term_error_header, textID);
		dialog.setCenterButton(R.string.term_button_ok);
		
		dialog.show();
	}
}
