/*
 * Settings dialog with no title bar and an OK button that closes it. Callers add checkbox rows
 * with addBooleanControl after construction and before showing; each row reports changes through
 * the caller's listener.
 */
package elmelio.ui.games.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import elmelio.ui.R;
import elmelio.ui.ViewUtils;

public class CustomSettingsDialog extends Dialog 
{
	/**
	 * Set by the public constructor and used by addBooleanControl to create checkboxes.
	 */
	private Context _context = null;
	
	private CustomSettingsDialog(Context context, int viewID, int backgroundID)
	{
		super(context);
	    
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(viewID);
	    getWindow().setBackgroundDrawableResource(backgroundID);
	}
	
	public CustomSettingsDialog(Context context)
	{
		this(context, R.layout.custom_settings_dialog, R.drawable.bkg_control_box);
				
		_context = context;
		
		Button button = (Button)findViewById(R.id.dialogButtonOK);
		
		final Dialog dialog = this;
		
		button.setOnClickListener(new View.OnClickListener() 
		{
            @Override
            public void onClick(View v) 
            {
                dialog.dismiss();
            }
       });
	}

	public void addBooleanControl(int titleID, boolean defaultValue, CompoundButton.OnCheckedChangeListener onChange)
	{
		LinearLayout container = (LinearLayout)findViewById(R.id.settingsContainer);
		CheckBox box = new CheckBox(_context);
		box.setText(titleID);

		box.setChecked(defaultValue);
		box.setOnCheckedChangeListener(onChange);
		
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// A negative top margin of 5 dp pulls each new checkbox up toward the row above it.
		int marginTop = (int)ViewUtils.convertDpToPixel(-5, _context);
		lparams.setMargins(0, marginTop, 0, 0);
		box.setLayoutParams(lparams);

		// Same fixed text colour that LoadBoardGameDialog uses for its rows.
		box.setTextColor(0xFF481313);
		
		container.addView(box);
	}
}
