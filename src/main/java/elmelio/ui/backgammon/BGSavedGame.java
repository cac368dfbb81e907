/*
 * Builds a read-only BGView that shows the board stored in BoardData, with a 10 dp border.
 */
package elmelio.ui.backgammon;

import android.content.Context;
import android.view.View;

import elmelio.games.backgammon.BGBoard;
import elmelio.ui.games.SavedBoardGame;

public class BGSavedGame extends SavedBoardGame {

	public View GetBoardView(Context context) {
		BGView bgView = new BGView(context);
		bgView.IsReadOnly = true;
		try {
			BGBoard board = new BGBoard(BoardData);
			bgView.borderSizeInDp = 10;
			bgView.init(context);
			bgView.buildBoard(board);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bgView;
	}

}
