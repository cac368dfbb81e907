/*
 * Shows a dialog listing debuts as numbered buttons, each of which can open an inline preview
 * board. Show adds a heading for each nonempty open, semi-open and closed list before adding one
 * button per base debut, so all headings sit above all buttons. A button click creates or toggles
 * its preview, and lastDebiutBoard keeps at most one preview visible. Tapping a preview resets the
 * debut's moves, stores it as the chosen debut and passes it to the listener.
 */
package elmelio.ui.games;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import elmelio.ui.CustomDialog;
import elmelio.ui.R;
import elmelio.ui.ViewUtils;
import elmelio.utility.GeneralListener;

public class ChooseGameDebutDialog extends CustomDialog {

	public ChooseGameDebutDialog(Context context) {
		super(context, R.layout.game_debutes_dialog, R.drawable.back_toolbar_transparent);
	}

	/**
	 * The preview most recently made visible; it is hidden before another is shown.
	 */
	private View lastDebiutBoard = null;
	
	public void AddDebutClick(final BoardGameSettings settings, final Context context, final BoardGameDebut game, LinearLayout panel, Button button, GeneralListener onSelectHandler) {
		final LinearLayout finalPanel = panel;
		final Button finalButton = button; 
		final GeneralListener onSelect = onSelectHandler;
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The preview board, if already created, sits right after its button
				int index = finalPanel.indexOfChild(finalButton);
				// After the pre-increment, index is the slot just past the button; nextView is
				// null when the button is the panel's last child.
				final View nextView = ++index < finalPanel.getChildCount() ? finalPanel.getChildAt(index) : null;
				
				// A Button in that slot is the next debut's button, which means this one has no
				// preview yet, so the else branch builds it.
				if (!(nextView instanceof Button) && nextView != null) {
					
					if (nextView.getVisibility() == View.VISIBLE) {
						nextView.setVisibility(View.GONE);
					}
					else {
						if (lastDebiutBoard != null) {
							lastDebiutBoard.setVisibility(View.GONE);
						}
						lastDebiutBoard = nextView;
						nextView.setVisibility(View.VISIBLE);
					}
				}
				else {
					// The height of 100 is in raw pixels, while the margins are converted from dp:
					// 50 dp at the sides, 3 dp on top and twice that below.
					View board = game.getLastMoveBoardView(context);
					LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
													   LinearLayout.LayoutParams.FILL_PARENT,
													   100);
					int margin50 = (int)ViewUtils.convertDpToPixel(50, context);
					int margin3 = (int)ViewUtils.convertDpToPixel(3, context);
					lparams.setMargins(margin50, margin3, margin50, margin3 * 2);
					board.setLayoutParams(lparams);
					// Without a listener the preview can only be viewed, and tapping it selects
					// nothing.
					if (onSelect != null) {
						board.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The reset happens before the debut is stored and handed on, so
								// the listener receives the reset debut.
								game.ResetMoves();
								settings.setChosenDebut(game);
								
								onSelect.OnEvent(game);
							}
						});
					}
					if (lastDebiutBoard != null) {
						lastDebiutBoard.setVisibility(View.GONE);
					}
					lastDebiutBoard = board;
					// Inserting at index lets the next click on this button find the board and
					// toggle it instead of building another.
					finalPanel.addView(board, index);
				}
			}
		});
	}
	
	/**
	 * The category lists are only checked for being nonempty and none of their debuts get buttons;
	 * only the base list does, numbered from 1.
	 */
	public static void Show(Context context, BoardGameSettings settings, GeneralListener onSelectHandler) {
		List<BoardGameDebut> bDebutes = settings.getBaseDebutes();
		List<BoardGameDebut> oDebutes = settings.getOpenDebutes();
		List<BoardGameDebut> sDebutes = settings.getSemiOpenDebutes();
		List<BoardGameDebut> cDebutes = settings.getClosedDebutes();
		
		final ChooseGameDebutDialog dialog = new ChooseGameDebutDialog(context);
		
		LinearLayout container = (LinearLayout)dialog.findViewById(R.id.DebutesPanel);
		
		// Each category heading shows once, when its own list holds debuts.
		if (oDebutes != null && oDebutes.size() > 0) {
			dialog.AddDebutCategory(context, container, DebutCategory.Open);
		}
		
		if (sDebutes != null && sDebutes.size() > 0) {
			dialog.AddDebutCategory(context, container, DebutCategory.SemiOpen);
		}
		
		if (cDebutes != null && cDebutes.size() > 0) {
			dialog.AddDebutCategory(context, container, DebutCategory.Closed);
		}
		
		int gameCounter = 1;
		for(BoardGameDebut game : bDebutes) {
			dialog.AddGame(context, settings, game, gameCounter++, container, onSelectHandler);
		}
		 
	    dialog.HandleCancelButton(dialog);
	    
	    dialog.show();
	}
	
	/**
	 * Adds one left-aligned button whose text, parsed through Html.fromHtml, shows the number and
	 * title in bold with the moves on a second line. Its click handler is attached before the
	 * button joins the panel.
	 */
	public void AddGame(Context context, BoardGameSettings settings, BoardGameDebut game, int gameCounter, LinearLayout panel, GeneralListener onSelectHandler) {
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
		
		Spanned text = Html.fromHtml("<b>" + 
									 gameCounter + ". " + game.Title + 
									 "</b><br>" + game.Moves);
		tv.setText(text);
		
		AddDebutClick(settings, context, game, panel, tv, onSelectHandler);
		panel.addView(tv);
	}
	
	/**
	 * Builds a full-width heading with white text on the color used for button text; null and Base
	 * get no heading.
	 */
	public void AddDebutCategory(Context context, LinearLayout container, DebutCategory category) {
		if (category == null || category == DebutCategory.Base) {
			return;
		}
		
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				   LinearLayout.LayoutParams.FILL_PARENT,
				   LinearLayout.LayoutParams.WRAP_CONTENT);
		
		TextView tv = new TextView(context);
		tv.setLayoutParams(lparams);
		tv.setTextColor(0xFFFFFFFF);
		tv.setBackgroundColor(0xFF481313);
		int padding = (int)ViewUtils.convertDpToPixel(3, context);
		tv.setPadding(padding, padding, padding, padding);
		
		switch(category) {
			case Open:
				tv.setText(R.string.term_debutes_type_open);
				break;
			case SemiOpen:
				tv.setText(R.string.term_debutes_type_semiopen);
				break;
			case Closed:
				tv.setText(R.string.term_debutes_type_closed);
				break;
			default:
				break;
		}
		container.addView(tv);
	}
	
	/**
	 * Dismisses the dialog without choosing a debut or calling the listener.
	 */
	public void HandleCancelButton(final ChooseGameDebutDialog dialog) {
		Button buttonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
	    buttonCancel.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                    dialog.dismiss();
	            }
	    });
	}
}
