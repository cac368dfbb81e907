/*
 * Picks and plays moves for a computer player in this variant of checkers. MakeMove is the entry
 * point and does one of three things on each call. It may play the next stored step of a
 * multi-jump route. It may skip when its own jump chain has run out. Otherwise it asks
 * GetBestRoutedMove for a new route and keeps the remaining steps in lastRoutedMove for later
 * calls. The route finders score candidates by temporarily applying routed moves through the
 * judge's shared Rules and undoing them, so the board is left as it was found.
 */
package elmelio.games.jcheckers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.rcheckers.RChAutoPlayerBrain;
import elmelio.utility.ActivityTimer;
import elmelio.utility.DateTime;
import elmelio.utility.TimeSpan;

public class JChAutoPlayerBrain extends RChAutoPlayerBrain{
	
	public JChAutoPlayerBrain(int depth) {
		super(depth);
		MinMakeMoveTime = 1000;
	}

	@Override
	protected CheckerRoutedMove GetBestRoutedMove(int depth) throws Exception{
		CheckerRoutedMove bestRoute = null;
		
		JChPlayerState state = new JChPlayerState(Player.judge.data, Player.MyFigureColor);
		// Once the player's total position score is within 10 of the maximum, the requested depth
		// is ignored and the search runs at depth 2 with ForceOwnMoves set. For example, if
		// MaxScores were 100, a score of 90 already takes this branch.
		if(state.TotalPosScores >= JChPlayerState.MaxScores - 10){
			JCheckersAI checkersAI = new JCheckersAI(this, 2000);					
			checkersAI.ForceOwnMoves = true;
			bestRoute = checkersAI.GetBestMove(2);
		}
		else{
			// Depth 0 skips the search entirely and returns a random, preferably score-raising,
			// route.
			if(depth == 0){				
				bestRoute = GetRandomRoutedMove();
			}
			else{
				JCheckersAI checkersAI = new JCheckersAI(this, 5000);				
				bestRoute = checkersAI.GetBestMove(depth);
			}
		}
		return bestRoute;
	}
	
	/**
	 * Recursively tries every own routed move on the shared board, scoring each position with
	 * JChPlayerState, without ever moving the opponent in between. It returns whichever is higher:
	 * the best immediate score or the best score reported from deeper levels, with the immediate
	 * one winning ties. It expects at least one possible move, since moves.get(0) fails on an
	 * empty list.
	 */
	private JChRoutedMoveDesc GetForcedRoutedMove(int depth) throws Exception{
		List<CheckerRoutedMove> moves = Player.judge.Rules.GetPossibleRoutedMoves(Player.MyFigureColor);
		
		CheckerRoutedMove bestMove = moves.get(0);
		int bestPosScores = 0;
		
		CheckerRoutedMove bestMoveFromInner = moves.get(0);
		int bestPosScoresFromInner = 0;
		int fromInnerDepth = 0;
		
		for(CheckerRoutedMove m : moves){			
			Player.judge.Rules.MakeRoutedMove(m);
			JChPlayerState state = new JChPlayerState(Player.data, Player.MyFigureColor);
			
			int stateScores = state.TotalPosScores;
			if(stateScores > bestPosScores){
				bestMove = m;
				bestPosScores = stateScores;
			}
			
			if(depth > 1){
				JChRoutedMoveDesc tempDesc = GetForcedRoutedMove(depth - 1);
				// On an equal inner value, a result whose reported depth exceeds the one already
				// stored replaces it, so the first equal result from a nonzero depth wins over the
				// initial zero.
				if(tempDesc.Value > bestPosScoresFromInner || (tempDesc.Depth > fromInnerDepth && tempDesc.Value == bestPosScoresFromInner)){
					bestMoveFromInner = m;
					bestPosScoresFromInner = tempDesc.Value;
					fromInnerDepth = tempDesc.Depth;
				}
			}
			
			// Undo must follow every MakeRoutedMove, including after the recursive call, or later
			// iterations would start from a changed board.
			Player.judge.Rules.UndoRoutedMove(m);
		}
		
		JChRoutedMoveDesc description = new JChRoutedMoveDesc();
		if(bestPosScores >= bestPosScoresFromInner){
			description.Depth = depth;
			description.Move = bestMove;
			description.Value = bestPosScores;
		}
		else{
			description.Depth = depth;
			description.Move = bestMoveFromInner;
			description.Value = bestPosScoresFromInner;			
		}
		
		return description;
	}
	
