package elmelio.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import elmelio.ui.CustomDialog;
import elmelio.ui.R;

/**
 * Menu of up to eight buttons, one for each added string, in the order they were added.
 */
public class MenuDialog extends CustomDialog {
	
	/**
	 * The first item added goes to menuButton1, and so on. Items past the eighth have no button.
	 */
	private static final int[] buttonIDs = {
		R.id.menuButton1, R.id.menuButton2, R.id.menuButton3, R.id.menuButton4,
		R.id.menuButton5, R.id.menuButton6, R.id.menuButton7, R.id.menuButton8
	};
	
	private List<Integer> items = new ArrayList<Integer>();

	public MenuDialog(Context context) {
		super(context, R.layout.menu_dialog, R.drawable.message_box);
	}
	
	public void AddItem(int stringResId) {
		items.add(stringResId);
	}
	
	/**
	 * A tap dismisses the menu before the listener runs; buttons without an item stay hidden.
	 */
	public void Show(Activity activity, final MenuItemClickListener listener) {
		// Stops at the shorter of the two lists, so extra items are never shown.
		for (int i = 0; i < buttonIDs.length && i < items.size(); i++) {
			final int menuItem = i;
			final int menuItemResID = items.get(i);
			
			Button button = (Button) findViewById(buttonIDs[i]);
			button.setText(menuItemResID);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					// The listener gets the zero-based position and the resource id passed to
					// AddItem.
					listener.OnClick(menuItem, menuItemResID);
				}
			});
		}
		show();
	}
}
