/*
 * Builds and shows a modal game options dialog that mirrors a GameSettings object. showDefault
 * creates the dialog through createSettingsDialog, loads each checkbox and seek bar from the
 * settings, hides controls for features the settings turn off, and then shows it. Pressing OK
 * copies the controls back into the settings, notifies the optional listener and dismisses. When
 * parental control is used, a password entered through a text input dialog locks or unlocks the
 * difficulty bar and several checkboxes, and validateParentalControl must run after the controls
 * are loaded so their enabled state matches the stored password.
 */
package elmelio.ui.games;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import elmelio.ui.CustomDialog;
import elmelio.ui.R;
import elmelio.ui.games.dialogs.TextInputDialog;
import elmelio.utility.GeneralListener;
import elmelio.utility.StringUtils;
import elmelio.utility.TextInputListener;

/**
 * Title-less dialog whose layout and background depend on the static GameSettings.horizontalMode
 * flag; the constructor is private, so instances come only from the static factories below.
 */
public class GameSettingsDialog extends Dialog {

	private GeneralListener customListener = null;

	private GameSettingsDialog(Context context) {
		super(context);
		// The horizontal flag is read once at construction, so a dialog built before the flag
		// changes keeps the layout it started with.
		if (GameSettings.horizontalMode)
			init(context, R.layout.game_settings_dialog_hor, R.drawable.bkg_control_box_18);
		else
			init(context, R.layout.game_settings_dialog, R.drawable.bkg_control_box);
	}

	private void init(Context context, int viewID, int backgroundID){
		// Android requires window features to be requested before setContentView, so this call
		// must stay ahead of the next line.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(viewID);
		getWindow().setBackgroundDrawableResource(backgroundID);
	}

	/**
	 * Writes the given strings into the title and message text views of the loaded layout.
	 */
	private void setText(String title, String message)
	{
		TextView text = (TextView) this.findViewById(R.id.title);
		text.setText(title);
		TextView text1 = (TextView) this.findViewById(R.id.message);
		text1.setText(message);
	}

