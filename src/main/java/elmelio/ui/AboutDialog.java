/*
 * Shows an about box built on the about_dialog layout. The static show fills the title, a left
 * column of translated labels and a right column of matching values, adds an OK button that
 * dismisses the dialog, and displays it.
 */
package elmelio.ui;

import android.content.Context;
import android.widget.TextView;

public class AboutDialog extends CustomDialog {
	
	public AboutDialog(Context context) {
		super(
			context, 
			R.layout.about_dialog, 
			R.drawable.message_box
		);
	}
	
	public static void show(Context context, String appName, String appVersion) {
		AboutDialog dialog = new AboutDialog(context);
		
		// The labels and the values use the same line breaks, so each label lines up with its
		// value: name, version, a blank line, then author.
		dialog.setContentText(
			context.getResources().getString(R.string.term_about_header), 
			context.getResources().getString(R.string.term_about_application) + ":\n" + 
				context.getResources().getString(R.string.term_about_version) + ":\n\n" +
				context.getResources().getString(R.string.term_about_author) + ":",
			appName + "\n" + 
				appVersion + "\n\n" + 
				"Alex Sample"
		);
		
		dialog.setCenterButton(
			context.getResources().getString(R.string.term_button_ok)
		);		
		
		dialog.show();
	}
	
	public void setContentText(String title, String leftText, String rightText) {

		TextView t = (TextView) findViewById(R.id.title);
		t.setText(title); 
		
		t = (TextView) findViewById(R.id.message_left);
		t.setText(leftText); 
		
		t = (TextView) findViewById(R.id.message_right);
		t.setText(rightText); 
		
	}	
}
