/*
 * Backgammon game settings built on BoardGameSettings. The chosen skin is exposed as a BGBaseSkin,
 * and the white and black new-game figure images come from that skin's resources. The matching
 * description strings are fixed IDs that do not depend on the skin.
 */
package elmelio.ui.backgammon;

import android.app.Activity;

import elmelio.ui.R;
import elmelio.ui.games.BoardGameSettings;
import elmelio.ui.games.SavedBoardGame;
import elmelio.ui.games.SavedGameViewController;

public class BGBaseSettings extends BoardGameSettings {

	public BGBaseSettings(Activity activity) {
		super(activity);
	}

	public int getWhiteFigureResID(){
		return getBGSkin().getResources().newGameWhite;
	}
	
	public int getBlackFigureResID(){
		return getBGSkin().getResources().newGameBlack;
	}
	
	public int getWhiteFigureDescResID(){
		return R.string.term_new_game_white;
	}
	
	public int getBlackFigureDescResID(){
		return R.string.term_new_game_black;
	}
	
	/**
	 * The cast throws ClassCastException if the chosen skin is not a BGBaseSkin, so every figure
	 * getter here depends on it.
	 */
	public BGBaseSkin getBGSkin(){
		return (BGBaseSkin)getChosenSkin();
	}
	
	@Override
	public SavedGameViewController getSavedGameViewController(SavedBoardGame savedGame){
		// Always returns null, so these settings supply no saved-game view controller.
		return null;
	}
	
}
