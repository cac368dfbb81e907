/*
 * Full-screen activity that replays a saved game. The settings supply the game and a view
 * controller for it. The controller builds the board and an optional dashboard, and it steps
 * through the moves. Start asks the controller for a trimmed game and saves that through the
 * settings before the screen closes.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import elmelio.ui.R;

public class BoardGameReviewActivity extends Activity
{
	View	board				= null;
	SavedBoardGame game = null;
	SavedGameViewController controller = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.board_game_review);

		BoardGameSettings settings = (BoardGameSettings)BoardGameSettings.getMainInstance();

		if (settings != null)
		{
			game = settings.getSavedGameToLoad();
			controller = settings.getSavedGameViewController(game);
			
			RelativeLayout boardContainer = (RelativeLayout)findViewById(R.id.boardContainer);
			
			board = controller.createBoardView(this);
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 100);
			lparams.setMargins(0, 0, 0, 0);
			board.setLayoutParams(lparams);
			boardContainer.addView(board);
			
			RelativeLayout parent = (RelativeLayout)findViewById(R.id.reviewGameParent);
			View dashboard = controller.createDashboard(this);
			// A controller may return no dashboard, and the layout is then left without one.
			if (dashboard != null)
				parent.addView(dashboard);
		}
	}

	public void onClickNext(View view)
	{
		controller.moveForward();
	}

	public void onClickPrevious(View view)
	{
		controller.moveBackward();
	}

	public void onClickCancel(View view)
	{
		finish();
	}

	public void onClickStart(View view) 
	{
		// The game returned by trimGame is what gets saved, not the game as it was loaded.
		SavedBoardGame new_game = controller.trimGame();
		BoardGameSettings settings = (BoardGameSettings)BoardGameSettings.getMainInstance();
		settings.saveGameComposition(new_game);
		
		finish();
	}
}
