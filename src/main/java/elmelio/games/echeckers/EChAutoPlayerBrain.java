/*
 * Chooses and plays the automatic player's next move, keeping a planned multi-step route between
 * calls. Each call waits a second, then does one of three things: it plays the next stored step of
 * lastRoutedMove, it skips the turn when a beat sequence has no stored continuation, or it
 * searches the judge's legal moves to the configured Depth. Only one step is played per call, and
 * the remaining steps of a searched route are stored so later calls replay them in order.
 */
package elmelio.games.echeckers;

import java.util.List;

import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersAI;
import elmelio.games.rcheckers.RChAutoPlayerBrain;
import elmelio.utility.ActivityTimer;
import elmelio.utility.DateTime;
import elmelio.utility.TimeSpan;

public class EChAutoPlayerBrain extends RChAutoPlayerBrain
{
	public EChAutoPlayerBrain(int depth)
	{
		super(depth);
		
		AI = new CheckersAI(this);
	}
	
	public void MakeMove() throws Exception
	{
		SetBeginTime();
		
		ActivityTimer.SafeSleep(1000);
		
		// A corrupted sequence discards the stored route, so a fresh search runs instead of
		// replaying stale steps.
		if (Player.IsSequanceCorrupted)
		{
			Player.IsSequanceCorrupted = false;
			lastRoutedMove = new CheckerRoutedMove();
		}
		
		CheckerMove bestMove = null;
		
		if (lastRoutedMove.Items.size() > 0 && !Player.IsSequanceCorrupted)
		{
			bestMove = lastRoutedMove.Items.get(0);
			lastRoutedMove.Items.remove(0);
			
			AutoSleep();
			Player.judge.PerformMove(bestMove.FromPos, bestMove.ToPos);
			return;
		}
		else
		{
			// With no stored steps and ForceBeats off, a last history move of our own color means
			// a beat sequence is open with nothing planned, so the turn is skipped; if the judge
			// refuses the skip, an exception is thrown.
			if (lastRoutedMove.Items.size() == 0 && !((EChGameRules)Player.judge.Rules).ForceBeats)
			{
				if (Player.judge.History.size() > 0 && Player.judge.History.getLastMove().Color == Player.MyFigureColor)
				{
					if (!Player.judge.SkipMove(Player.MyFigureColor))
						throw new Exception("Move should but cannot be skipped.");
					
					return;
				}
			}
		}
		
		// The legal moves come from the judge, so nothing is played when this side has none.
		List<CheckerMove> moves = Player.judge.PossibleMoves;
		if (moves.size() > 0)
		{
			bestMove = moves.get(0);

			// A single legal move is played without searching, and search time is recorded in
			// Times only when there is a choice.
			if (moves.size() > 1)
			{
				DateTime timeBefore = DateTime.Now();
				
				if (Depth < 1)
					throw new Exception("Depth cannot be less then 1");
				
				CheckerRoutedMove bestRoutedMove = this.GetBestRoutedMove(Depth);
				
				if (bestRoutedMove == null)
					throw new Exception("Best root cannot be null.");
				
				DateTime timeAfter = DateTime.Now();
				
				TimeSpan span = new TimeSpan(timeAfter.getTicks() - timeBefore.getTicks());
				Times.add(span);
				
				bestMove = bestRoutedMove.Items.get(0);
				
				// lastRoutedMove now shares the searched route; removing its first step leaves the
				// later steps for the next calls, while bestMove already holds that first step.
				if (bestRoutedMove.Items.size() > 1)
				{
                    lastRoutedMove = bestRoutedMove;
                    lastRoutedMove.Items.remove(0);
				}
                if (bestMove == null) throw new Exception("null");

			}

			AutoSleep();
			Player.judge.PerformMove(bestMove.FromPos, bestMove.ToPos);
		}
	}
}
