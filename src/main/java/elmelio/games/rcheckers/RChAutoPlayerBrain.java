/*
 * Drives a computer checkers player. Each turn it either replays the next step of a cached route
 * or, when several legal moves exist, runs a depth-limited search through the CheckersAI and plays
 * the first step of the best route. Unplayed steps are kept in lastRoutedMove, and a
 * corrupted-sequence flag discards them. Search durations go into Times, which getTimeAverage
 * averages.
 */
package elmelio.games.rcheckers;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersAI;
import elmelio.games.checkers.CheckersPlayerBrain;
import elmelio.utility.ActivityTimer;
import elmelio.utility.DateTime;
import elmelio.utility.TimeSpan;

public class RChAutoPlayerBrain extends CheckersPlayerBrain
{
    /**
     * Steps still to play from the last searched route; when empty, the next turn must choose a
     * move afresh.
     */
    protected CheckerRoutedMove lastRoutedMove = new CheckerRoutedMove();
    public List<TimeSpan> Times = new ArrayList<>();


    public RChAutoPlayerBrain(int depth)
    {
        Depth = depth;
        AI = new CheckersAI(this);
    }

    /**
     * Sums the tick counts and divides by the entry count with integer division, so fractions of a
     * tick are dropped; with no entries it returns a zero-tick span.
     */
    public TimeSpan getTimeAverage()
    {
        long sum = 0;

        if (Times.size() > 0)
        {
            for (TimeSpan el : Times)
            {
                sum += el.Ticks;
            }

            sum /= Times.size();
        }

        return new TimeSpan(sum);
    }

    @Override
    public void MakeMove() throws Exception
    {
        SetBeginTime();

        ActivityTimer.SafeSleep(1000L);

        List<CheckerMove> moves;
        CheckerRoutedMove bestRoutedMove;
        CheckerMove bestMove;

        // A corrupted sequence invalidates the cached route, so the cache is replaced with an
        // empty one and the flag is cleared before a move is chosen.
        if (Player.IsSequanceCorrupted)
        {
            Player.IsSequanceCorrupted = false;
            lastRoutedMove = new CheckerRoutedMove();
        }

        if (lastRoutedMove.Items.size() > 0 && !Player.IsSequanceCorrupted)
        {
            bestMove = lastRoutedMove.Items.get(0);
            lastRoutedMove.Items.remove(0);
            AutoSleep();
            Player.judge.PerformMove(bestMove.FromPos, bestMove.ToPos);
        }
        else
        {
            moves = Player.judge.PossibleMoves;

            if (moves.size() > 0)
            {
                bestMove = moves.get(0);

                // With exactly one legal move no search runs and no time is recorded, and the
                // depth check below is skipped too.
                if (moves.size() > 1)
                {
                    DateTime timeBefore = DateTime.Now();

                    if (Depth < 1)
                        throw new Exception("Depth cannot be less then 1");

                    bestRoutedMove = GetBestRoutedMove(Depth);

                    if (bestRoutedMove == null)
                        throw new Exception("Best root cannot be null.");

                    DateTime timeAfter = DateTime.Now();
                    TimeSpan span = new TimeSpan(timeAfter.getTicks() - timeBefore.getTicks());

                    Times.add(span);

                    bestMove = bestRoutedMove.Items.get(0);

                    if (bestRoutedMove.Items.size() > 1)
                    {
                        lastRoutedMove = bestRoutedMove;
                        lastRoutedMove.Items.remove(0);
                    }

                    if (bestMove == null)
                        throw new Exception("null");
                }

                AutoSleep();
                Player.judge.PerformMove(bestMove.FromPos, bestMove.ToPos);
            }
        }
    }
}
