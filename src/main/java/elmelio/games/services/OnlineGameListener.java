/*
 * Callbacks the online-game screens call on the host: sign-in state, menu choices, sign-in
 * results, activity results and rematch.
 */
package elmelio.games.services;

import android.content.Intent;

import elmelio.games.board.FigureColor;

public interface OnlineGameListener
{
	public static int	RC_SELECT_PLAYERS		= 10000;
	public static int	RC_INVITATION_INBOX		= 10001;
	public static int	RC_WAITING_ROOM			= 10002;

	/**
	 * These three share the value 10000 with RC_SELECT_PLAYERS, so a result with that request code
	 * cannot be told apart by the code alone.
	 */
	public static int	RC_SHOW_LEADERBOARD		= 10000;
	public static int	RC_SHOW_ACHIEVEMENTS	= 10000;
	public static int	RC_SHOW_SETTINGS		= 10000;

	public boolean IsSignedIn();

	public void onFigureSelected(FigureColor figureColor);

	public void goToOnlineSettings();

	public void goOffline();

	public void onOnlineClicked();

	public void onOfflineClicked();

	public void onInvite();

	public void onAutomatch();

	public void onSeeInvitations();

	public void onShowLeaderBoard();

	public void onShowAchievements();

	public void onUnlockAchievement();

	public void onKeyBackPressed();

	public void onSignInSucceeded();

	public void onSignInFailed();

	public void onShowMyInfo();

	public void onShowOnlineInfo();

	public void onIntendResult(int requestCode, int responseCode, Intent intent);

	public void onProposeRematch();

	public void resetGameVars();
}
