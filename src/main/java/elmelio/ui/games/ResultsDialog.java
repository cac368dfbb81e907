/*
 * Builds result dialogs that show a translated message and optional buttons. They are returned as
 * Runnables, so the caller decides when the dialog appears, and each run creates a fresh
 * ResultsDialog. Two shared statics let other code swap the layout (ViewID, read by every
 * constructor) and adjust each dialog right before it is shown (OnShow). One variant offers OK
 * plus, in online multiplayer, a revenge button; the other offers OK and a results button that
 * opens GameStatsDialog.
 */
package elmelio.ui.games;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import elmelio.ui.CustomDialog;
import elmelio.ui.R;
import elmelio.utility.GeneralListener;

public class ResultsDialog extends CustomDialog
{      
	public static int ViewID = R.layout.results_dialog; 
	public static GeneralListener OnShow = null;
	
	public ResultsDialog(Context context) 
	{
		super(context, ViewID, R.drawable.message_box);				
	}
	
	/**
	 * Delegates with a null okListener.
	 */
	public static Runnable getShowAction(final Context context, final GameSettings settings, final int messageTermID, final GeneralListener revengeListener)
	{		
		return getShowAction(context, settings, messageTermID, revengeListener, null);
	}
	
	public static Runnable getShowAction(final Context context, final GameSettings settings, final int messageTermID, 
			final GeneralListener revengeListener, final GeneralListener okListener)
	{
		Runnable action = new Runnable() 
 	    {    
 	       @Override    
 	       public void run() 
 	       {
 	    	   ResultsDialog dialog = new ResultsDialog(context);		
 				
 				TextView text = dialog.findViewById(R.id.message); 				
					text.setText(settings.getTranslation(messageTermID)+"\n");  
 				
 				dialog.setCenterButton(R.string.term_button_ok, okListener);
				
				//RevengeButton
				if (settings.getIsOnlineMultiplayer())
				{
					if (revengeListener != null)
					{
						dialog.setRevengeButton(context, settings, revengeListener);
					}					
				}
 				
 				// OnShow runs after all buttons are configured, so a hook can still change any of
 				// them before show().
 				if (OnShow != null)
 					OnShow.OnEvent(dialog);
 				
 				dialog.show();	
 	       }	    	   
 	    };
 	    
 	    return action;
	}
	
	public static Runnable getShowAction(final Context context, final GameSettings settings, final int messageTermID)
	{
		Runnable action = new Runnable() 
 	    {    
 	       @Override    
 	       public void run() 
 	       {
 				
 				ResultsDialog dialog = new ResultsDialog(context);	
 				
 				TextView text = dialog.findViewById(R.id.message);  				
 					text.setText(settings.getTranslation(messageTermID)+"\n"); 				
 				 				
 				// Here the OK button is set from translated text with no listener, unlike the
 				// resource-ID-plus-listener form used above.
 				dialog.setCenterButton(settings.getTranslation(R.string.term_button_ok));
 				dialog.setResultsButton(context, settings);
 				 				
 				if (OnShow != null)
 					OnShow.OnEvent(dialog);
 				
 				dialog.show();	
 	       }	    	   
 	    };
 	    
 	    return action;
	}
	
	public void setRevengeButton(final Context context, final GameSettings settings, final GeneralListener revengeListener)
	{  
		// RevengeButton
		Button button = findViewById(R.id.dialogButtonRevenge);
		button.setVisibility(View.VISIBLE);  	
		
		final ResultsDialog resultsDialog = this;
		
		button.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{ 
				// Only a touch that isClick accepts fires the listener and dismisses the dialog;
				// any other event returns false, so the button's own touch handling still runs.
				if (isClick(v, event))
				{
					revengeListener.OnEvent(v);
					resultsDialog.dismiss();
					return true;
				}
				else
					return false;
			}
		});
		
		
	} 
	
	public void setResultsButton(final Context context, final GameSettings settings)
	{ 
		final ResultsDialog resultsDialog = this;
		
		setResultsButton(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{ 
				if (isClick(v, event))
				{					
					// GameStatsDialog opens before this dialog is dismissed.
					GameStatsDialog.show(context, settings, null);
					resultsDialog.dismiss();
					return true;
				}
				else
					return false;
			}
		});		
	}
	
	public void setResultsButton(View.OnTouchListener listener)
	{		
		// ResultsButton
		Button button = findViewById(R.id.dialogButtonResults);
		// Any listener can be attached, and the button is made visible regardless of what the
		// listener does.
		button.setVisibility(View.VISIBLE);  	
	
		button.setOnTouchListener(listener);
	}
	
}
