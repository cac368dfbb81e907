/*
 * Starts a game on a classic board through an RChGameJudge, with a CheckersAutoPlayer driven by an
 * RChAutoPlayerBrain of the given depth as first player and a plain CheckersPlayer as second.
 */
package elmelio.games.rcheckers;

import elmelio.games.checkers.CheckersAutoPlayer;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class RChPerformanceEmulator {

	public void EmulateFirstBrainMove(byte depth) throws Exception {
        CheckersPlayer SecondPlayer = new CheckersPlayer();
        CheckersPlayer FirstPlayer = new CheckersAutoPlayer(new RChAutoPlayerBrain(depth));
        RChGameJudge Judge = new RChGameJudge(new ClassicCheckersBoardData(), FirstPlayer, SecondPlayer);
        Judge.BeginGame();
    }
	
}
