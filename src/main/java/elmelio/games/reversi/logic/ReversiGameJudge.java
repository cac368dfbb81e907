/*
 * Referee of a Reversi game that keeps the board data, the engine adapter holding the live
 * position, the move history and the list of legal moves in step. BeginGame must run first: it
 * seeds the engine from the board and notifies the first player. Each PerformMove plays a legal
 * square in the engine, reloads the board from it, records the move and switches turns. It then
 * passes automatically when the new side cannot move, fires callbacks, checks for the end and
 * notifies the next player. Undo rewinds engine and history together.
 */
package elmelio.games.reversi.logic;

import java.util.List;

import elmelio.games.board.BoardGameJudge;
import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.IBoardGameEndDelegate;

public class ReversiGameJudge extends BoardGameJudge
{
	/**
	 * Null until BeginGame creates it from the board data.
	 */
	public ReversiEngineExtender Engine;
	public IBoardGameEndDelegate OnGameEnd = null;
	public ReversiMoveDelegate OnMovePerformed = null;
	public ReversiMoveDelegate OnMoveUndone = null;
	public ReversiMoveDelegate OnMoveSkipped = null;
	/**
	 * Legal moves for the side to move, recomputed after every change to the engine position; null
	 * until BeginGame.
	 */
	public List<ReversiFigureMove> PossibleMoves = null;
	public ReversiGameHistory History = new ReversiGameHistory();
	public ReversiBoardData data;	

	/**
	 * Both players get the same board data and a reference back to this judge.
	 */
	public ReversiGameJudge(ReversiBoardData data, ReversiPlayer firstPlayer, ReversiPlayer secondPlayer)
	{
		super(firstPlayer, secondPlayer);
		Status = BoardGameStatus.NotStarted;
        Result = BoardGameResult.Undefined;
		FirstPlayer = firstPlayer;
		this.data = data;
		((ReversiPlayer)FirstPlayer).data = data;
		((ReversiPlayer)FirstPlayer).judge = this;
		SecondPlayer = secondPlayer;
		((ReversiPlayer)SecondPlayer).data = data;
		((ReversiPlayer)SecondPlayer).judge = this;
	}

    protected void SaveData()
    {    
        SaveData(true);
    }

	/**
	 * Takes a snapshot under lock of the side to move, the board string, the first player's color
	 * and the history text.
	 */
	protected void SaveData(boolean beginCurrentPlayer)
	{
		synchronized(this)
		{
			lastSavedData = new SavedData();
			lastSavedData.WhoBeginGame = TurnCheckerType;
			lastSavedData.Data = data.SaveToString(lastSavedData.WhoBeginGame == FigureColor.WHITE);
			lastSavedData.FirstPlayerCheckerType = FirstPlayer.MyFigureColor;
        	if (History != null)
        	{
        		lastSavedData.History = History.toString();
        	}
		}
	}

	public void BeginGame(FigureColor firstPlayerType) throws Exception
	{
		super.BeginGame(firstPlayerType, firstPlayerType == FigureColor.BLACK, 0);
        // The engine starts from the board's own cells, with the side letter set by whose turn it
        // is after the base BeginGame.
        Engine = new ReversiEngineExtender(data.SaveToString(TurnCheckerType == FigureColor.WHITE));
    	PossibleMoves = Engine.GetPossibleMoves();
        SaveData(true);
        // Called last so a computer player's thread finds the engine and legal moves already set.
        CurrentPlayer.NotifyAboutYourTurn();
	}

    public void BeginGame(FigureColor firstPlayerType, boolean gameBeginFirstPlayer) throws Exception
    {
        super.BeginGame(firstPlayerType, gameBeginFirstPlayer, 0);
        Engine = new ReversiEngineExtender(data.SaveToString(TurnCheckerType == FigureColor.WHITE));
        PossibleMoves = Engine.GetPossibleMoves();
        SaveData(true);
        CurrentPlayer.NotifyAboutYourTurn();
    }

	/**
	 * Returns the legal move whose target is that square, or null when there is none.
	 */
	public ReversiFigureMove FindMoveByPosition(BoardPosition to)
	{
		for (ReversiFigureMove move : PossibleMoves)
		{
			if (move.ToPos.IsEqual(to))
			{
				return move;
			}
		}
		return null;
	}
	
	/**
	 * An exception from the engine leaves Result as it was. Status becomes Ended and OnGameEnd
	 * fires only for a decided result.
	 */
	private BoardGameStatus CheckGameStatus()
    {
		try
		{
			Result = Engine.CheckGameResult(PossibleMoves.size() > 0);
		}
		catch (Exception e)
		{
			
		}
		 if(Result == BoardGameResult.Draw ||
		        Result == BoardGameResult.BlacksWin ||
		        Result == BoardGameResult.WhitesWin)
        {
            Status = BoardGameStatus.Ended;
            if(OnGameEnd != null)
            {
                OnGameEnd.OnBoardGameEnd(Result);
            }
        }
    	return Status;
    }

