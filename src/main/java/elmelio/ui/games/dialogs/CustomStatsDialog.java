/*
 * Statistics dialog showing a description above a table filled by TableFactory, with a centred OK
 * button. getShowAction wraps showStats in a Runnable, so the display can be deferred and run
 * later with the captured arguments.
 */
package elmelio.ui.games.dialogs;

import android.content.Context;
import android.widget.TableLayout;
import android.widget.TextView;

import elmelio.ui.CustomDialog;
import elmelio.ui.R;
import elmelio.ui.games.GameSettings;
import elmelio.ui.games.TableFactory;
import elmelio.utility.GeneralListener;

public class CustomStatsDialog extends CustomDialog 
{
	/**
	 * Read in the constructor, so changing it swaps the layout for every dialog created afterward.
	 */
	public static int ViewID = R.layout.custom_stats_dialog;
	public static GeneralListener OnShow = null;
	
	public CustomStatsDialog(Context context) 
	{
		super(context, ViewID, R.drawable.message_box);
	}

	public static Runnable getShowAction(final Context context, final GameSettings settings, final String description, 
		final TableFactory.Content data, final GeneralListener resetListener)
	{
		Runnable action = new Runnable()
		{
			@Override
			public void run()
			{
				showStats(context, settings, description, data, resetListener);
			}
		};
		
		return action;
	}
	
	public static void showStats(final Context context, final GameSettings settings, final String description,
		final TableFactory.Content data, final GeneralListener resetListener)
	{
		CustomStatsDialog dialog = new CustomStatsDialog(context);
		
		TextView text = (TextView)dialog.findViewById(R.id.message);
		text.setText(description);
		
		dialog.setCenterButton(R.string.term_button_ok);
		
		TableLayout table = (TableLayout)dialog.findViewById(R.id.gridStatsDetails);
		// The table is filled before show, so the dialog lays out with its rows already present.
		TableFactory.fillTable(table, data);
		
		dialog.show();
	}
}
