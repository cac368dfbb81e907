/*
 * Works like the debut chooser, but for puzzles, and without category headings: Show adds one
 * numbered button per base puzzle. A button's first click inserts a read-only board after it,
 * later clicks toggle that board, and lastBoard keeps at most one visible. Tapping a board resets
 * the puzzle's moves, makes it the settings' chosen puzzle and passes it to the listener.
 */
package elmelio.ui.games;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

import elmelio.ui.CustomDialog;
import elmelio.ui.R;
import elmelio.ui.ViewUtils;
import elmelio.utility.GeneralListener;

public class ChooseGamePuzzleDialog extends CustomDialog {

	public ChooseGamePuzzleDialog(Context context) {
		super(context, R.layout.game_puzzles_dialog, R.drawable.back_toolbar_transparent);
	}

	/**
	 * Preview most recently shown; it is hidden whenever another is opened.
	 */
	private View lastBoard = null;
	
	public void AddPuzzleClick(final BoardGameSettings settings, final Context context, final BoardGamePuzzle game, LinearLayout panel, Button button, GeneralListener onSelectHandler) {
		final LinearLayout finalPanel = panel;
		final Button finalButton = button; 
		final GeneralListener onSelect = onSelectHandler;
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The preview board, if already created, sits right after its button
				int index = finalPanel.indexOfChild(finalButton);
				// Index now points past the button; a non-Button view there is this puzzle's
				// earlier preview.
				final View nextView = ++index < finalPanel.getChildCount() ? finalPanel.getChildAt(index) : null;
				
				if (!(nextView instanceof Button) && nextView != null) {
					
					if (nextView.getVisibility() == View.VISIBLE) {
						nextView.setVisibility(View.GONE);
					}
					else {
						if (lastBoard != null) {
							lastBoard.setVisibility(View.GONE);
						}
						lastBoard = nextView;
						nextView.setVisibility(View.VISIBLE);
					}
				}
				else {
					// Preview height is 100 raw pixels; the side margins are 50 dp, the top 3 dp
					// and the bottom 6 dp.
					View board = game.getReadOnlyBoardView(context);
					LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
													   LinearLayout.LayoutParams.FILL_PARENT,
													   100);
					int margin50 = (int)ViewUtils.convertDpToPixel(50, context);
					int margin3 = (int)ViewUtils.convertDpToPixel(3, context);
					lparams.setMargins(margin50, margin3, margin50, margin3 * 2);
					board.setLayoutParams(lparams);
					if (onSelect != null) {
						board.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Resets before storing, so both the chosen puzzle and the
								// listener get the reset puzzle.
								game.ResetMoves();
								settings.setChosenPuzzle(game);
								
								onSelect.OnEvent(game);
							}
						});
					}
					if (lastBoard != null) {
						lastBoard.setVisibility(View.GONE);
					}
					lastBoard = board;
					finalPanel.addView(board, index);
				}
			}
		});
	}
	
	/**
	 * Only the base puzzle list is shown, in list order.
	 */
	public static void Show(Context context, BoardGameSettings settings, GeneralListener onSelectHandler) {
		List<BoardGamePuzzle> bPuzzles = settings.getBasePuzzles();
		
		final ChooseGamePuzzleDialog dialog = new ChooseGamePuzzleDialog(context);
		
		LinearLayout container = (LinearLayout)dialog.findViewById(R.id.PuzzlesPanel);
		
		int gameCounter = 1;
		for(BoardGamePuzzle game : bPuzzles) {
			dialog.AddPuzzleGame(context, settings, game, gameCounter++, container, onSelectHandler);
		}
		
	    dialog.HandleCancelButton(dialog);
	    
	    dialog.show();
	}
	
	/**
	 * Button styling matches the debut dialog: raw-pixel margins of 4, 4, 4 and 2, with 3 dp
	 * padding.
	 */
	public void AddPuzzleGame(Context context, BoardGameSettings settings, BoardGamePuzzle game, int gameCounter, LinearLayout panel, GeneralListener onSelectHandler) {
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
																   LinearLayout.LayoutParams.FILL_PARENT,
																   LinearLayout.LayoutParams.WRAP_CONTENT);
		lparams.setMargins(4, 4, 4, 2);
		
		Button tv = new Button(context);
		tv.setLayoutParams(lparams);
		tv.setTextColor(0xFF481313);
		tv.setGravity(Gravity.LEFT);
		tv.setBackgroundResource(R.drawable.menu_dialog_button);
		int padding = (int)ViewUtils.convertDpToPixel(3, context);
		tv.setPadding(padding, padding, padding, padding);
		
		// The label shows the sequence number, a translated difficulty term with the score, and
		// the translated solved term only when IsSolved is set. The text goes through
		// Html.fromHtml and ends in a line break.
		Spanned text = Html.fromHtml(String.valueOf(game.Sequence) + ". " + 
									 settings.translate(R.string.term_settings_difficulty) + 
									 ": " + 
									 game.Score +
									 (game.IsSolved ? ", " + settings.translate(R.string.term_composition_solved) : "") +
									 "<br>");
		tv.setText(text);
		
		AddPuzzleClick(settings, context, game, panel, tv, onSelectHandler);
		panel.addView(tv);
	}
		
	/**
	 * Closes the dialog without selecting a puzzle or calling the listener.
	 */
	public void HandleCancelButton(final ChooseGamePuzzleDialog dialog) {
		Button buttonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
	    buttonCancel.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                    dialog.dismiss();
	            }
	    });
	}
}
