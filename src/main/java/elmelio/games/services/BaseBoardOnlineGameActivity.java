/*
 * Base activity for board games with online play. It wraps Google Play Games calls for the current
 * player, leaderboards and achievements, and forwards lifecycle, sign-in, activity-result, button
 * and menu events to the BoardGameOnlineGameManager in onlineManager when one is set. Pause or
 * stop makes that manager leave its room. The Check* methods show or hide buttons from the shared
 * settings and game state and need IDs of Buttons in the current layout.
 */
package elmelio.games.services;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;

import elmelio.gameservices.R;
import elmelio.ui.OnRefreshMenuListener;
import elmelio.ui.games.dialogs.CustomResponseDialog;
import elmelio.utility.StringUtils;

public class BaseBoardOnlineGameActivity extends ExtendedGameActivity implements OnRefreshMenuListener
{
	/**
	 * Most event handlers do nothing with it when it is null, but CheckChatButton and
	 * CheckRematchButton call it once the online checks pass, so it must be set by then.
	 */
	protected BoardGameOnlineGameManager onlineManager;
	
	public Player getMyPlayer()
	{
		return Games.Players.getCurrentPlayer(getApiClient());
	}
	
	public void submitScore(String id, long score)
	{
		Games.Leaderboards.submitScore(getApiClient(), id, score);
	}
	
	public void unlockAchievement(String id)
	{
		Games.Achievements.unlock(getApiClient(), id);
	}
	
	public boolean isAutoSignIn()
	{
        return mHelper.getConnectOnStart();
	}
	
	public void setAutoSignIn(boolean val)
	{
        // Set preference for signing in automatically
	    mHelper.setConnectOnStart(val);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		
		// Leaving on both stop and pause means the room is left as soon as the activity loses the
		// foreground.
		if (onlineManager != null)
			onlineManager.leaveRoom();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		if (onlineManager != null)
			onlineManager.leaveRoom();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		boolean result = false;
		
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back is passed to the online manager before the code below decides whether the key
			// is consumed.
			if (onlineManager != null)
				onlineManager.onKeyBackPressed();
		}
		
