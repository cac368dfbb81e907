/*
 * Chooses and plays moves for the computer player on the small board, judging moves by how far its
 * checkers have advanced toward the home corner. MakeMove handles one turn in one of three ways:
 * it continues a stored multi-step route, passes the turn, or asks GetBestRoutedMove for a fresh
 * route. lastRoutedMove carries the unplayed steps of a route from one MakeMove call to the next.
 * GetBestRoutedMove reads the player's current position score: near the maximum it runs a short
 * search over its own moves only; otherwise depth 0 picks a random improving move and any other
 * depth runs a timed search.
 */
package elmelio.games.jcheckers.mini;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.jcheckers.JChRoutedMoveDesc;
import elmelio.games.rcheckers.RChAutoPlayerBrain;
import elmelio.utility.ActivityTimer;
import elmelio.utility.DateTime;
import elmelio.utility.TimeSpan;

public class JMChAutoPlayerBrain extends RChAutoPlayerBrain
{
	public JMChAutoPlayerBrain(int depth)
	{
		super(depth);
		
		MinMakeMoveTime = 1000;
	}
	
	@Override
	protected CheckerRoutedMove GetBestRoutedMove(int depth) throws Exception
	{
		JMChPlayerState state=new JMChPlayerState(Player.judge.data, Player.MyFigureColor);
		CheckerRoutedMove move;
		
		// With MaxScores at 40 this branch starts at a score of 30. ForceOwnMoves makes the
		// depth-2 search try two of its own moves in a row, with no opponent reply between them.
		if(state.TotalPosScores>=JMChPlayerState.MaxScores-10){
			JMCheckersAI ai=new JMCheckersAI(this, 2000);
			ai.ForceOwnMoves=true;
        	
			move=ai.GetBestMove(2);
		}else{
			if(depth==0)
				move=GetRandomRoutedMove();
			else
				move=new JMCheckersAI(this, 5000).GetBestMove(depth);
		}
		
		return move;
	}
	
	/**
	 * Tries each legal route, applies it, and scores the board for this player's color; while the
	 * move is still applied it recurses with depth-1 over own moves again, then undoes the move.
	 * The first legal route is the default, so an empty move list makes get(0) throw. The best
	 * immediate result wins unless a deeper result scores strictly higher.
	 */
	private JChRoutedMoveDesc GetForcedRoutedMove(int depth) throws Exception
	{
		List<CheckerRoutedMove> moves=Player.judge.Rules.GetPossibleRoutedMoves(Player.MyFigureColor);
		int bestPosScores=0;
		CheckerRoutedMove bestMove=moves.get(0);
		int bestPosScoresFromInner=0;
		CheckerRoutedMove bestMoveFromInner=moves.get(0);
		int fromInnerDepth=0;
		
		for(CheckerRoutedMove m:moves){
			Player.judge.Rules.MakeRoutedMove(m);
			
			JMChPlayerState state=new JMChPlayerState(Player.data, Player.MyFigureColor);
			int stateScores=state.TotalPosScores;
			
			if(stateScores>bestPosScores){
				bestMove=m;
				bestPosScores=stateScores;
			}
			
			if(depth>1){
				JChRoutedMoveDesc tempDesc=GetForcedRoutedMove(depth-1);
				// On equal inner values, the result reported from the greater depth is kept.
				if(tempDesc.Value>bestPosScoresFromInner ||
						(tempDesc.Depth>fromInnerDepth && tempDesc.Value==bestPosScoresFromInner)){
					bestMoveFromInner=m;
					bestPosScoresFromInner=tempDesc.Value;
					fromInnerDepth=tempDesc.Depth;
				}
			}
			
			Player.judge.Rules.UndoRoutedMove(m);
		}
		
		JChRoutedMoveDesc description=new JChRoutedMoveDesc();
		
		if(bestPosScores>=bestPosScoresFromInner){
			description.Depth=depth;
			description.Move=bestMove;
			description.Value=bestPosScores;
		}else{
			description.Depth=depth;
			description.Move=bestMoveFromInner;
			description.Value=bestPosScoresFromInner;
		}
		
		return description;
	}
	
