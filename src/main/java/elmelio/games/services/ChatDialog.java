/*
 * Builds and shows a chat dialog from the chat_dialog layout. Up to four earlier messages from the
 * online manager's chat appear as buttons above a text field; OK sends the typed text through the
 * online manager, and Cancel just closes.
 */
package elmelio.games.services;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import elmelio.gameservices.R;
import elmelio.ui.CustomDialog;
import elmelio.utility.TextInputListener;

public class ChatDialog extends CustomDialog
{
	public static int MaxRows = 4;
	
	private ChatDialog(Context context)
	{
		super(context, R.layout.chat_dialog, R.drawable.message_box);
	}
	
	public static void show(Context context, final BoardGameOnlineGameManager online)
	{
		// Shared by every history line: tapping one hides only that line.
		final View.OnClickListener hideLine = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.setVisibility(View.GONE);
				}
			};
		
		ChatDialog dialog = new ChatDialog(context);
		
		TextView header = ((TextView)dialog.findViewById(R.id.header));
		header.setText(R.string.term_chat_header);
		
		dialog.setButton(context,
				R.id.dialogButtonA, R.string.term_button_ok, new TextInputListener() {
					
					@Override
					public void onInput(String v) {
                        online.sendChatMessage(v);
					}
            });
		
		dialog.setButton(context,
				R.id.dialogButtonB, R.string.term_button_cancel, null);

		// A line keeps its layout state unless the container has a message at that index; index 0
		// is the oldest kept entry.
		Button line = (Button)dialog.findViewById(R.id.chatLine1);
		ChatMessage chat = online.chat.getMessage(0);
		if (chat != null)
		{
			line.setVisibility(View.VISIBLE);
			line.setText(chat.toString());
			line.setOnClickListener(hideLine);
		}

		Button line1 = (Button)dialog.findViewById(R.id.chatLine2);
		chat = online.chat.getMessage(1);
		if (chat != null)
		{
			line1.setVisibility(View.VISIBLE);
			line1.setText(chat.toString());
			line1.setOnClickListener(hideLine);
		}

		// The third and fourth lines are filled only when MaxRows is above 2, so setting it to 2
		// limits the dialog to two messages.
		if (ChatDialog.MaxRows > 2)
		{
			Button line2 = (Button)dialog.findViewById(R.id.chatLine3);
			chat = online.chat.getMessage(2);
			if (chat != null)
			{
				line2.setVisibility(View.VISIBLE);
				line2.setText(chat.toString());
				line2.setOnClickListener(hideLine);
			}

			Button line3 = (Button)dialog.findViewById(R.id.chatLine4);
			chat = online.chat.getMessage(3);
			if (chat != null)
			{
				line3.setVisibility(View.VISIBLE);
				line3.setText(chat.toString());
				line3.setOnClickListener(hideLine);
			}
		}
		
		dialog.show();
	}
	
	private void setButton(Context context,
			int btnID, 
			int textID, 
			final TextInputListener listener)
	{
		Button button = (Button)findViewById(btnID);
		button.setText(textID);
		
		// A null listener makes a plain close button. Otherwise the button passes the message
		// field's text, even when empty, to the listener and then closes the dialog.
		if (listener == null)
		{
			final ChatDialog dialog = this;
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
			final ChatDialog dialog = this;
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					EditText message = (EditText)dialog.findViewById(R.id.message);
					String text = message.getText().toString();
					
					listener.onInput(text);
					
					dialog.dismiss();
				}
			});
		}
	}
}