	/**
	 * Returns false and does nothing unless the game is started and the square is among the legal
	 * moves.
	 */
	public boolean PerformMove(BoardPosition to)
	{
		boolean performed = false;
		if (Status == BoardGameStatus.Started)
		{
			ReversiFigureMove move = FindMoveByPosition(to);
			if (move != null)
			{
				// Board string from before the move, handed to OnMovePerformed.
				String oldData = data.SaveToString(TurnCheckerType == FigureColor.WHITE);
				try 
				{
					Engine.PerformMove(move);
					// The board cells are rebuilt from the engine's string, so the discs the
					// engine flipped appear in the board data.
					data.SetData(Engine.GetBoardData());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				History.AddMove(move);
				// The turn changes before the snapshot so the saved side letter is the side now to
				// move.
				ChangeTurn();
				SaveData(true);
				PossibleMoves = Engine.GetPossibleMoves();
				// The side to move has no legal move on a non-full board: pass the turn
				if (PossibleMoves.size() == 0 && Engine.GetBoard().getDiscCount() < 64)
				{
					Engine.SkipMove();
					// After the turn change this color is the side that cannot move, so the pass
					// is recorded under it.
					History.AddMove(ReversiFigureMove.NullMove(TurnCheckerType));
					data.SetData(Engine.GetBoardData());
					// The turn returns to the player who just moved. If that side also has no
					// move, the empty PossibleMoves makes CheckGameStatus end the game.
					ChangeTurn();
					SaveData(true);
					PossibleMoves = Engine.GetPossibleMoves();
					if (OnMoveSkipped != null)
					{
						// Here the opponent of the current player is the one who passed.
						OnMoveSkipped.OnMoveSkipped(getOpponentOfCurrentPlayer());
					}
				}
				if (OnMovePerformed != null)
				{
					// Without a pass the opponent is the player who just moved; after a pass it is
					// the passing player.
					OnMovePerformed.OnMovePerformed(move, getOpponentOfCurrentPlayer(), oldData);
				}
				// The next player is only prompted while the game goes on, so no computer thread
				// starts after the end.
				if (CheckGameStatus() != BoardGameStatus.Ended)
				{
					CurrentPlayer.NotifyAboutYourTurn();
				}
				performed = true;
			}
		}
		return performed;
	}

	public boolean IsMovePossible(BoardPosition to)
	{
		boolean possible = false;
		if (Status == BoardGameStatus.Started)
		{
			for (ReversiFigureMove move : PossibleMoves)
			{
				if (move.ToPos.IsEqual(to))
				{
					possible = true;
					break;
				}
			}			
		}
		return possible;
	}

	public void TerminateGame()
	{
		Status = BoardGameStatus.Ended;
		OnGameEnd = null;
		OnMovePerformed = null;
		OnMoveUndone = null;
	}

	public void UndoLastMove() 
	{
	}
	
	/**
	 * Needs at least two history entries. It undoes the newest move, then, while the engine
	 * reports the last move was a pass, undoes that pass and the move before it, then undoes one
	 * more. For example, history X, A, pass, B loses B, the pass, A and X.
	 */
	public void UndoTwoLastMoves()
	{
		if (History.Moves.size() > 1)
		{
			FirstPlayer.IsSequanceCorrupted = true;
	        SecondPlayer.IsSequanceCorrupted = true;
	        String oldData = data.SaveToString(TurnCheckerType == FigureColor.WHITE);	        
	        try
	        {
	        	Engine.UndoMove();
	        	History.RemoveLastMove();
	        	// Skipped turns are undone together with the move before them
	        	while (Engine.GetBoard().wasLastMoveNull())
	        	{
		        	Engine.UndoMove();
		        	History.RemoveLastMove();
	        		Engine.UndoMove();
		        	History.RemoveLastMove();
	        	}
	        	Engine.UndoMove();
	        	History.RemoveLastMove();
	        	data.SetData(Engine.GetBoardData());
	        }
	        catch(Exception e) {}
	        // An ended game becomes playable again after rewinding.
	        if (Status == BoardGameStatus.Ended) 
	        {
	        	Status = BoardGameStatus.Started;
	        }
	        PossibleMoves = Engine.GetPossibleMoves();
	        if (OnMoveUndone != null)
			{
				// Listeners get no move or player, only the board string from before the undo.
				OnMoveUndone.OnMoveUndone(null, null, oldData);
			}
		}
	}
}
