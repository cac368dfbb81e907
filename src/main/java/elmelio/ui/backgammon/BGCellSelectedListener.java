/*
 * Callback interface that receives one int position through onCellSelected.
 */
package elmelio.ui.backgammon;

public interface BGCellSelectedListener {
	void onCellSelected(int pos);
}
