/*
 * Publishes the local player's stats to leaderboards and unlocks achievements. The stats come from
 * the settings' PersonalOnlineInfo and are passed through the activity's submitScore and
 * unlockAchievement. Each leaderboard or achievement has its own threshold and is checked on its
 * own, so one call can post to several boards or unlock several achievements.
 */
package elmelio.boxes;

import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import elmelio.games.board.PersonalOnlineInfo;
import elmelio.games.services.BaseBoardOnlineGameActivity;
import elmelio.games.services.BoardGameOnlineGameManager;
import elmelio.games.services.OnTimeoutListener;
import elmelio.games.services.OnlineGameListener;
import elmelio.ui.games.BoardGameSettings;

/**
 *  The specific online manager for Boxes game.
 */
public class BoxesOnlineManager 
    extends BoardGameOnlineGameManager
    implements RoomStatusUpdateListener, RealTimeMessageReceivedListener, RoomUpdateListener, OnInvitationReceivedListener, OnlineGameListener, OnTimeoutListener {

	/**
	 * The activity and settings given here are the inherited onlineActivity and settings fields
	 * that the methods below read.
	 */
	public BoxesOnlineManager(BaseBoardOnlineGameActivity onlineActivity, BoardGameSettings settings) {
		super(onlineActivity, settings, 60000L);
	}
	
    @Override
	protected int getAutoMatchKey() {
		return 0x1;
	}
	
    @Override
	public void onUpdateScores() {
		PersonalOnlineInfo info = this.settings.getMyInfo();
		// One variable is reused for every board, and each block assigns its own id before it
		// submits.
		String leaderboardID = "";
		
        // ELO is converted to int both for the check and for the value submitted. Its board is
        // used only after more than 10 wins, so 10 wins posts nothing and 11 wins with a positive
        // rating posts.
        if ((int)info.ELO > 0 && info.Wins > 10) {
        	leaderboardID = onlineActivity.getString(R.string.leaderboard_elo_rating);
        	onlineActivity.submitScore(leaderboardID, (int)info.ELO);
        }
        // This board and the three that follow are submitted only for positive values, so a count
        // of zero is never posted.
        if (info.getScores() > 0) {
        	leaderboardID = onlineActivity.getString(R.string.leaderboard_score);
        	onlineActivity.submitScore(leaderboardID, info.getScores());
        }
        if (this.settings.getAdClickCount() > 0) {
        	leaderboardID = onlineActivity.getString(R.string.leaderboard_sponsors);
        	onlineActivity.submitScore(leaderboardID, this.settings.getAdClickCount());
        }
        if (info.Wins > 0) {
        	leaderboardID = onlineActivity.getString(R.string.leaderboard_wins);
        	onlineActivity.submitScore(leaderboardID, info.Wins);
        }
        if (info.getTotalGames() > 0) {
        	leaderboardID = onlineActivity.getString(R.string.leaderboard_games);
        	onlineActivity.submitScore(leaderboardID, info.getTotalGames());
        }
	}
	
    @Override
	public void onUnlockAchievement() {
		// All thresholds are strict except the win/lost rates. Exactly 10 games does not unlock
		// beginner, but 11 does. Every call re-requests each achievement whose condition currently
		// holds.
		if (this.settings.getMyInfo().getTotalGames() > 10) {
		    onlineActivity.unlockAchievement(onlineActivity.getString(R.string.achievement_beginner));
		}
		if (this.settings.getMyInfo().Wins > 20) {
		    onlineActivity.unlockAchievement(onlineActivity.getString(R.string.achievement_advanced_player));
		}
		if (this.settings.getMyInfo().getTotalGames() > 50) {
		    onlineActivity.unlockAchievement(onlineActivity.getString(R.string.achievement_experienced_player));
		}
		// Strong needs more than 50 games and a win/lost rate of at least 2.0, so 51 games at a
		// rate of 2.0 qualifies. Professional needs more than 200 games and a rate of at least
		// 3.0.
		if (this.settings.getMyInfo().getTotalGames() > 50 && this.settings.getMyInfo().getWinLostRate() >= 2.0d) {
		    onlineActivity.unlockAchievement(onlineActivity.getString(R.string.achievement_strong_player));
		}
		if (this.settings.getMyInfo().getTotalGames() > 200 && this.settings.getMyInfo().getWinLostRate() >= 3.0d) {
		    onlineActivity.unlockAchievement(onlineActivity.getString(R.string.achievement_profesional_player));
		}
    }		
}
