/*
 * Runs a checkers game between two players over one shared board, handing legality and board
 * changes to a CheckersGameRules object and recording each step in a CheckersGameHistory.
 * BeginGame creates the history and the first list of legal moves. PerformMove applies one step;
 * when the rules report no continuation it passes the turn, recomputes moves, checks for a result
 * and notifies listeners, otherwise the same side keeps moving. The undo methods roll board,
 * counters and history back by whole routed moves. Rules must be assigned before BeginGame,
 * because BeginGame computes moves through it.
 */
package elmelio.games.checkers;

import java.util.List;

import elmelio.games.board.BoardGameJudge;
import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.IBoardGameEndDelegate;

public class CheckersGameJudge extends BoardGameJudge 
{
	/**
	 * Listeners for game events; a null field means no notification. TerminateGame clears
	 * OnGameEnd, OnMovePerformed and OnMoveUndone.
	 */
	public IBoardGameEndDelegate OnGameEnd = null;
	public IMovePerformedDelegate OnMovePerformed = null;
	public IMoveUndoneDelegate OnMoveUndone = null;
	public IDrawEstimateDelegate OnDrawEstimate = null;
	public IMoveSkippedDelegate OnMoveSkipped = null;
	
	public CheckersGameRules Rules = null;
	
	/**
	 * Set either by recalcPossibleMoves for the side to move or by Rules.MakeSingleMove after a
	 * step, where non-null means the capture chain must continue.
	 */
	public List<CheckerMove> PossibleMoves = null;

	public CheckersGameHistory History = null;
	
	public CheckersBoardData data;

	public CheckersGameJudge(CheckersBoardData data, CheckersPlayer firstPlayer, CheckersPlayer secondPlayer) 
	{
		super(firstPlayer, secondPlayer);
		
		this.data = data;
		// move notation (BoardPosition.toString/Parse) counts ranks on this board's size
		BoardPosition.MaxPosition = CheckersBoardData.Size;
		
		FirstPlayer = firstPlayer;
		firstPlayer.data = data;
		firstPlayer.judge = this;
		SecondPlayer = secondPlayer;
		secondPlayer.data = data;
		secondPlayer.judge = this;
	}
	
	protected void SaveData()
	{
		SaveData(false);
	}

	/**
	 * With true, the side to move is stored as the one who begins; otherwise its opponent. Callers
	 * pass false right after a move, before the turn changes, and true when a capture chain goes on.
	 */
	protected void SaveData(boolean justSaveDataAndWhoBegan)
	{
		// The snapshot is built under the judge's lock.
		synchronized (this)
		{
			lastSavedData = new SavedData();
			lastSavedData.Data = data.SaveToString();
			if (justSaveDataAndWhoBegan)
				lastSavedData.WhoBeginGame = TurnCheckerType;
			else
				lastSavedData.WhoBeginGame = TurnCheckerType.getOpponentColor();
			lastSavedData.FirstPlayerCheckerType = FirstPlayer.MyFigureColor;
		}
	}
	
	@Override
	public void BeginGame(FigureColor firstPlayerCheckersType, boolean firstPlayerBeginGame, long gameTimeForPlay)
	{
		super.BeginGame(firstPlayerCheckersType, firstPlayerBeginGame, gameTimeForPlay);
		
	    // The history starts from the board before any move, and SaveData(true) records the side
	    // to move as the one who begins.
	    History = new CheckersGameHistory(data.SaveToString());
		
	    recalcPossibleMoves();
	    
	    SaveData(true);
	    
	    // Notified only after PossibleMoves is ready, so the player's checks through
	    // IsMovePossible see the new list.
	    CurrentPlayer.NotifyAboutYourTurn();
	}
	
	public void BeginGame(FigureColor firstPlayerCheckersType)
	{
		this.BeginGame(firstPlayerCheckersType, firstPlayerCheckersType == FigureColor.WHITE, 0);
	}
	
