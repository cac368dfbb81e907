/*
 * Dialog with a header, a text field and two buttons. A button with a listener reads the field's
 * text at click time, passes it to onInput and closes the dialog. A button without a listener only
 * closes it.
 */
package elmelio.ui.games.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import elmelio.ui.CustomDialog;
import elmelio.ui.R;
import elmelio.utility.TextInputListener;

public class TextInputDialog extends CustomDialog 
{
	private TextInputDialog(Context context) 
	{
		super(context, R.layout.text_input_dialog, R.drawable.message_box);
	}
	
	public static void show(final Context context, int headerID, int btnAID, int btnBID,
		final TextInputListener btnAListener, final TextInputListener btnBListener)
	{
		final TextInputDialog dialog = new TextInputDialog(context);
		
		TextView header = (TextView)dialog.findViewById(R.id.header);
		header.setText(headerID);
		
		dialog.setButton(context, R.id.dialogButtonA, btnAID, btnAListener);
		dialog.setButton(context, R.id.dialogButtonB, btnBID, btnBListener);
		
		dialog.show();
	}

	private void setButton(Context context, int btnID, int textID, final TextInputListener listener)
	{
		Button button = (Button)findViewById(btnID);
		button.setText(textID);

		// A null listener gives a button that dismisses without reading the field.
		if (listener == null)
		{
			final TextInputDialog dialog = this;
			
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
			final TextInputDialog dialog = this;
			
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The text is read when clicked, not when shown, so it reflects whatever the
					// user typed. An empty field gives an empty string.
					EditText message = (EditText)dialog.findViewById(R.id.message);
					String text = message.getText().toString();
					listener.onInput(text);
					dialog.dismiss();
				}
			});
		}
	}
}
