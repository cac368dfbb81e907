/*
 * Lists saved board games, one panel per game, inside a scrollable dialog. Show adds an
 * empty-state message or one panel per saved game. Each panel has a header button that expands or
 * collapses a board preview, which is built on the first expansion. The static panelLastBoard
 * tracks the open preview, so opening one hides the one before. Preview controls select the game,
 * remove it, or open it in the review activity.
 */
package elmelio.ui.games.dialogs;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import elmelio.ui.CustomDialog;
import elmelio.ui.R;
import elmelio.ui.ViewUtils;
import elmelio.ui.games.BoardGameReviewActivity;
import elmelio.ui.games.BoardGameSettings;
import elmelio.ui.games.SavedBoardGame;
import elmelio.ui.games.SavedBoardGameSelectedListener;
import elmelio.ui.games.SavedGameViewController;
import elmelio.utility.DateTime;

public class LoadBoardGameDialog extends CustomDialog 
{
	public static int boardHorMargin = 50;
	public static int boardHeight = 100;
	
	/**
	 * Static, so it is shared by every dialog instance.
	 */
	private static RelativeLayout panelLastBoard = null;
	
	public LoadBoardGameDialog(Context context)
	{
		super(context, R.layout.load_board_game_dialog, R.drawable.back_toolbar_transparent);
	}
	
	@Override
	protected void onStop()
	{
		// A dismissed dialog's panel is let go, so the shared field keeps no view tree alive.
		panelLastBoard = null;
		super.onStop();
	}
	