	public void TerminateGame()
	{
		Status = BoardGameStatus.Ended;
		OnGameEnd = null;
		OnMovePerformed = null;
		OnMoveUndone = null;
	}
	
	private BoardGameStatus CheckGameStatus()
	{
		// Evaluated for the side to move; Status changes only on a draw or a win, and OnGameEnd
		// fires once per such check.
		Result = this.Rules.CheckGameResult(PossibleMoves, TurnCheckerType, History);
		if (Result == BoardGameResult.Draw || Result == BoardGameResult.BlacksWin || Result == BoardGameResult.WhitesWin)
		{
			Status = BoardGameStatus.Ended;
			
			if (OnGameEnd != null)
			{
				OnGameEnd.OnBoardGameEnd(Result);
			}
		}
		
		return Status;
	}
	
	public boolean SkipMove(FigureColor playerType)
	{
		if (!CanSkipMove(playerType))
            return false;

		// Saved before ChangeTurn, so SaveData(false) records the opponent of the skipping side as
		// the next to move.
		SaveData();
		
        ChangeTurn();
        
        recalcPossibleMoves();
        
        if (OnMoveSkipped != null)
        	OnMoveSkipped.OnMoveSkipped(getOpponentOfCurrentPlayer());
		
		if (CheckGameStatus() == BoardGameStatus.Ended)
			return true;
			
        CurrentPlayer.NotifyAboutYourTurn();
		
        return true;
	}
	
	protected void MakeSingleMove(CheckerMove move) throws Exception
	{
		// The rules return the continuation moves, which replace PossibleMoves, and the move
		// counter advances once per step.
		PossibleMoves = Rules.MakeSingleMove(move);

		Rules.IncMovesCounter2();
	}
	
	protected void recalcPossibleMoves()
	{
    	this.PossibleMoves = this.Rules.GetPossibleMoves(TurnCheckerType, null, null);
	}
	
	public boolean PerformMove(BoardPosition from, BoardPosition to) throws Exception
	{
		if (Status != BoardGameStatus.Started)
			return false;
		
		{
			// Only moves in PossibleMoves are accepted, so in the middle of a chain only its
			// continuations match.
			CheckerMove move = Rules.FindMoveByPositions(PossibleMoves, from, to);
			if (move == null)
				return false;
			
			MakeSingleMove(move);
			
			History.addMove(move, data.SaveToString());
			
			// If the chain continues the same side stays to move, so true stores TurnCheckerType;
			// otherwise the opponent is stored because ChangeTurn follows.
			SaveData(PossibleMoves != null);
			
			// no further moves in this route: the turn passes to the opponent
			if (PossibleMoves == null)
			{
				ChangeTurn();
				recalcPossibleMoves();
				if (OnMovePerformed != null)
					OnMovePerformed.OnMovePerformed(move, History, getOpponentOfCurrentPlayer());
				
				if (CheckGameStatus() == BoardGameStatus.Ended)
					return true;
			
				// The flag is reset before the listener runs, so each change is reported once; a
				// repetition count of 2 is reported even without a flag change.
				if (data.DrawEstimateChanged || data.repetitionCount == 2)
				{
					data.DrawEstimateChanged = false;
					if (OnDrawEstimate != null)
						OnDrawEstimate.OnDrawEstimate(data.DrawEstimateCounter, data.repetitionCount);
				}
				
				CurrentPlayer.NotifyAboutYourTurn();
			}
			else
			{				
				if (OnMovePerformed != null)
					OnMovePerformed.OnMovePerformed(move, History, CurrentPlayer);

				CurrentPlayer.NotifyAboutYourTurn();
			}
		}
		
	    return true;
	}
	