	/**
	 * Returns null when there is no legal route. Otherwise it compares each route's resulting
	 * score with the current one and picks uniformly at random among the routes that strictly
	 * raise it, falling back to the rest.
	 */
	private CheckerRoutedMove GetRandomRoutedMove() throws Exception{
		List<CheckerRoutedMove> moves = Player.judge.Rules.GetPossibleRoutedMoves(Player.MyFigureColor);
		if(moves.size() == 0){
			return null;
		}
		
		int currentScores = new JChPlayerState(Player.data, Player.MyFigureColor).TotalPosScores;
		List<CheckerRoutedMove> badMoves = new ArrayList<CheckerRoutedMove>();
		List<CheckerRoutedMove> betterMoves = new ArrayList<CheckerRoutedMove>();
		
		for(CheckerRoutedMove m : moves){
			Player.judge.Rules.MakeRoutedMove(m);			
			int stateScores = new JChPlayerState(Player.data, Player.MyFigureColor).TotalPosScores;
			Player.judge.Rules.UndoRoutedMove(m);
			
			// Equal scores count as bad, so for a current score of 40 and results 42, 40 and 38,
			// only the first route is in betterMoves and it is always chosen.
			if(stateScores > currentScores){
				betterMoves.add(m);				
			}
			else{
				badMoves.add(m);
			}
		}
		
		Random rand = new Random();
		return betterMoves.size() > 0 ? betterMoves.get(rand.nextInt(betterMoves.size())) : badMoves.get(rand.nextInt(badMoves.size()));
	}
	
	@Override
	public void MakeMove() throws Exception {
		beginMoveTime = DateTime.Now();
		
		ActivityTimer.SafeSleep(300);
		
		// A corrupted sequence discards any stored route steps so that a fresh route is computed
		// below.
		if(Player.IsSequanceCorrupted){
			Player.IsSequanceCorrupted = false;
			lastRoutedMove = new CheckerRoutedMove();
		}
		
		// Plays the next step of a stored multi-jump route, one step per MakeMove call.
		if(lastRoutedMove.Items.size() > 0 && !Player.IsSequanceCorrupted){
			CheckerMove bestMove = lastRoutedMove.Items.get(0);
			lastRoutedMove.Items.remove(0);
			
			AutoSleep();
			if(!Player.judge.PerformMove(bestMove.FromPos, bestMove.ToPos)){
				throw new Exception("Move is invalid.");
			}
			
			return;
		}
		else if(lastRoutedMove.Items.size() == 0 && Player.judge.History.size() > 0 && Player.judge.History.getLastMove().Color == Player.MyFigureColor){
			if(!Player.judge.SkipMove(Player.MyFigureColor)){
				throw new Exception("Move should but cannot be skipped.");
			}
			
			return;
		}
		
		List<CheckerMove> moves = Player.judge.PossibleMoves;
		if(moves.size() > 0){
			CheckerMove bestMove = null;
			
				bestMove = moves.get(0);
				
				// With only one possible move, no search is run and no time is recorded in Times.
				if(moves.size() > 1){
					DateTime timeBefore = DateTime.Now();
					
					if(Depth<0){
						throw new Exception("Depth cannot be less then 0");
					}
					
					CheckerRoutedMove bestRoutedMove = GetBestRoutedMove(Depth);
					if(bestRoutedMove == null){
						throw new Exception("Best root cannot be null.");
					}
					
					DateTime timeAfter = DateTime.Now();
					TimeSpan span = new TimeSpan(timeAfter.getTicks() - timeBefore.getTicks());
					Times.add(span);
					
					bestMove = bestRoutedMove.Items.get(0);
					
					// Only multi-step routes are kept; the first step is played now and the rest
					// are consumed by the branch above on later calls.
					if(bestRoutedMove.Items.size() > 1){
						lastRoutedMove = bestRoutedMove;
						lastRoutedMove.Items.remove(0);
					}
					
					if(bestMove == null){
						throw new Exception("null");
					}
				}
			
			AutoSleep();
			if(!Player.judge.PerformMove(bestMove.FromPos, bestMove.ToPos)){
				throw new Exception("Move is invalid.");
			}
			
			return;
		}
		else{
			throw new Exception("Should be performed at least one move!");
		}
	}

}
