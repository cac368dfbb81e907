/*
 * Keeps at most one waiting dialog open at a time through a static reference.
 */
package elmelio.ui.games.dialogs;

import android.content.Context;

import elmelio.ui.CustomDialog;
import elmelio.ui.R;

public class WaitingDialog extends CustomDialog
{
	private static WaitingDialog mDialog = null;
	
	private WaitingDialog(Context context)
	{
		super(context, R.layout.waiting_dialog, R.drawable.message_box);
	}
	
	public static void showWaiting(Context context)
	{
		// The new dialog is shown before the old one is dismissed, so the screen never lacks a
		// waiting dialog between the two.
		WaitingDialog dialog = new WaitingDialog(context); 		
		dialog.show();
		
		if (mDialog != null)
			mDialog.dismiss();
		
		mDialog = dialog;
	}
	
	public static void hideWaiting()
	{
		try
		{
			// The reference is cleared only when the dialog is showing. Exceptions from dismiss
			// are printed, not rethrown.
			if (mDialog != null && mDialog.isShowing())
			{
				mDialog.dismiss();
				mDialog = null;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