    /**
     * Wires the parental-control checkbox so that a click asks for a password instead of changing
     * the box state directly.
     */
    private static void configureParentalControl(final Context context, final GameSettings settings, final GameSettingsDialog dialog){
        final CheckBox parentalControlBox = (CheckBox)dialog.findViewById(R.id.parentalControlBox);
        parentalControlBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Revert the click; the box only changes once the password is entered
                parentalControlBox.toggle();

                TextInputDialog.show(context, R.string.term_message_enter_password, R.string.term_button_ok, R.string.term_button_cancel,
                        new TextInputListener() {
                            @Override
                            public void onInput(String v) {

                                // Because the click was reverted, isChecked here is the state
                                // before the click: checked means the settings are currently
                                // locked and the input is tested as the unlock password.
                                if(parentalControlBox.isChecked()){
                                    // Unlocking clears the stored password to an empty string,
                                    // which validateParentalControl treats as no control, so the
                                    // locked controls are enabled again.
                                    if(v.equals(settings.getParentalControlPsw())){
                                        settings.setParentalControlPsw("");
                                        parentalControlBox.setChecked(false);
                                        validateParentalControl(settings, dialog);

                                        CustomDialog.show(context, settings.getTranslation(R.string.term_settings_parental_control),
                                                settings.getTranslation(R.string.term_message_settings_unlocked), settings.getTranslation(R.string.term_button_ok));
                                    } else {
                                        CustomDialog.show(context, settings.getTranslation(R.string.term_settings_parental_control),
                                                settings.getTranslation(R.string.term_message_incorrect_password), settings.getTranslation(R.string.term_button_ok));
                                    }
                                } else {
                                    // When unlocked, any non-empty input becomes the new password
                                    // and locks the controls; empty or null input is ignored with
                                    // no message and the box stays unchecked.
                                    if(!StringUtils.IsNullOrEmpty(v)){
                                        settings.setParentalControlPsw(v);
                                        parentalControlBox.setChecked(true);
                                        validateParentalControl(settings, dialog);

                                        CustomDialog.show(context, settings.getTranslation(R.string.term_settings_parental_control),
                                                settings.getTranslation(R.string.term_message_settings_locked), settings.getTranslation(R.string.term_button_ok));
                                    }
                                }
                            }
                        }, null);
            }
        });
    }

    /**
     * Enables or disables the difficulty bar and six option checkboxes depending on whether a
     * non-empty password is stored; when UseParentalControlPsw is false it changes nothing. Sound,
     * numbers, jumps, dice, long moves and doubling cube stay editable either way.
     */
    static void validateParentalControl(GameSettings settings, GameSettingsDialog dialog){
        if(settings.UseParentalControlPsw){
            boolean control = !StringUtils.IsNullOrEmpty(settings.getParentalControlPsw());

			CheckBox highlightCellsBox = (CheckBox)dialog.findViewById(R.id.highlightCellsBox);
			highlightCellsBox.setEnabled(!control);

            CheckBox isSinglePlayerBox = (CheckBox)dialog.findViewById(R.id.isSinglePlayerBox);
            isSinglePlayerBox.setEnabled(!control);

			CheckBox showBoardFrameBox = (CheckBox)dialog.findViewById(R.id.showBoardFrameBox);
			showBoardFrameBox.setEnabled(!control);

			CheckBox markLastMoveBox = (CheckBox)dialog.findViewById(R.id.markLastMoveBox);
			markLastMoveBox.setEnabled(!control);

			CheckBox enableHintBox = (CheckBox)dialog.findViewById(R.id.enableHintBox);
			enableHintBox.setEnabled(!control);

			CheckBox enableUndoMoveBox = (CheckBox)dialog.findViewById(R.id.enableUndoBox);
			enableUndoMoveBox.setEnabled(!control);

			SeekBar difficultyBox = (SeekBar)dialog.findViewById(R.id.difficultySeekBar);
			difficultyBox.setEnabled(!control);
		}
	}

    /**
     * Seek bars start at zero, so the stored difficulty is shifted down by MinDifficultyValue;
     * with a minimum of 1, difficulty 3 becomes progress 2.
     */
    protected static int getProgressFromDifficulty(GameSettings settings, int difficultyValue){
        return difficultyValue - settings.MinDifficultyValue;
    }

    /**
     * Inverse of getProgressFromDifficulty: progress 2 with a minimum of 1 gives difficulty 3.
     */
    protected static int getDifficultyFromProgress(GameSettings settings, int progress){
        return settings.MinDifficultyValue + progress;
    }

    /**
     * Creates the dialog and installs the parental-control and OK handlers; it loads no control
     * values, which showDefault does afterwards.
     */
    private static GameSettingsDialog createSettingsDialog(Context context, final GameSettings settings, final GeneralListener customListner){
		final GameSettingsDialog dialog = new GameSettingsDialog(context);

		configureParentalControl(context, settings, dialog);

		Button button = (Button)dialog.findViewById(R.id.dialogButtonOK);
		button.setOnClickListener(new View.OnClickListener() {
			// Every option control is read back, visible or hidden, so the value written for a
			// hidden box is whatever checked state it was given in showDefault. The
			// parental-control box is not read here; its state is applied by its own click
			// handler.
			public void onClick(View v) {
				CheckBox numbersBox = (CheckBox)dialog.findViewById(R.id.numbersBox);
				settings.setBoardNumbers(numbersBox.isChecked());

				CheckBox boxMandatoryJumps = (CheckBox)dialog.findViewById(R.id.boxMandatoryJumps);
				settings.setForceJumps(boxMandatoryJumps.isChecked());

				CheckBox autoDiceBox = (CheckBox)dialog.findViewById(R.id.autoDiceBox);
				settings.setAutoDice(autoDiceBox.isChecked());

				CheckBox longMovesBox = (CheckBox)dialog.findViewById(R.id.longMovesBox);
				settings.setLongMoves(longMovesBox.isChecked());

				CheckBox doublingCubeBox = (CheckBox)dialog.findViewById(R.id.doublingCubeBox);
				settings.setDoublingCube(doublingCubeBox.isChecked());

				CheckBox enableUndoMoveBox = (CheckBox)dialog.findViewById(R.id.enableUndoBox);
				settings.setEnableUndoMove(enableUndoMoveBox.isChecked());

				CheckBox soundBox = (CheckBox)dialog.findViewById(R.id.playSoundsBox);
				settings.setPlaySounds(soundBox.isChecked());

				CheckBox cellBox = (CheckBox)dialog.findViewById(R.id.highlightCellsBox);
				settings.setHighlightCells(cellBox.isChecked());

				// In online multiplayer the single-player flag is left unchanged, whatever the
				// checkbox shows.
				if(!settings.getIsOnlineMultiplayer()) {
					CheckBox playerBox = (CheckBox)dialog.findViewById(R.id.isSinglePlayerBox);
					settings.setIsSinglePlayer(playerBox.isChecked());
				}

				CheckBox showBoardFrameBox = (CheckBox)dialog.findViewById(R.id.showBoardFrameBox);
				settings.setShowBoardFrame(showBoardFrameBox.isChecked());

				CheckBox enableHintBox = (CheckBox)dialog.findViewById(R.id.enableHintBox);
				settings.setEnableHint(enableHintBox.isChecked());

				CheckBox markLastMoveBox = (CheckBox)dialog.findViewById(R.id.markLastMoveBox);
				settings.setMarkLastMove(markLastMoveBox.isChecked());

				SeekBar difficultyBox = (SeekBar)dialog.findViewById(R.id.difficultySeekBar);
				// Progress is shifted back by MinDifficultyValue before storing.
				settings.setDifficultyValue(getDifficultyFromProgress(settings, difficultyBox.getProgress()));

				SeekBar boardSizeSeekBar = (SeekBar)dialog.findViewById(R.id.boardSizeSeekBar);
				settings.setBoardSizeValue(boardSizeSeekBar.getProgress());

				// The listener runs after all settings are written and before dismiss, receiving
				// the dialog itself as the event argument.
				if(customListner != null)
					customListner.OnEvent(dialog);

				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * Same dialog with no listener to call after OK.
	 */
	public static void showDefault(Context context, final GameSettings settings){
		showDefault(context, settings, null);
	}

	/**
	 * Loads every control from the settings and applies the feature flags; validateParentalControl
	 * runs last, after the boxes are loaded, and show follows it.
	 */
	public static void showDefault(Context context, final GameSettings settings, final GeneralListener customListner){
		final GameSettingsDialog defaultDialog = createSettingsDialog(context, settings, customListner);

        CheckBox parentalControlBox = (CheckBox)defaultDialog.findViewById(R.id.parentalControlBox);
        // With parental control in use the box shows checked whenever a non-empty password is
        // stored.
        if(settings.UseParentalControlPsw)
            parentalControlBox.setChecked(!StringUtils.IsNullOrEmpty(settings.getParentalControlPsw()));
        else
            parentalControlBox.setVisibility(View.GONE);

        CheckBox boxMandatoryJumps = (CheckBox)defaultDialog.findViewById(R.id.boxMandatoryJumps);
        if(GameSettings.UseForceJumps)
            boxMandatoryJumps.setChecked(settings.getForceJumps());
        else
            boxMandatoryJumps.setVisibility(View.GONE);

		CheckBox numbersBox = (CheckBox)defaultDialog.findViewById(R.id.numbersBox);
		numbersBox.setChecked(settings.getBoardNumbers());
		if(!settings.UseBoardNumbers)
			numbersBox.setVisibility(View.GONE);

		CheckBox autoDiceBox = (CheckBox)defaultDialog.findViewById(R.id.autoDiceBox);
		autoDiceBox.setChecked(settings.getAutoDice());
		if(!settings.UseAutoDice)
			autoDiceBox.setVisibility(View.GONE);

        CheckBox longMovesBox = (CheckBox)defaultDialog.findViewById(R.id.longMovesBox);
		longMovesBox.setChecked(settings.getLongMoves());
		if(!settings.UseLongMoves)
			longMovesBox.setVisibility(View.GONE);

		CheckBox doublingCubeBox = (CheckBox)defaultDialog.findViewById(R.id.doublingCubeBox);
		doublingCubeBox.setChecked(settings.getDoublingCube());
		if(!settings.UseDoublingCube)
			doublingCubeBox.setVisibility(View.GONE);

		CheckBox soundBox = (CheckBox)defaultDialog.findViewById(R.id.playSoundsBox);
		soundBox.setChecked(settings.getPlaySounds());

		CheckBox cellBox = (CheckBox)defaultDialog.findViewById(R.id.highlightCellsBox);
		cellBox.setChecked(settings.getHighlightCells());
		if(!settings.UseCells)
			cellBox.setVisibility(View.GONE);

		CheckBox playerBox = (CheckBox)defaultDialog.findViewById(R.id.isSinglePlayerBox);
		playerBox.setChecked(settings.getIsSinglePlayer());

		CheckBox showBoardFrameBox = (CheckBox)defaultDialog.findViewById(R.id.showBoardFrameBox);
		showBoardFrameBox.setChecked(settings.getShowBoardFrame());
		// The single-player and board-frame boxes exclude each other: when board frame hiding is
		// offered the player box is hidden, and the new-game dialog flag below hides it too, so it
		// is shown only when both flags are false.
		if(!settings.UseBoardFrameHidding)
			showBoardFrameBox.setVisibility(View.GONE);
		else
			playerBox.setVisibility(View.GONE);

		if(settings.IsNewGameDialogEnabled)
			playerBox.setVisibility(View.GONE);

		CheckBox markLastMoveBox = (CheckBox)defaultDialog.findViewById(R.id.markLastMoveBox);
		markLastMoveBox.setChecked(settings.getMarkLastMove());
		if(!settings.UseMarkLastMove)
			markLastMoveBox.setVisibility(View.GONE);

		CheckBox enableHintBox = (CheckBox)defaultDialog.findViewById(R.id.enableHintBox);
		enableHintBox.setChecked(settings.getEnableHint());
		if(!settings.UseHint)
			enableHintBox.setVisibility(View.GONE);

		CheckBox enableUndoMoveBox = (CheckBox)defaultDialog.findViewById(R.id.enableUndoBox);
		enableUndoMoveBox.setChecked(settings.getEnableUndoMove());
        if(!GameSettings.UseDisablingUndoMove)
			enableUndoMoveBox.setVisibility(View.GONE);

		SeekBar difficultyBox = (SeekBar)defaultDialog.findViewById(R.id.difficultySeekBar);
		// With MinDifficultyValue 1 and MaxDifficultyValue 5 the bar gets max 4, and a stored
		// difficulty of 3 sets progress 2.
		difficultyBox.setMax(getProgressFromDifficulty(settings, settings.MaxDifficultyValue));
		difficultyBox.setProgress(getProgressFromDifficulty(settings, settings.getDifficultyValue()));

		final TextView difficultyLevel = (TextView)defaultDialog.findViewById(R.id.difficultyLevel);
		// The label is progress plus one, so for that example it reads level 3; the listener below
		// computes the same number from the live progress.
		difficultyLevel.setText(settings.getTranslation(R.string.term_stats_level).toLowerCase() + " " + getProgressFromDifficulty(settings, settings.getDifficultyValue() + 1));

		OnSeekBarChangeListener difficultyChangeListener = new OnSeekBarChangeListener() {
			// Only the label follows the drag; the difficulty setting is written only when OK is
			// pressed.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				difficultyLevel.setText(settings.getTranslation(R.string.term_stats_level).toLowerCase() + " " + (progress+1));
			}
			public void onStartTrackingTouch(SeekBar seekBar) {}
			public void onStopTrackingTouch(SeekBar seekBar) {}};

		difficultyBox.setOnSeekBarChangeListener(difficultyChangeListener);


		TextView boardSizeDesc = (TextView)defaultDialog.findViewById(R.id.boardSizeDesc);
		SeekBar boardSizeSeekBar = (SeekBar)defaultDialog.findViewById(R.id.boardSizeSeekBar);
		TextView boardSizeMinValue = (TextView)defaultDialog.findViewById(R.id.boardSizeMinValue);
		TextView boardSizeMaxValue = (TextView)defaultDialog.findViewById(R.id.boardSizeMaxValue);

		if(!settings.UseBoardSize){
			boardSizeDesc.setVisibility(View.GONE);
			boardSizeSeekBar.setVisibility(View.GONE);
			boardSizeMinValue.setVisibility(View.GONE);
			boardSizeMaxValue.setVisibility(View.GONE);
		}
		else {
			// Unlike difficulty, board size progress maps directly to the stored value, from 0 to
			// MaxBoardSize with no offset.
			int maxSize = settings.MaxBoardSize;

			boardSizeSeekBar.setMax(maxSize);
			boardSizeSeekBar.setProgress(settings.getBoardSizeValue());
		}

		final ImageButton skinButton = (ImageButton) defaultDialog.findViewById(R.id.btnChangeImageSkin);
		if (settings.IsSkinEnabled) {
			skinButton.setVisibility(View.VISIBLE);
			skinButton.setImageResource(settings.getChosenSkin().SkinResourceID);

			skinButton.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {

					// The skin is advanced through settings.chooseNextSkin at tap time rather than
					// in the OK handler, and the button image is refreshed from the newly chosen
					// skin.
					if (v == skinButton) {
						settings.chooseNextSkin();
						skinButton.setImageResource(settings.getChosenSkin().SkinResourceID);
					}
				}
			});
		}
		else{
			skinButton.setVisibility(View.GONE);
		}

        // Run after the checkboxes are loaded so locked controls start disabled when a password is
        // already stored.
        validateParentalControl(settings, defaultDialog);
		defaultDialog.show();
	}
}