	/**
	 * Scores the board after each legal route against the score before any move, then picks at
	 * random among the routes that raise it, or among all the others if none do. For example, from
	 * a score of 20, routes giving 22, 20 and 19 leave only the first as a candidate. With no
	 * legal routes it returns null, which MakeMove reports as an error.
	 */
	private CheckerRoutedMove GetRandomRoutedMove() throws Exception
	{
		List<CheckerRoutedMove> moves=Player.judge.Rules.GetPossibleRoutedMoves(Player.MyFigureColor);
		
		if(moves.size()==0)
			return null;
		
		JMChPlayerState state=new JMChPlayerState(Player.data, Player.MyFigureColor);
		int currentScores=state.TotalPosScores;
		int stateScores;
		
		List<CheckerRoutedMove> badMoves=new ArrayList<CheckerRoutedMove>();
		List<CheckerRoutedMove> betterMoves=new ArrayList<CheckerRoutedMove>();
		
		for(CheckerRoutedMove m:moves){
			Player.judge.Rules.MakeRoutedMove(m);
			
			state=new JMChPlayerState(Player.data, Player.MyFigureColor);
			stateScores=state.TotalPosScores;
			
			// The move is undone before the next one is tried, so every route is scored from the
			// same starting board.
			Player.judge.Rules.UndoRoutedMove(m);
			
			if(stateScores>currentScores)
				betterMoves.add(m);
			else
				badMoves.add(m);
		}
		
		Random rand=new Random();
		return betterMoves.size()>0 ? betterMoves.get(rand.nextInt(betterMoves.size())) : badMoves.get(rand.nextInt(badMoves.size()));
	}
	
	@Override
	public void MakeMove() throws Exception
	{
		beginMoveTime=DateTime.Now();
		
		ActivityTimer.SafeSleep(300);
		
		// A corrupted sequence discards any stored route steps, so this turn falls through to the
		// other branches.
		if(Player.IsSequanceCorrupted){
			Player.IsSequanceCorrupted=false;
			lastRoutedMove=new CheckerRoutedMove();
		}
		
		if(lastRoutedMove.Items.size()>0 && !Player.IsSequanceCorrupted){
			CheckerMove bestMove=lastRoutedMove.Items.get(0);
			
			lastRoutedMove.Items.remove(0);
			
			AutoSleep();
			
			if(!Player.judge.PerformMove(bestMove.FromPos, bestMove.ToPos))
				throw new Exception("Move is invalid.");			
		}else if(lastRoutedMove.Items.size()==0 && Player.judge.History.size()>0 && Player.judge.History.getLastMove().Color==Player.MyFigureColor){
			if(!Player.judge.SkipMove(Player.MyFigureColor))
				throw new Exception("Move should but cannot be skipped.");
		}else{		
			List<CheckerMove> moves=Player.judge.PossibleMoves;
				
			if(moves.size()<=0)
				throw new Exception("Should be performed at least one move!");
				
			CheckerMove bestMove=moves.get(0);
			
			// With exactly one legal single move, that move is played at once, with no search and
			// no timing entry.
			if(moves.size()>1){
				DateTime timeBefore=DateTime.Now();
				
				if(Depth<0)
					throw new Exception("Depth cannot be less then 0");
				
				CheckerRoutedMove bestRoutedMove=GetBestRoutedMove(Depth);
				
				if(bestRoutedMove==null)
					throw new Exception("Best root cannot be null.");
				
				DateTime timeAfter=DateTime.Now();
				// The search time is measured in ticks and recorded in Times.
				TimeSpan span=new TimeSpan(timeAfter.getTicks()-timeBefore.getTicks());
				
				Times.add(span);
				
				bestMove=bestRoutedMove.Items.get(0);
				
				// bestMove has already been taken from index 0, so removing that step leaves only
				// the remaining steps for later MakeMove calls. A one-step route leaves
				// lastRoutedMove as it was.
				if(bestRoutedMove.Items.size()>1){
					lastRoutedMove=bestRoutedMove;
					lastRoutedMove.Items.remove(0);
				}
				
				if(bestMove==null)
					throw new Exception("null");
			}
			
			AutoSleep();
			
			if(!Player.judge.PerformMove(bestMove.FromPos, bestMove.ToPos))
				throw new Exception("Move is invalid.");
		}
	}
}
