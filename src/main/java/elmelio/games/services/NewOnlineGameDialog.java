/*
 * Shows the menu for starting an online game, or skips it. show() first checks the listener's
 * sign-in state. A signed-out player goes straight to onOfflineClicked. A signed-in player gets
 * the dialog only when settings.IsNewGameDialogEnabled is set; otherwise nothing happens. Each
 * button forwards to one OnlineGameListener callback. Cancel, offline, invite, invitations and
 * automatch also dismiss the dialog and clear the static mDialog, while the settings and info
 * buttons leave it open. mDialog lets hideNewOnlineGameDialog close whichever instance is showing.
 */
package elmelio.games.services;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import elmelio.games.board.PersonalOnlineInfo;
import elmelio.gameservices.R;
import elmelio.ui.CustomDialog;
import elmelio.ui.games.BoardGameSettings;
import elmelio.ui.games.NewBoardGameDialog;

public class NewOnlineGameDialog extends CustomDialog
{
	/**
	 * Holds the instance on screen, or null; show() sets it only after dialog.show(), and every
	 * button that dismisses the dialog clears it.
	 */
	private static NewOnlineGameDialog	mDialog	= null;

	public NewOnlineGameDialog(Context context)
	{
		super(context, R.layout.new_online_game_dialog, R.drawable.message_box);
	}

	public static void show(Context context, final BoardGameSettings settings, final OnlineGameListener listener)
	{
		if (!listener.IsSignedIn())
		{
			listener.onOfflineClicked();
		}
		else
		{
			if (settings.IsNewGameDialogEnabled)
			{
				final NewOnlineGameDialog dialog = new NewOnlineGameDialog(context);

				final CheckBox chAdvancedOpponent = (CheckBox) dialog.findViewById(R.id.chAdvancedOpponent);
				// The advanced-opponent box is hidden unless auto-match levels are on and the
				// player's ELO is at least PersonalOnlineInfo.ELO_MIDDLE; its state is read only
				// when the match-opponent button is clicked.
				if (!settings.UseOnlineAutoMatchLevel || settings.getMyInfo().ELO < PersonalOnlineInfo.ELO_MIDDLE)
					chAdvancedOpponent.setVisibility(View.GONE);

				ImageButton btnOnlineSettings = (ImageButton) dialog.findViewById(R.id.btnOnlineSettings);
				btnOnlineSettings.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						listener.goToOnlineSettings();
					}
				});

				Button buttonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
				buttonCancel.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
						mDialog = null;
					}
				});

				Button offlineButton = (Button) dialog.findViewById(R.id.dialogButtonOffline);
				offlineButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
						mDialog = null;
						listener.onOfflineClicked();
					}
				});

				Button btnAvatar = (Button) dialog.findViewById(R.id.btnAvatar);
				btnAvatar.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						listener.onShowMyInfo();
					}
				});

				Button btnAchievements = (Button) dialog.findViewById(R.id.btnAchievements);
				btnAchievements.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						listener.onShowAchievements();
					}
				});

				Button btnDescription = (Button) dialog.findViewById(R.id.btnDescription);
				btnDescription.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						listener.onShowOnlineInfo();
					}
				});

				Button btnLeaderboard = (Button) dialog.findViewById(R.id.btnLeaderboard);
				btnLeaderboard.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						listener.onShowLeaderBoard();
					}
				});

				Button inviteButton = (Button) dialog.findViewById(R.id.dialogButtonInviteFriend);
				String inviteText = (String) inviteButton.getText();
				// Breaks the label at its first space so it spans two lines, e.g. "A B C" becomes
				// "A" over "B C"; a label without a space is unchanged.
				inviteText = inviteText.replaceFirst(" ", "\n");
				inviteButton.setText(inviteText);
				inviteButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
						mDialog = null;
						listener.onInvite();
					}
				});

				Button seeInvitationsButton = (Button) dialog.findViewById(R.id.dialogButtonInvitations);
				String invitationsText = (String) seeInvitationsButton.getText();
				invitationsText = invitationsText.replaceFirst(" ", "\n");
				seeInvitationsButton.setText(invitationsText);
				seeInvitationsButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
						mDialog = null;
						listener.onSeeInvitations();
					}
				});

				Button matchOpponentButton = (Button) dialog.findViewById(R.id.dialogButtonMatchOpponent);
				String matchOpponentText = (String) matchOpponentButton.getText();
				matchOpponentText = matchOpponentText.replaceFirst(" ", "\n");
				matchOpponentButton.setText(matchOpponentText);
				matchOpponentButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Copies the box into settings before dismissing, so onAutomatch already
						// sees the chosen level.
						settings.OnlineAutoMatchLevel = chAdvancedOpponent.isChecked();
						dialog.dismiss();
						mDialog = null;
						listener.onAutomatch();
					}
				});

				// Closes the offline new-game dialog and any earlier online one first, so the
				// menus do not stack; mDialog is assigned after show(), so the hide call here
				// never closes the new dialog.
				NewBoardGameDialog.hideNewGameDialog();
				hideNewOnlineGameDialog();
				dialog.show();
				mDialog = dialog;
			}
		}
	}

	public static void hideNewOnlineGameDialog()
	{
		// Errors from dismissing are printed and swallowed, so callers carry on; if dismiss()
		// throws, mDialog keeps its old value.
		try
		{
			if (mDialog != null && mDialog.isShowing())
			{
				mDialog.dismiss();
				mDialog = null;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
