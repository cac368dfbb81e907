/*
 * A title-less dialog built from a layout resource, with helpers that fill the title and message
 * views and a single centre button. The static show methods and getShowAction all use the default
 * single-button layout: they set the text, attach a button that dismisses the dialog on a
 * completed tap, and display it. getShowAction wraps those same steps in a Runnable so they run
 * whenever it is executed. Buttons use touch listeners that go through isClick, so only a release
 * inside the button counts.
 */
package elmelio.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import elmelio.utility.GeneralListener;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		this(context, R.layout.single_button_dialog, R.drawable.message_box);
	}
	
	public CustomDialog(Context context, int viewID, int backgroundID) {
		super(context);
		// The no-title feature has to be requested before setContentView; Android raises an error
		// if it is requested afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(viewID);			
		getWindow().setBackgroundDrawableResource(backgroundID);
	}
	
	/**
	 * Keeps the default window background, unlike the three-argument constructor.
	 */
	public CustomDialog(Context context, int viewID) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(viewID);			
	}
	
	public static Runnable getShowAction(final Context context, final String header, final String text, final String buttonTitle) {
		Runnable action  = new Runnable() {
		    @Override
		    public void run() {
				CustomDialog dialog = new CustomDialog(context);
				dialog.setText(header, text);
				dialog.setCenterButton(buttonTitle);				
				dialog.show();
		    }
		};	
		return action;
	}
	
	public static void show(Context context, String header, CharSequence text, String buttonTitle) {
		CustomDialog dialog = new CustomDialog(context);
		dialog.setText(header, text);
		dialog.setCenterButton(buttonTitle);				
		dialog.show();
	}
	
	public static void show(Context context, int headerID, int textID, int buttonTitleID) {
		CustomDialog dialog = new CustomDialog(context);
		dialog.setText(headerID, textID);
		dialog.setCenterButton(buttonTitleID);				
		dialog.show();
	}

	public void setText(CharSequence title, CharSequence message) {
		
		TextView t = (TextView) findViewById(R.id.title);
		t.setText(title);
		
		t = (TextView) findViewById(R.id.message);
		t.setText(message);	
		
		// Messages longer than 260 characters switch to 11 dip text; shorter ones keep the size
		// set in the layout.
		if (message != null && message.length() > 260) {
			t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		}
	}	
	
	/**
	 * Resource-id version; it does not shrink long text.
	 */
	public void setText(int titleID, int messageID) {
		
		TextView t = (TextView) findViewById(R.id.title);
		t.setText(titleID); 
		
		t = (TextView) findViewById(R.id.message);
		t.setText(messageID); 
	}	
	
	/**
	 * The button only dismisses the dialog; the string-title version offers no callback.
	 */
	public void setCenterButton(final String title) {
		final CustomDialog dialog = this;
		setCenterButton(title, new View.OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (dialog.isClick(v, event)) {					
					dialog.dismiss();
					return true;
				}				
				return false;
			}
		});
	}

	/**
	 * A null listener gives a button that only dismisses the dialog.
	 */
	public void setCenterButton(final int titleID) {
		setCenterButton(titleID, (GeneralListener)null);
	}
	
	public void setCenterButton(final int titleID, final GeneralListener onClick) {
		final CustomDialog dialog = this;
		setCenterButton(titleID, new View.OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (dialog.isClick(v, event)) {					
					dialog.dismiss();
					if (onClick != null) {
						// The callback runs after dismiss and receives this dialog as its sender.
						onClick.OnEvent(dialog);
					}
					return true;
				}				
				return false;
			}
		});
	}	

	/**
	 * The current layout must contain a dialogButtonOK view for this to find the button.
	 */
	public void setCenterButton(String title, final View.OnTouchListener l) {		
		Button buttonOK = (Button) findViewById(R.id.dialogButtonOK);
		buttonOK.setText(title);	
		buttonOK.setOnTouchListener(l);		
	}

	public void setCenterButton(final int titleID, final View.OnTouchListener l) {		
		Button buttonOK = (Button) findViewById(R.id.dialogButtonOK);
		buttonOK.setText(titleID);	
		buttonOK.setOnTouchListener(l);		
	}
	
	/**
	 * A touch counts as a click only on ACTION_UP with its position inside the view's own bounds,
	 * measured relative to the view. A release at x=120 on a 100-wide button is rejected, so
	 * dragging off the button cancels the click, while a release exactly on an edge still counts.
	 */
	public boolean isClick(View v, MotionEvent event){
    	if (event.getAction() == MotionEvent.ACTION_UP){
    		float x = event.getX();
    		float y = event.getY();
    		int width = v.getWidth();
    		int height = v.getHeight();
    		if (x < 0 || x > width || y < 0 || y > height) {
    			return false;
    		}
    		else {
    			return true;
    		}
    	}
    	return false;
	}		
}
