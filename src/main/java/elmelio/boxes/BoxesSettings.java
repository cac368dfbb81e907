/*
 * Sets up the shared board-game settings for Boxes: no cells, a selectable board size, difficulty
 * 0 to 3 with default 0, a new-game dialog, red and blue square figures, disabling of undo, and
 * online play.
 */
package elmelio.boxes;

import android.app.Activity;

import elmelio.ui.games.BoardGameSettings;
import elmelio.ui.games.SavedBoardGame;
import elmelio.ui.games.SavedGameViewController;

/**
 * Game settings class.
 */
public class BoxesSettings extends BoardGameSettings {

	public BoxesSettings(Activity context) {
		super(context);
		
// Controls -----------------------------
        this.UseCells = false;
        this.UseBoardSize = true;
        // Game.CreateBoard maps size values 0 to 3 to boards of 4 to 7 dots per side.
        this.MaxBoardSize = 3;
        this.MinDifficultyValue = 0;
        this.DefaultDifficultyValue = 0;
        this.MaxDifficultyValue = 3;
        this.IsNewGameDialogEnabled = true;
        this.setWhiteFigureRes(R.drawable.first_square, R.string.term_new_game_red);
        this.setBlackFigureRes(R.drawable.second_square, R.string.term_new_game_blue);
        this.UseDisablingUndoMove = true;
        this.UseOnline = true;
	}

	@Override
	public SavedGameViewController getSavedGameViewController(SavedBoardGame data) {
		return null;
	}
}
