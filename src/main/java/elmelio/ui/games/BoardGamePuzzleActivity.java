/*
 * Full-screen activity for the puzzle currently chosen in the shared BoardGameSettings. It shows
 * the puzzle's HTML description, a board view, and a banner the puzzle builds into the layout. The
 * next and previous handlers move the choice through the settings and, when another puzzle exists,
 * re-initialise the same board view for it. Refresh asks the puzzle to reset that board view.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elmelio.ui.R;

public class BoardGamePuzzleActivity extends Activity
{
	View	board				= null;
	BoardGamePuzzle	puzzle				= null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.board_game_puzzle);

		BoardGameSettings settings = (BoardGameSettings)BoardGameSettings.getMainInstance();

		if (settings != null)
		{
			puzzle = settings.getChosenPuzzle();
			
			RelativeLayout boardContainer = (RelativeLayout)findViewById(R.id.boardContainer);
			TextView puzzleDescription = (TextView)findViewById(R.id.puzzleDescription);
			
			puzzleDescription.setText(Html.fromHtml(puzzle.getDescription()));
			
			board = puzzle.getGeneralBoardView(this, false);
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 100);
			lparams.setMargins(0, 0, 0, 0);
			board.setLayoutParams(lparams);
			boardContainer.addView(board);
			
			RelativeLayout puzzlesParent = (RelativeLayout)findViewById(R.id.puzzlesParent);
			// The banner is built only after the board has been added, and it receives both the
			// outer layout and the board's container.
			puzzle.CreateBanner(this, puzzlesParent, boardContainer);
		}
	}

	public void onClickNext(View view)
	{
		BoardGameSettings settings = (BoardGameSettings)BoardGameSettings.getMainInstance();

		if (settings != null)
		{
			// A null result means there is no further puzzle, and the board and description stay
			// unchanged.
			if (settings.getNextPuzzle() != null)
			{
				puzzle = settings.getChosenPuzzle();
				puzzle.initBoardView(this, board);
				
				TextView puzzleDescription = (TextView)findViewById(R.id.puzzleDescription);
				puzzleDescription.setText(Html.fromHtml(puzzle.getDescription()));
			}
		}
	}

	public void onClickPrevious(View view)
	{
		BoardGameSettings settings = (BoardGameSettings)BoardGameSettings.getMainInstance();
		
		if (settings != null)
		{
			if (settings.getPreviousPuzzle() != null)
			{
				puzzle = settings.getChosenPuzzle();
				puzzle.initBoardView(this, board);

				TextView puzzleDescription = (TextView)findViewById(R.id.puzzleDescription);
				puzzleDescription.setText(Html.fromHtml(puzzle.getDescription()));
			}
		}
	}

	public void onClickGoBack(View view)
	{
		finish();
	}

	public void onClickRefresh(View view)
	{
		// Relies on onCreate having loaded a puzzle. The existing board view is reset in place,
		// not rebuilt.
		puzzle.resetBoardView(this, board);
	}
}
