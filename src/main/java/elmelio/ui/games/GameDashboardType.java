/*
 * Names three game dashboard kinds: Figures, Timer and History.
 */
package elmelio.ui.games;

public enum GameDashboardType {
    Figures,
    Timer,
    History,
}
