/*
 * Dialog on the choose-skin layout; its static show checks the settings' skin flag and returns
 * without displaying anything.
 */
package elmelio.ui.games.dialogs;

import android.content.Context;

import elmelio.ui.CustomDialog;
import elmelio.ui.R;
import elmelio.ui.games.GameSettings;
import elmelio.utility.GeneralListener;

public class ChooseSkinDialog extends CustomDialog
{
	public ChooseSkinDialog(Context context)
	{
		super(context, R.layout.choose_skin_dialog, R.drawable.message_box);
	}
		
	public static void show(Context context, GameSettings settings, GeneralListener customListner)
	{
		if (!settings.IsSkinEnabled)
			return;
	}
}
