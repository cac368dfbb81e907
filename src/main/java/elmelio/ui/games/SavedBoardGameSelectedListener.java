/*
 * Callback handed one SavedBoardGame through OnGameSelected, returning nothing.
 */
package elmelio.ui.games;

public interface SavedBoardGameSelectedListener
{
	void OnGameSelected(SavedBoardGame game);
}
