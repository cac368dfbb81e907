/*
 * Sets up and starts one game on a classic board, with an automatic player moving first against a
 * plain second player, to measure that opening move.
 */
package elmelio.games.damasi;

import elmelio.games.checkers.CheckersAutoPlayer;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class DamasiPerformanceEmulator
{
	public void EmulateFirstBrainMove( byte brainsDepth ) throws Exception
	{
		// Create players
		CheckersPlayer SecondPlayer = new CheckersPlayer();
		// Only the first player is automatic; its brain is built from the given depth.
		CheckersPlayer FirstPlayer = new CheckersAutoPlayer( new DamasiAutoPlayerBrain( brainsDepth ) );

		// Create judge to supervise the game process
		DamasiGameJudge Judge = new DamasiGameJudge(
				new ClassicCheckersBoardData(), FirstPlayer, SecondPlayer );

		// Begin new game
		Judge.BeginGame();
	}
}
