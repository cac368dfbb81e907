/*
 * Computer player: MakeMove asks the judge's engine for the best move for the judge's current
 * dice, searching to the depth given in the constructor, then performs it through the judge; run
 * lets it work on its own thread.
 */
package elmelio.games.backgammon;

import elmelio.games.board.PlayerBrain;

public class BGBrain extends PlayerBrain implements Runnable{
	
	public BGGameJudge Judge;
	
	public BGBrain(BGGameJudge judge, int maxDepth){
		Judge = judge;
		Depth = maxDepth;
		MinMakeMoveTime = 1000;
	}
	
	public void MakeMove() {
		SetBeginTime();
		
		BGMove bestMove = Judge.Engine.getBestMove(Judge.DiceResult, Depth);
		
		AutoSleep();
		
		// A null best move performs nothing.
		if (bestMove != null)
			Judge.PerformMove(bestMove.FromPos, bestMove.ToPos);
	}
	
	@Override
	public void run() {
        try {
        	MakeMove();
        } catch(Exception e){
        	e.printStackTrace();
        }
	}
}