		// During a started online game, Home or Back asks for confirmation and returns true to
		// block default handling; every other case goes to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_HOME
				|| keyCode == KeyEvent.KEYCODE_BACK)
				&& settings.getIsOnlineMultiplayer()
				&& gameManager.isGameStarted())
		{
			askExtiGame();
			result = true;
		}
		else
			result = super.onKeyDown(keyCode, e);
		
		return result;
	}
	
	private void askExtiGame()
	{
		// The Handler is bound to the calling thread's looper, so the dialog appears after the
		// current key event finishes. Yes finishes the activity, and Cancel has no listener.
		Handler handler = new Handler();
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				CustomResponseDialog.show(BaseBoardOnlineGameActivity.this, 
										R.string.term_notification_header, 
										R.string.term_message_want_leave_game, 
										R.string.term_button_yes, 
										R.string.term_button_cancel,
										new View.OnClickListener()
										{
											@Override
											public void onClick(View v) 
											{
												finish();
											}
										}, null);
			}
		});

		
	}
	
	@Override
	public void onSignInFailed()
	{
		if (onlineManager != null)
			onlineManager.onSignInFailed();
	}
	
	@Override
	public void onSignInSucceeded()
	{
		if (onlineManager != null)
		{
			// Without network access the fresh sign-in is undone instead of being reported to the
			// online manager.
			if (settings.isNetworkAvailable())
				onlineManager.onSignInSucceeded();
			else
				signOut();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
        
        // Runs after the superclass has handled the result, so both see every request code.
        if (onlineManager != null)
			onlineManager.onIntendResult(requestCode, responseCode, intent);
	}
	
	public void btnSurrender_Click(View v)
	{
		if (onlineManager != null)
			onlineManager.surrender();
	}
	
	public void btnProposeDraw_Click(View v)
	{
		if (onlineManager != null)
			onlineManager.proposeDraw();
	}
	
	public void btnRematch_Click(View v)
	{
		if (onlineManager != null)
			onlineManager.onProposeRematch();
	}
	
	public void btnChat_Click(View v)
	{
		if (onlineManager != null)
			onlineManager.onChat();
	}
	
	public void CheckUndoButton(final int buttonID)
	{
		Button undoButton = (Button)findViewById(buttonID);
		boolean isMumltiplayer = settings.getIsOnlineMultiplayer();
		
		// Undo is visible only offline and only when undo is not disabled in settings.
		if (!settings.getDisableUndoMove()
				&& !isMumltiplayer)
			undoButton.setVisibility(View.VISIBLE);
		else
			undoButton.setVisibility(View.GONE);
	}
	
	public void CheckNewGameButton(final int buttonID)
	{
		Button btnNewGame = (Button)findViewById(buttonID);
		if (settings.getIsOnlineMultiplayer()
				&& gameManager.isGameStarted())
			btnNewGame.setVisibility(View.GONE);
		else
			btnNewGame.setVisibility(View.VISIBLE);
	}
	
	public void CheckSurrenderButton(final int buttonID)
	{
		Button btnSurrender = (Button)findViewById(buttonID);
		if (settings.getIsOnlineMultiplayer()
				&& gameManager.isGameStarted())
			btnSurrender.setVisibility(View.VISIBLE);
		else
			btnSurrender.setVisibility(View.GONE);
	}
	
	public void CheckChatButton(final int buttonID)
	{
		Button btnChat = (Button)findViewById(buttonID);
		// Chat appears only online, with chat enabled and an active opponent; the opponent check
		// runs only after both settings checks pass.
		if (settings.getIsOnlineMultiplayer()
				&& settings.isChatEnabled()
				&& onlineManager.isOpponentActive())
			btnChat.setVisibility(View.VISIBLE);
		else
			btnChat.setVisibility(View.GONE);
		
	}
	
	public void CheckRematchButton(final int buttonID)
	{
		Button btnRematch = (Button)findViewById(buttonID);
		// Rematch is offered online only between games, while no game is started and the opponent
		// is still active.
		if (settings.getIsOnlineMultiplayer()
				&& !gameManager.isGameStarted()
				&& onlineManager.isOpponentActive())
			btnRematch.setVisibility(View.VISIBLE);
		else
			btnRematch.setVisibility(View.GONE);
	}
	
	public void CheckProposeDrawButton(final int buttonID)
	{
		Button btnProposeDraw = (Button)findViewById(buttonID);
		if (settings.getIsOnlineMultiplayer()
				&& gameManager.isGameStarted())
			btnProposeDraw.setVisibility(View.VISIBLE);
		else
			btnProposeDraw.setVisibility(View.GONE);
	}
	
	public void CheckSettingsButton(final int buttonID)
	{
		Button btnSettings = (Button)findViewById(buttonID);
		if (settings.getIsOnlineMultiplayer())
			btnSettings.setVisibility(View.GONE);
		else
			btnSettings.setVisibility(View.VISIBLE);
	}
	
	public void CheckMenuButton(final int buttonID)
	{
		Button menuButton = (Button)findViewById(buttonID);
		// Only shows the button when online; otherwise its visibility is left unchanged.
		if (settings.getIsOnlineMultiplayer())
			menuButton.setVisibility(View.VISIBLE);
	}

	public void handleMenu(String unlockCode, int menuItemResID)
	{
		// A null or empty code becomes a null array rather than an array holding one empty code.
		String[] unlockCodes = {unlockCode};
		if (StringUtils.IsNullOrEmpty(unlockCode))
			unlockCodes = null;
		
		handleMenu(unlockCodes, menuItemResID);
	}
	
	public void handleMenu(String[] unlockCodes, int menuItemResID)
	{
		// Dispatches on the string resource ID of the chosen menu item. Chat toggles refresh the
		// menu afterwards, and the online entries do nothing without an online manager.
		if (menuItemResID == R.string.term_message_enter_unlock_code)
		{
			unlockApp(unlockCodes);
		}
		else if(menuItemResID == R.string.term_menu_enable_chat)
		{
			settings.enableChat();
			onRefreshMenu();
		}
		else if(menuItemResID == R.string.term_menu_enable_chat)
		{
			settings.enableChat();
			onRefreshMenu();
		}
		else if(menuItemResID == R.string.term_menu_disable_chat)
		{
			settings.disableChat();
			onRefreshMenu();
		}
		else if(menuItemResID == R.string.term_online_about_me)
		{
			if (onlineManager != null)
				onlineManager.onShowMyInfo();
		}
		else if(menuItemResID == R.string.term_online_about_opponent)
		{
			if (onlineManager != null)
				onlineManager.onShowOpponentInfo();
		}
		else if(menuItemResID == R.string.term_online_leaderboard)
		{
			if (onlineManager != null)
				onlineManager.onShowLeaderBoard();
		}
		else if(menuItemResID == R.string.term_menu_recommend_friend)
		{
			RecommendToFriend();
		}
		else if(menuItemResID == R.string.term_button_review)
		{
			btnReview_Click(null);
		}
		else if(menuItemResID == R.string.term_button_settings)
		{
			if (onlineManager != null)
				onlineManager.goToOnlineSettings();
		}

	}
	
}
