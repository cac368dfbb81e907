/*
 * Shows a dialog where the player picks a figure color and the single-player flag, and writes that
 * choice back into the BoardGameSettings passed in. The static show() builds the dialog and wires
 * the cancel, white, black and optional online buttons. It then closes any earlier dialog and
 * records the new one in mDialog, so hideNewGameDialog() can close it from elsewhere. When
 * IsNewGameDialogEnabled is false nothing is shown and no listener is called.
 */
package elmelio.ui.games;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import elmelio.games.board.FigureColor;
import elmelio.ui.CustomDialog;
import elmelio.ui.R;
import elmelio.utility.GeneralListener;
import elmelio.utility.StringUtils;

public class NewBoardGameDialog extends CustomDialog
{
	/**
	 * Holds the last dialog opened by show(). It is never set back to null, so after dismissal
	 * hideNewGameDialog() relies on isShowing() to skip it.
	 */
	private static NewBoardGameDialog mDialog = null;
	public NewBoardGameDialog(Context context) 
	{
		super(context, R.layout.new_board_game_dialog, R.drawable.message_box);		
	}
	
	/**
	 * Same as the four-argument show with no online listener, so the online button, if visible,
	 * only dismisses the dialog.
	 */
	public static void show(final Context context, final BoardGameSettings settings, final ChooseFigureColorListener customListner)
	{
		show(context, settings, customListner, null);
	}
	
	public static void show(final Context context, final BoardGameSettings settings,
			final ChooseFigureColorListener customListner,
			final GeneralListener onlineClickListner)
	{
		if (settings.IsNewGameDialogEnabled)
		{
			final NewBoardGameDialog dialog = new NewBoardGameDialog(context);
			
			final CheckBox singlePlayerBox = dialog.findViewById(R.id.singlePlayerBox);
			// The checkbox starts from the stored mode, and its state is written back only when a
			// color button is clicked, so Cancel leaves the setting unchanged.
			singlePlayerBox.setChecked(settings.getIsSinglePlayer());
			
			// a set parental control password locks the player mode
			if (settings.UseParentalControlPsw)
			{
				// With UseParentalControlPsw false, the checkbox keeps the enabled state it has in
				// the layout.
				singlePlayerBox.setEnabled(StringUtils.IsNullOrEmpty(settings.getParentalControlPsw()));
			}
			
			//Cancel
			Button buttonCancel = dialog.findViewById(R.id.dialogButtonCancel);
			buttonCancel.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
						
			});	
		
			//Skin A
			ImageButton buttonA = dialog.findViewById(R.id.dialogButtonSkinA);
			// A resource ID of 0 or below keeps the image and description defined in the layout.
			if (settings.getWhiteFigureResID()>0)
				buttonA.setImageResource(settings.getWhiteFigureResID());
			if (settings.getWhiteFigureDescResID()>0)
			{
				String desc = settings.getTranslation(settings.getWhiteFigureDescResID());
				buttonA.setContentDescription(desc);
			}
			buttonA.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Settings are updated before the listener runs, so the listener already
						// sees the new mode and color.
						settings.setIsSinglePlayer(singlePlayerBox.isChecked());
						settings.setMyFiguresAreWhites(true);
						if (customListner != null)
							customListner.OnSelected(FigureColor.WHITE);
						dialog.dismiss();
					}
						
			});
						
			//Skin B
			ImageButton buttonB = dialog.findViewById(R.id.dialogButtonSkinB);
			if (settings.getBlackFigureResID()>0)
				buttonB.setImageResource(settings.getBlackFigureResID());
			if (settings.getBlackFigureDescResID()>0)
			{
				String desc = settings.getTranslation(settings.getBlackFigureDescResID());
				buttonB.setContentDescription(desc);
			}
			buttonB.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						settings.setIsSinglePlayer(singlePlayerBox.isChecked());
						settings.setMyFiguresAreWhites(false);
						if (customListner != null)
							customListner.OnSelected(FigureColor.BLACK);
						dialog.dismiss();
					}
						
			});
			
			//Online
			final Button onlineButton = dialog.findViewById(R.id.dialogButtonOnline);
			if (settings.UseOnline)
			{
				onlineButton.setVisibility(View.VISIBLE);
				onlineButton.setOnClickListener(new View.OnClickListener() {					
						@Override
						public void onClick(View v) {						
							// Unlike the color buttons, this one dismisses the dialog before the
							// listener runs, and the listener receives the online button as its
							// argument.
							dialog.dismiss();
							if (onlineClickListner != null)
								onlineClickListner.OnEvent(onlineButton);							
						}
							
				});
			}
			else
			{
				onlineButton.setVisibility(View.GONE);
			}
			
			// Any dialog already showing is dismissed before the static reference moves to the
			// new one.
			hideNewGameDialog();
			mDialog = dialog;
			dialog.show();
		}
	}
	
	/**
	 * Only the last dialog from show() is tracked, and errors while dismissing are swallowed.
	 */
	public static void hideNewGameDialog()
	{
		try
		{
			if ((mDialog != null) && (mDialog.isShowing()))
				mDialog.dismiss();
		}
		catch(Exception e) {};
	}
}
