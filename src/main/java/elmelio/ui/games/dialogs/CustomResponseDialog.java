/*
 * Two-button question dialog with a header and a message. Each show overload builds the dialog,
 * fills the texts, binds both buttons through setButton and displays it. One overload translates a
 * message resource; the other takes ready text and returns the dialog to the caller.
 */
package elmelio.ui.games.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import elmelio.ui.AppSettings;
import elmelio.ui.CustomDialog;
import elmelio.ui.R;

public class CustomResponseDialog extends CustomDialog 
{
	private CustomResponseDialog(Context context) 
	{
		super(context, R.layout.double_button_dialog, R.drawable.message_box);
	}
	
	public static void show(final Context context, int headerID, int messageID, int btnAID, int btnBID,
		final View.OnClickListener btnAListener, final View.OnClickListener btnBListener)
	{
		final CustomResponseDialog dialog = new CustomResponseDialog(context);
		
		TextView header = (TextView)dialog.findViewById(R.id.header);
		header.setText(headerID);
		
		TextView message = (TextView)dialog.findViewById(R.id.message);
		// A trailing newline is appended in both overloads, which adds a blank line under the
		// message.
		message.setText(AppSettings.translate(context, messageID) + "\n");
	
		dialog.setButton(context, R.id.dialogButtonA, btnAID, btnAListener);
		dialog.setButton(context, R.id.dialogButtonB, btnBID, btnBListener);
		
		dialog.show();
	}
	
	public static CustomResponseDialog show(final Context context, int headerID, String messageText, int btnAID, int btnBID,
		final View.OnClickListener btnAListener, final View.OnClickListener btnBListener)
	{
		final CustomResponseDialog dialog = new CustomResponseDialog(context);
		
		TextView header = (TextView)dialog.findViewById(R.id.header);
		header.setText(headerID);
		
		TextView message = (TextView)dialog.findViewById(R.id.message);
		message.setText(messageText + "\n");
	
		dialog.setButton(context, R.id.dialogButtonA, btnAID, btnAListener);
		dialog.setButton(context, R.id.dialogButtonB, btnBID, btnBListener);
		
		dialog.show();
		return dialog;
	}
	
	/**
	 * A null listener gives a button that only dismisses. Otherwise the listener runs first and
	 * the dialog is dismissed after it, so the listener still sees the open dialog.
	 */
	private void setButton(Context context, int btnID, int textID, final View.OnClickListener listener)
	{
		Button button = (Button)findViewById(btnID);
		button.setText(textID);

		if (listener == null)
		{
			final CustomResponseDialog dialog = this;
			
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});
		}
		else
		{
			final CustomResponseDialog dialog = this;
			
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					listener.onClick(v);
					dialog.dismiss();
				}
			});
		}
	}
}