	private static void addGameBoard(final BoardGameSettings settings, final Context context, 
		final SavedBoardGame game, final LinearLayout panelGame, 
		final Button button, boolean showBoard,
		final View.OnClickListener onSelectHandler, 
		final View.OnClickListener onRemoveHandler, 
		final View.OnClickListener onReviewHandler)
	{
		// The controller is fetched once per game and kept by the click handler, which builds the
		// preview later.
		final SavedGameViewController gameController = settings.getSavedGameViewController(game);
		
		View.OnClickListener onClick = new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) 
			{
				// The preview panel, once built, sits directly after the header button. The child
				// after the button is therefore taken as the panel, if one exists.
				int indBoard = panelGame.indexOfChild(button) + 1;
				RelativeLayout panelBoardView = null;
				
				if (indBoard < panelGame.getChildCount())
					panelBoardView = (RelativeLayout)panelGame.getChildAt(indBoard);
				
				// No panel yet: this is the first expansion, so the board, its two side buttons
				// and the panel are created and added.
				if (panelBoardView == null)
				{
					LinearLayout.LayoutParams lpBoardPanel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lpBoardPanel.setMargins(0, 0, 0, 0);
			   	    panelBoardView = new RelativeLayout(context);
		    		panelBoardView.setLayoutParams(lpBoardPanel);
				    
				    // Board height is a fixed 100 px. Left and right margins are 50 dp, top is 3
				    // dp and bottom is 6 dp.
				    RelativeLayout.LayoutParams lpBoard = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 100);
				    int margin50 = (int)ViewUtils.convertDpToPixel(50, context);
				    int margin3 = (int)ViewUtils.convertDpToPixel(3, context);
					lpBoard.setMargins(margin50, margin3, margin50, margin3 * 2);
					
					View board = gameController.createBoardView(context);
					board.setLayoutParams(lpBoard);
					
					if (onSelectHandler != null)
						board.setOnClickListener(onSelectHandler);
					
					panelBoardView.addView(board);

				    panelGame.addView(panelBoardView);
				    
				    // At 40 dp the buttons fit within the board's 50 dp left margin. With no
				    // layout rules they stack at the panel's left edge.
				    int sizeButton = (int)ViewUtils.convertDpToPixel(40, context);
				    
				    RelativeLayout.LayoutParams lpReviewButton = new RelativeLayout.LayoutParams(sizeButton, sizeButton);
					ImageButton reviewButton = new ImageButton(context);
					reviewButton.setLayoutParams(lpReviewButton);
					reviewButton.setBackgroundResource(R.drawable.btn_analyze);
					reviewButton.setOnClickListener(onReviewHandler);
					panelBoardView.addView(reviewButton);
					
					RelativeLayout.LayoutParams lpRemoveButton = new RelativeLayout.LayoutParams(sizeButton, sizeButton);
					// The remove button starts 1.5 button heights down: 60 dp for a 40 dp button,
					// which leaves a 20 dp gap under the review button.
					lpRemoveButton.setMargins(0, sizeButton * 3 / 2, 0, 0);
					ImageButton removeButton = new ImageButton(context);
					removeButton.setLayoutParams(lpRemoveButton);
					removeButton.setBackgroundResource(R.drawable.btn_cancel);
					removeButton.setOnClickListener(onRemoveHandler);
					panelBoardView.addView(removeButton);
					
					// Hides the previously open preview, so only the new one shows.
					if (panelLastBoard != null)
						panelLastBoard.setVisibility(View.GONE);
					
					panelLastBoard = panelBoardView;
				}
			    else if (panelBoardView.getVisibility() == View.VISIBLE)
			    	panelBoardView.setVisibility(View.GONE);
			    else
			    {
			    	if (panelLastBoard != null)
					    panelLastBoard.setVisibility(View.GONE);

			    	panelLastBoard = panelBoardView;
					panelBoardView.setVisibility(View.VISIBLE);
			    }
			}
		};
		
		button.setOnClickListener(onClick);
		
		// Runs the same handler as a tap, so the first game opens expanded without a click.
		if (showBoard)
			onClick.onClick(button);
	}
	
	private static void addGame(final Context context, Context packageContext, final BoardGameSettings settings, 
		final List<SavedBoardGame> allGames, final SavedBoardGame game, final LoadBoardGameDialog dialog, 
		final LinearLayout panelParent, final SavedBoardGameSelectedListener handler)
	{
		// Each game gets a vertical container holding the header button and, later, its preview
		// panel. The remove handler drops this container as one unit.
		LinearLayout.LayoutParams lparamsGP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lparamsGP.setMargins(0, 0, 0, 0);
   	    final LinearLayout panelGame = new LinearLayout(context);
   	    panelGame.setLayoutParams(lparamsGP);
   	    panelGame.setOrientation(LinearLayout.VERTICAL);
   	    
   	    panelParent.addView(panelGame);
   	    
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lparams.setMargins(4, 4, 4, 2);
		final Button btnHeader = new Button(context);
		btnHeader.setLayoutParams(lparams);
		btnHeader.setTextColor(0xFF481313);
		btnHeader.setGravity(Gravity.LEFT);
		btnHeader.setBackgroundResource(R.drawable.menu_dialog_button);
		int padding = (int)ViewUtils.convertDpToPixel(3, context);
		btnHeader.setPadding(padding, padding, padding, padding);
		
		// Header reads the saved label, the creation time in bold, then on a new line whose move
		// it was.
		Spanned text = Html.fromHtml(settings.getTranslation(R.string.term_choose_game_saved) + ": <b>" + 
			(new DateTime(game.Created)) + "</b><br>" + 
			(game.BeginWhites ? settings.getTranslation(R.string.term_choose_game_white_move) : 
				settings.getTranslation(R.string.term_choose_game_black_move)));
		
		btnHeader.setText(text);
		panelGame.addView(btnHeader);
		
		// Identity comparison: only the first game in the list starts expanded.
		boolean showBoard = allGames.get(0) == game;
		
		addGameBoard(settings, context, game, panelGame, btnHeader, showBoard, 
			new View.OnClickListener() 
			{		
				@Override
				public void onClick(View v) 
				{
					if (handler != null)
						handler.OnGameSelected(game);
				
					dialog.dismiss();
				}
			},
			new View.OnClickListener() 
			{		
				@Override
				public void onClick(View v) 
				{
					// Removes the game from the list passed in and its panel from the dialog, then
					// persists through saveGames. The dialog stays open.
					allGames.remove(game);
					panelParent.removeView(panelGame);
					settings.saveGames();
				}
			},
			new View.OnClickListener() 
			{		
				@Override
				public void onClick(View v) 
				{
					// The game is stored as the one to load before the review activity starts.
					settings.setSavedGameToLoad(game);
					
					Intent intent = new Intent(context, BoardGameReviewActivity.class);
					
					context.startActivity(intent);
					
					dialog.dismiss();
				}
			});
	}
	
    private static void AddEmptyMessage(Context context, LinearLayout panel)
	{
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);		
		TextView tv = new TextView(context);
		tv.setLayoutParams(lparams);
		
		tv.setTextColor(0xFF481313);
		tv.setBackgroundColor(0x22000000);
		int padding = (int)ViewUtils.convertDpToPixel(3, context);
		tv.setPadding(padding, padding, padding, padding);
		tv.setText(R.string.term_choose_game_no_games);
		
		panel.addView(tv);
	}
    
	private static void HandleCancelButton(final LoadBoardGameDialog dialog)
	{
		Button buttonCancel = (Button)dialog.findViewById(R.id.dialogButtonCancel);
	
		buttonCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
			}
		});	
	}
	
	/**
	 * packageContext is passed through to addGame for each game.
	 */
	public static void Show(Context context, Context packageContext, BoardGameSettings settings,
		SavedBoardGameSelectedListener handler)
	{
		final List<SavedBoardGame> games = settings.getSavedGames();
		final LoadBoardGameDialog dialog = new LoadBoardGameDialog(context);
		
		LinearLayout panel = (LinearLayout)dialog.findViewById(R.id.LoadGamePanel);
		
		// An empty list shows a single "no games" message instead of panels.
		if (games.size() == 0)
			AddEmptyMessage(context, panel);
		else
		{
			for (SavedBoardGame game : games)
				addGame(context, packageContext, settings, games, game, dialog, panel, handler);
		}
		
		HandleCancelButton(dialog);

    	dialog.show();
	}
}
