/*
 * Automatic player that chooses a move each turn, replaying a stored multi-step route before
 * searching again. MakeMove first clears the stored route when the player's sequence is flagged
 * corrupted. It then either plays the route's next step or reads the judge's possible moves; with
 * more than one choice it asks GetBestRoutedMove for a route, records the search time in Times,
 * and keeps the rest of a multi-step route in lastRoutedMove for later calls. getTimeAverage
 * averages those recorded search times.
 */
package elmelio.games.damasi;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersAI;
import elmelio.games.checkers.CheckersPlayerBrain;
import elmelio.utility.ActivityTimer;
import elmelio.utility.DateTime;
import elmelio.utility.TimeSpan;

public class DamasiAutoPlayerBrain extends CheckersPlayerBrain
{
	/**
	 * Remaining steps of the route being played; an empty list means the next call searches
	 * afresh.
	 */
	protected CheckerRoutedMove lastRoutedMove = new CheckerRoutedMove();
	public List<TimeSpan> Times = new ArrayList<TimeSpan>();
	
	public DamasiAutoPlayerBrain(int depth)
    {
    	Depth = depth;
    	AI = new CheckersAI(this);
    }
	public TimeSpan getTimeAverage()
	{
		long sum = 0;
		if(Times.size() > 0)
		{
			for(TimeSpan span : Times)
			{
				sum += span.Ticks;
			}
			
			// Integer division truncates the mean, and with no samples the result is a zero span.
			sum /= Times.size();
		}
		
		return new TimeSpan(sum);
	}
	@Override
	public void MakeMove() throws Exception
	{
		SetBeginTime();
		
		// Fixed one-second pause before every move.
		ActivityTimer.SafeSleep(1000L);
    	if(Player.IsSequanceCorrupted)
		{
			Player.IsSequanceCorrupted = false;
			lastRoutedMove = new CheckerRoutedMove();
		}
    	if (lastRoutedMove.Items.size() > 0 && !Player.IsSequanceCorrupted)
        {
            CheckerMove bestMove = lastRoutedMove.Items.get(0);
            lastRoutedMove.Items.remove(0);

            AutoSleep();

            Player.judge.PerformMove(bestMove.FromPos, bestMove.ToPos);
        }
        else
        {
            List<CheckerMove> moves = Player.judge.PossibleMoves;
            if (moves.size() > 0)
            {
            	CheckerMove bestMove = moves.get(0);
                // A single legal move is played without searching or timing.
                if (moves.size() > 1)
                {
                	DateTime timeBefore = DateTime.Now();
                	if(Depth < 1)
                		throw new Exception("Depth cannot be less then 1");
                	
                    CheckerRoutedMove bestRoutedMove = GetBestRoutedMove(Depth);
                    if(bestRoutedMove == null)
                		throw new Exception("Best root cannot be null.");
                    
                    DateTime timeAfter = DateTime.Now();
                    
                    TimeSpan span = new TimeSpan(timeAfter.getTicks() - timeBefore.getTicks());
                    Times.add(span);
                    
                    bestMove = bestRoutedMove.Items.get(0);

                    // The first step is played now and the rest are kept for the following calls.
                    if (bestRoutedMove.Items.size() > 1)
                    {
                        lastRoutedMove = bestRoutedMove;
                        lastRoutedMove.Items.remove(0);
                    }
                    
                    if(bestMove == null)
                		throw new Exception("null");
                }

                AutoSleep();

                Player.judge.PerformMove(bestMove.FromPos, bestMove.ToPos);
            }
        }
	}
}
