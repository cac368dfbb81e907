/*
 * Runnable move maker: it asks the judge's engine for a move at the set depth, waits through
 * AutoSleep, then plays it through the judge; errors are only printed.
 */
package elmelio.games.reversi.logic;

import elmelio.games.board.PlayerBrain;

public class ReversiBrain extends PlayerBrain implements Runnable
{
	public ReversiGameJudge Judge;

	public ReversiBrain(ReversiGameJudge judge, int depth)
	{
		Judge = judge;
		Depth = depth;
	}

	public void MakeMove()
	{
		SetBeginTime();
		ReversiFigureMove move = Judge.Engine.GetBestMove(Depth);
		AutoSleep();
		Judge.PerformMove(move.ToPos);
	}

	@Override
	public void run() 
	{
		try 
		{
			MakeMove();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
