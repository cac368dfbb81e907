/*
 * Full-screen activity that shows the opening chosen in the shared BoardGameSettings: its title,
 * its HTML-formatted move list and a board view. The previous and next opening handlers ask the
 * settings to change the choice, then reset the new opening and re-initialise the existing board
 * view rather than building a new one. The move handlers step the current opening forward or back
 * and refresh only the move text. If the settings instance is null, nothing is loaded.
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

public class BoardGameDebutActivity extends Activity
{
	View	board				= null;
	BoardGameDebut	debut				= null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Window features have to be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.board_game_debut);

		BoardGameSettings settings = (BoardGameSettings)BoardGameSettings.getMainInstance();

		if (settings != null)
		{
			debut = settings.getChosenDebut();
			
			RelativeLayout boardContainer = (RelativeLayout)findViewById(R.id.boardContainer);
			TextView debutMoves = (TextView)findViewById(R.id.debutMoves);
			TextView debutTitle = (TextView)findViewById(R.id.debutTitle);
			
			debutMoves.setText(Html.fromHtml(debut.getDecoratedMovesText()));
			debutTitle.setText(debut.Title);
			
			board = debut.getGeneralBoardView(this);
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 100);
			lparams.setMargins(0, 30, 0, 0);
			board.setLayoutParams(lparams);
			boardContainer.addView(board);
		}
	}

	public void onClickNextDebut(View view)
	{
		BoardGameSettings settings = (BoardGameSettings)BoardGameSettings.getMainInstance();
		
		if (settings != null)
		{
			// A null result means there is no further opening, and the screen is left as it was.
			// Otherwise the new choice is read back through getChosenDebut.
			if (settings.getNextDebut() != null)
			{
				debut = settings.getChosenDebut();
				// Resetting before rebinding makes the newly chosen opening start from its first
				// move on the reused board view.
				debut.ResetMoves();
				debut.initBoardView(this, board);
			
				TextView debutMoves = (TextView)findViewById(R.id.debutMoves);
				TextView debutTitle = (TextView)findViewById(R.id.debutTitle);
				
				debutMoves.setText(Html.fromHtml(debut.getDecoratedMovesText()));
				debutTitle.setText(debut.Title);
			}
		}
	}

	public void onClickPreviousDebut(View view)
	{
		BoardGameSettings settings = (BoardGameSettings)BoardGameSettings.getMainInstance();
		
		if (settings != null)
		{
			if (settings.getPreviousDebut() != null)
			{
				debut = settings.getChosenDebut();
				debut.ResetMoves();
				debut.initBoardView(this, board);
				
				TextView debutMoves = (TextView)findViewById(R.id.debutMoves);
				TextView debutTitle = (TextView)findViewById(R.id.debutTitle);
				
				debutMoves.setText(Html.fromHtml(debut.getDecoratedMovesText()));
				debutTitle.setText(debut.Title);
			}
		}
	}

	public void onClickCancel(View view)
	{
		finish();
	}

	public void onClickNext(View view)
	{
		// Relies on onCreate having loaded an opening. The boolean result is ignored, and the move
		// text is redrawn in every case.
		debut.PerformNextMove(true);
		
		TextView debutMoves = (TextView)findViewById(R.id.debutMoves);
		debutMoves.setText(Html.fromHtml(debut.getDecoratedMovesText()));
	}

	public void onClickPrevious(View view)
	{
		debut.UndoLastMove();
		
		TextView debutMoves = (TextView)findViewById(R.id.debutMoves);
		debutMoves.setText(Html.fromHtml(debut.getDecoratedMovesText()));
	}
}
