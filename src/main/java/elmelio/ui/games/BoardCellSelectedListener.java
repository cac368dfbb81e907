/*
 * Callback that receives the row and column of a board cell the user selected.
 */
package elmelio.ui.games;

public interface BoardCellSelectedListener
{
	public void OnCellSelected(int row, int column);
}
