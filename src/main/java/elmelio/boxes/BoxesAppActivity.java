/*
 * An Android activity for the boxes game that builds the screen and connects the settings, the
 * gadget controller, the game manager and the online manager. It then routes button clicks and
 * menu choices to them. onCreate follows a fixed order: window setup before super.onCreate, view
 * IDs before the controller's Init, and the online manager before the game manager that takes it.
 * When the activity stops, it stores the current game and stats, or blanks the saved board when
 * there is no game.
 */
package elmelio.boxes;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import elmelio.games.services.AdsManager;
import elmelio.ui.HintDialog;
import elmelio.ui.dots.DotsGadgetController;
import elmelio.ui.games.GameSettingsDialog;
import elmelio.ui.games.GameStatsDialog;
import elmelio.ui.menu.MenuDialog;
import elmelio.ui.menu.MenuItemClickListener;
import elmelio.utility.GeneralListener;

public class BoxesAppActivity extends BoxesBatchExtension {

    /**
     * Shows the timer, player images, scores and level. Its view IDs are assigned in onCreate
     * before Init is called.
     */
    DotsGadgetController gadgetController;
    /**
     * The same object as the inherited gameManager, typed as BoxesGameManager for StartGame,
     * UndoMove, UpdateDepth and game.
     */
    BoxesGameManager manager;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate and setContentView.
        prepareWindow();

        setRequestedClients(11);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        BoxesBoardView boardView = (BoxesBoardView)findViewById(R.id.gameBoard);

        // Created before anything below that reads it. setAutoSignIn and the gadget controller
        // both depend on it.
        settings = new BoxesSettings(this);

        setAutoSignIn(settings.getAutologin());

        gadgetController = new DotsGadgetController(this, settings);

        gadgetController.timerViewID = R.id.timeView;

        gadgetController.leftViewID = R.id.leftImage;

        gadgetController.rightViewID = R.id.rightImage;

        gadgetController.leftScoresViewID = R.id.whiteScores;

        gadgetController.rightScoresViewID = R.id.blackScores;

        gadgetController.levelViewID = R.id.levelView;

        // The asset font is loaded once and applied to both score views.
        Typeface mFont = Typeface.createFromAsset(getAssets(), "buffied.ttf");

        TextView textview = (TextView)findViewById(R.id.blackScores);
        textview.setTypeface(mFont);

        TextView textview1 = (TextView)findViewById(R.id.whiteScores);
        textview1.setTypeface(mFont);

        gadgetController.Init();

        // The online manager has to exist first because the game manager's constructor takes it.
        // RegisterGameManager then gives it the link back.
        onlineManager = new BoxesOnlineManager(this, settings);
        gameManager = manager = new BoxesGameManager(this, boardView, gadgetController, settings, onlineManager, this);

        // The onlineManager needs to talk to the gameManager directly
        onlineManager.RegisterGameManager(gameManager);

        // With autologin on, AutoStart is not called here.
        if (!settings.getAutologin())
            gameManager.AutoStart();

        onRefreshMenu();

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Prepared here so that btnPlay_Click can show it later.
        AdsManager.get().prepareInterstitial(this, "ca-app-pub-0000000000000000/0000000000");
        AdsManager.get().showBanner(this, getAdView(), true);
    }

    @Override
    public AdView getAdView() {
        return ((AdView)findViewById(R.id.adMobView));
    }

    /**
     * Shows the game menu.
     */
    @Override
    public void ShowMenu() {
        final MenuDialog menuDialog = new MenuDialog(this);

        // Offers the online menu only while an opponent is active. The chat item's label shows the
        // opposite of the current chat state.
        if (settings.getIsOnlineMultiplayer() && onlineManager.isOpponentActive()) {
            menuDialog.AddItem(R.string.term_info_game_rules);
            menuDialog.AddItem(R.string.term_online_about_me);
            menuDialog.AddItem(R.string.term_online_about_opponent);
            menuDialog.AddItem(R.string.term_online_leaderboard);
            menuDialog.AddItem(R.string.term_button_settings);

            if (settings.isChatEnabled())
                menuDialog.AddItem(R.string.term_menu_disable_chat);
            else
                menuDialog.AddItem(R.string.term_menu_enable_chat);
        } else {
            menuDialog.AddItem(R.string.term_info_game_rules);
            menuDialog.AddItem(R.string.term_menu_stats);
            menuDialog.AddItem(R.string.term_menu_recommend_friend);
            menuDialog.AddItem(R.string.term_button_review);

            // The unlock entry is listed only while the app is locked.
            if (!settings.isAppUnlocked())
                menuDialog.AddItem(R.string.term_message_enter_unlock_code);
        }

        menuDialog.Show(this, new MenuItemClickListener() {

            @Override
            public void OnClick(int menuItem, int menuItemResID) {
                // Every item goes to handleMenu first, which runs the online items, Recommend and
                // Review; the branches below act on the other offline items.
                BoxesAppActivity.this.handleMenu("", menuItemResID);

                if (menuItemResID == R.string.term_message_enter_unlock_code)
                    unlockAppWithBastion();
                else if (menuItemResID == R.string.term_info_game_rules)
                    showHintDialog(true);
                else if (menuItemResID == R.string.term_menu_stats)
                    btnStats_Click(null);
            }
        });
    }

    /**
     * The menu's rules item calls this with forceShow set to true.
     */
    private void showHintDialog(boolean forceShow) {
        HintDialog.show(this, settings, "using_hint", R.drawable.using_hint, R.string.term_tap_to_connect_dots, false, forceShow);
    }

    public void btnPlay_Click(View v) {
        // Any exception from the ad or from starting a game is printed and swallowed, so it does
        // not end the activity.
        try {
            AdsManager.get().showInterstitial(1200L, null);
            manager.StartGame(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void btnUndo_Click(View v) {
        try {
            manager.UndoMove();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void btnSettings_Click(View v) {
        // The timer is paused while the dialog is open. The listener refreshes the buttons and
        // updates the depth before resuming, so changed settings take effect.
        gadgetController.SuspendTime();

        GameSettingsDialog.showDefault(this, settings, new GeneralListener() {

            @Override
            public void OnEvent(Object serder) {
                BoxesAppActivity.this.onRefreshMenu();

                BoxesAppActivity.this.manager.UpdateDepth();

                BoxesAppActivity.this.gadgetController.ResumeTime();
            }
        });
    }

    @Override
    public void btnStats_Click(View v) {
        // The clock is held while the stats dialog is open and resumed when it reports back.
        gadgetController.SuspendTime();

        GameStatsDialog.show(this, settings, new GeneralListener() {

            @Override
            public void OnEvent(Object serder) {
                BoxesAppActivity.this.gadgetController.ResumeTime();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();

        // With a running game, the board and stats are stored. Otherwise the saved board data is
        // set to an empty string.
        if (manager != null && manager.game != null) {
            manager.game.StoreGame();
            settings.saveStats();
        } else
            settings.setSavedGameBoardData("");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onRefreshMenu() {

        // Re-evaluates each control button through the inherited Check methods. This runs at
        // startup and after the settings dialog closes.
        CheckNewGameButton(R.id.btnNewGame);
        CheckUndoButton(R.id.btnUndo);
        CheckSurrenderButton(R.id.btnSurrender);
        CheckProposeDrawButton(R.id.btnProposeDraw);
        CheckRematchButton(R.id.btnRematch);
        CheckChatButton(R.id.btnChat);
        CheckSettingsButton(R.id.btnSettings);

    }
}
