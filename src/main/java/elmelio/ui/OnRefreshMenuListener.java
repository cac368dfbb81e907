package elmelio.ui;

public interface OnRefreshMenuListener {

	/**
	 * Is supposed to update menu items state (enable/disable and other abilities)
	 */
	void onRefreshMenu();
}