	/**
	 * The first route undone was made by the opponent of the current player and the second by the
	 * current player, so the turn needs no change and the same side moves again from the earlier
	 * position.
	 */
	public void UndoTwoLastRoutedMoves() throws Exception
	{
		// Needs more than one routed move; with a single route (even a chain of several moves), the
		// second GetLastRoutedMove would return null.
		if (History.getRoutedMovesCount() <= 1)
			return;
		
		FirstPlayer.IsSequanceCorrupted = true;
    	SecondPlayer.IsSequanceCorrupted = true;
		
		CheckerRoutedMove routedMove = History.GetLastRoutedMove();
    	
		// The board is restored first from the route, then the counter goes back once per step to
		// match IncMovesCounter2, and only then is the route removed from history.
		Rules.UndoRoutedMove(routedMove);

		for (int i = 0; i < routedMove.Items.size(); i++)
			Rules.DecMovesCounter2();

    	History.RemoveLastRoutedMove();
   	
    	// Reversed so listeners receive the steps last first, the order they were undone.
    	routedMove.Reverse();
    	
    	for (CheckerMove move : routedMove.Items)
    	{
    		if (OnMoveUndone != null)
    			OnMoveUndone.OnMoveUndone(move, History, getOpponentOfCurrentPlayer());
		}
    	
    	routedMove = History.GetLastRoutedMove();
    	
    	Rules.UndoRoutedMove(routedMove);

		for (int i = 0; i < routedMove.Items.size(); i++)
			Rules.DecMovesCounter2();

    	History.RemoveLastRoutedMove();
    	
    	routedMove.Reverse();
    	
		if (Status == BoardGameStatus.Ended)
			Status = BoardGameStatus.Started;
		
    	recalcPossibleMoves();
    	
    	// Stores the current side as the one to move, since the turn is now with it.
    	SaveData(true);
    	
    	for (CheckerMove move : routedMove.Items)
    	{
    		if (OnMoveUndone != null)
    			OnMoveUndone.OnMoveUndone(move, History, CurrentPlayer);
		}
	}
	
	/**
	 * True when the last recorded move belongs to the side to move, which happens only while
	 * PerformMove keeps the turn during a capture chain.
	 */
	public boolean isMiddleMove()
	{
		return History.size() != 0
	 		&& History.getLastMove().Color == TurnCheckerType;
	}
	
	public void UndoRoutedMove() throws Exception
	{
		if (History.size() == 0)
			return;
    		
		FirstPlayer.IsSequanceCorrupted = true;
    	SecondPlayer.IsSequanceCorrupted = true;
    	
    	if (Status == BoardGameStatus.Ended)
			Status = BoardGameStatus.Started;
		
    	// Outside a chain the last route belongs to the opponent, so the turn is handed back to
    	// it; mid-chain the side to move already owns the partial route being undone.
    	if (!isMiddleMove())
    		ChangeTurn();
		
		CheckerRoutedMove routedMove = History.GetLastRoutedMove();
    	
		Rules.UndoRoutedMove(routedMove);

		for (int i = 0; i < routedMove.Items.size(); i++)
			Rules.DecMovesCounter2();
    
    	History.RemoveLastRoutedMove();
    	
    	routedMove.Reverse();
    	
    	recalcPossibleMoves();
    	
    	SaveData(true);
    	
    	for (CheckerMove move : routedMove.Items)
    	{
    		if (OnMoveUndone != null)
    			OnMoveUndone.OnMoveUndone(move, History, CurrentPlayer);
		}
	}
	
	public boolean IsMovePossible(BoardPosition from, BoardPosition to) throws Exception
	{
		if (Status != BoardGameStatus.Started)
			return false;
		
		return Rules.FindMoveByPositions(PossibleMoves, from, to) != null;
	}	
	
	public boolean IsMoveFromPosPossible(BoardPosition from)
	{
		if (Status != BoardGameStatus.Started)
			return false;
		
		// Assumes PossibleMoves is non-null whenever the game is Started.
		for (CheckerMove move : PossibleMoves)
			if (move.FromPos.IsEqual(from))
				return true;
		
		return false;
	}
	
	public String GetPossibleMovesAsString()
	{
		String result = "";
		
		if (PossibleMoves != null)
		{
			// Moves are joined with no separator.
			for (CheckerMove move : PossibleMoves)
				result += move.toString();
		}
		
		return result;
	}
}
