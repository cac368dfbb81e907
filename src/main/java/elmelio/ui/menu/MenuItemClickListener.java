package elmelio.ui.menu;

/**
 * Callback for a menu item: its position and the string resource id it was added with.
 */
public interface MenuItemClickListener {
	/**
	 * menuItem counts from 0 in the order AddItem was called.
	 */
	void OnClick(int menuItem, int menuItemResID);
}
