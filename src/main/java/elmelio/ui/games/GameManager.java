/*
 * Holds common game state: sounds, a context, a random source, flags for whether help and settings
 * are shown, single-player mode and whether the last game was won. refreshMenu forwards to the
 * menu listener only when one is set.
 */
package elmelio.ui.games;

import android.content.Context;

import java.util.Random;

import elmelio.ui.OnRefreshMenuListener;
import elmelio.ui.Sounds;

public class GameManager {
    public Sounds sounds;

    protected Context context;
    protected OnRefreshMenuListener onRefreshListener = null;

    protected Random random = new Random();
    protected boolean helpIsShown = false;
    protected boolean settingsIsShown = false;

    public boolean IsSinglePlayer;
    public boolean IWinLastTime = false;

    public Sounds getSounds() {
        return sounds;
    }

    public void refreshMenu() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshMenu();
        }
    }
}
