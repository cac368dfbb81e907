/*
 * Runs a backgammon game turn by turn on top of BGEngine. BeginGame sets the side to move, builds
 * an engine over the same board and history this judge holds, and then either applies a preset
 * DiceResult or asks the delegate to roll. rollDice records the dice, computes the legal moves and
 * snapshots dice, board and history for UndoLastMove. PerformMove accepts only moves from that
 * list, applies them, uses up the die and then either recomputes the moves or passes the turn once
 * the dice are spent. handleSkipMove passes the turn with a null move when no move is possible.
 */
package elmelio.games.backgammon;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.BoardGameJudge;
import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.FigureColor;
import elmelio.games.board.IBoardGameEndDelegate;

/**
 * This class handles the game progress
 */
public class BGGameJudge extends BoardGameJudge 
{
	/**
	 * Gets the dice result
	 */
	public BGDiceResult DiceResult;

	/**
	 * Holds the data representing the board and it's operations
	 */
	public BGEngine Engine;

	/**
	 * The same board object is handed to both players and to the engine, so moves the engine
	 * performs change what the players see.
	 */
	public BGBoard data;

	/**
	 * Per-colour dice records; the skipped score (pips rolled but not used) also goes here, while
	 * DiceHistory only collects the rolls of both sides.
	 */
	public BGDiceHistory BlackDiceHistory;

	public BGDiceHistory WhiteDiceHistory;

	public BGDiceHistory DiceHistory;

	/// <summary>
	/// Defines the delegate for the method, that handles the game ending
	/// </summary>
	public IBoardGameEndDelegate OnGameEnd;

	/// <summary>
	/// Defines the delegate for the method, that handles the moves between
	/// opponents
	/// </summary>
	public BGMoveDelegate OnMoveChanged;

	/**
	 * Legal single moves for the current dice, replaced after every roll, move and undo; it stays
	 * null until the first roll.
	 */
	public List<BGMove> PossibleMoves;
	
	public List<BGRoutedMove> PossibleRoutedMoves;

	/// <summary>
	/// Gets the game history
	/// </summary>
	public BGGameHistory History;

	public BGGameJudge(BGBoard inputData, BGPlayer firstPlayer, BGPlayer secondPlayer)
	{
		super(firstPlayer, secondPlayer);

		BlackDiceHistory = new BGDiceHistory();
		WhiteDiceHistory = new BGDiceHistory();
		DiceHistory = new BGDiceHistory();
		OnGameEnd = null;
		OnMoveChanged = null;
		PossibleMoves = null;
		PossibleRoutedMoves = null;
		History = new BGGameHistory();

		// by default, the game wasn't started yet,
		// so is set to not started
		Status = BoardGameStatus.NotStarted;

		// the game wasn't finished yet,
		// so the result is undefined
		Result = BoardGameResult.Undefined;

		// Both players get the board and a link back to this judge.
		data = inputData;

		FirstPlayer = firstPlayer;
		((BGPlayer)FirstPlayer).data = inputData;
		((BGPlayer)FirstPlayer).judge = this;

		SecondPlayer = secondPlayer;
		((BGPlayer)SecondPlayer).data = inputData;
		((BGPlayer)SecondPlayer).judge = this;
	}

	protected void SaveData()
	{
		SaveData(true);
	}

	/**
	 * Stores the board, dice and history as strings under the judge's lock; dice are stored as an
	 * empty string before the first roll.
	 */
	protected void SaveData(boolean beginCurrentPlayer)
	{
		synchronized(this) 
		{
			lastSavedData = new SavedData();

			lastSavedData.Data = data.toString();

			lastSavedData.DiceData = DiceResult != null ? DiceResult.toString() : "";

			lastSavedData.FirstPlayerCheckerType = FirstPlayer.MyFigureColor;

			if (History != null) 
			{
				lastSavedData.History = History.toString();
			}
		}
	}

	public BGEngine createEngine(BGBoard data, BGGameHistory history) throws Exception
	{
		return new BGEngine(data, history);
	}

	/**
	 * When a checker is borne off, the die can exceed the pips actually needed, so the real value
	 * is the shorter distance to either board edge; for any other move it is the die itself.
	 */
	public int getRealMoveValue(BGMove move)
	{
		return move.ToPos != BGConstants.POS_COLLECTED ? move.Value : Math.min(BGConstants.POSITIONS - move.FromPos, move.FromPos + 1);
	}

	/**
	 * This begins game
	 */
	public void BeginGame(FigureColor firstPlayerType) throws Exception 
	{
		super.BeginGame(firstPlayerType, firstPlayerType == FigureColor.WHITE, 0);

		// Wtm must follow TurnCheckerType, which the base BeginGame has just set, and ChangeTurn
		// keeps them in step afterwards.
		data.Wtm = TurnCheckerType == FigureColor.WHITE;

		Engine = createEngine(data, History);

		BlackDiceHistory.clear();

		WhiteDiceHistory.clear();

		DiceHistory.clear();

		// just save the data
		SaveData(true);

		// A preset DiceResult is applied at once; otherwise the delegate is asked to roll and is
		// expected to call rollDice.
		if(DiceResult != null) 
		{
			rollDice(DiceResult);
		}
		else 
		{
			handleDice();
		}
	}
	
	/**
	 * Same as the other BeginGame, except the flag passed to the base compares the first player's
	 * colour with the given colour instead of with white.
	 */
	public void BeginGame(FigureColor firstPlayerType, FigureColor gameBeginPlayerColor) throws Exception 
	{
		super.BeginGame(firstPlayerType, firstPlayerType == gameBeginPlayerColor, 0);

		data.Wtm = TurnCheckerType == FigureColor.WHITE;

		Engine = createEngine(data, History);

		BlackDiceHistory.clear();

		WhiteDiceHistory.clear();

		DiceHistory.clear();

		// just save the data
		SaveData(true);

		if(DiceResult != null) 
		{
			rollDice(DiceResult);
		}
		else 
		{
			handleDice();
		}
	}

	/**
	 * Must run while TurnCheckerType is still the colour that rolled, which is why rollDice calls
	 * it first.
	 */
	private void updateDiceHistory()
	{
		if(TurnCheckerType == FigureColor.WHITE)
			WhiteDiceHistory.addValue(DiceResult.valueA, DiceResult.valueB);
		else
			BlackDiceHistory.addValue(DiceResult.valueA, DiceResult.valueB);

		DiceHistory.addValue(DiceResult.valueA, DiceResult.valueB);
	}

	private void updateSkipedDiceHistory(int score)
	{
		if(TurnCheckerType == FigureColor.WHITE)
			WhiteDiceHistory.addSkipedScore(score);
		else
			BlackDiceHistory.addSkipedScore(score);
	}

	private void handleDice()
	{
		if(OnMoveChanged != null)
		{
			OnMoveChanged.onDiceRolling(data.getActiveColor());
		}
	}

	/**
	 * This rolls the dice
	 * @param result - result of rolling
	 * 
	 */
	public void rollDice(BGDiceResult result)
	{
		DiceResult = result;

		updateDiceHistory();

		PossibleMoves = Engine.getPossibleMoves(DiceResult);
		PossibleRoutedMoves = Engine.getPossibleRoutedMoves(DiceResult);

		// Snapshots are taken right after the roll, so UndoLastMove goes back to this point with
		// the full dice and the new move list.
		DiceResult.save();
		data.save();
		History.save();

		if(OnMoveChanged != null)
		{
			OnMoveChanged.onDiceRolled(DiceResult, TurnCheckerType);
		}

		// handleSkipMove returns true when it has already passed the turn, and the current player
		// is only notified otherwise.
		if(!handleSkipMove())
		{
			CurrentPlayer.NotifyAboutYourTurn();
		}
	}

	/**
	 * Returns the first legal move matching both positions, or null; when two dice give the same
	 * from and to, the earlier entry wins.
	 */
	public BGMove FindMoveByPosition(int from, int to)
	{
		BGMove move = null;

		for(BGMove aMove : PossibleMoves)
		{
			if(aMove.FromPos == from && aMove.ToPos == to)
			{
				move = aMove;
				break;
			}
		}

		return move;
	}

	/**
	 * If the rules throw, the error is printed and the previous Result is kept; the move count
	 * passed also counts null moves.
	 */
	private BoardGameStatus CheckGameStatus()
	{
		try
		{
			Result = Engine.checkGameResult(History.Moves.size());
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		if(Result == BoardGameResult.Draw || Result == BoardGameResult.BlacksWin || Result == BoardGameResult.WhitesWin)
		{
			Status = BoardGameStatus.Ended;

			if(OnGameEnd != null)
				OnGameEnd.OnBoardGameEnd(Result);
		}

		return Status;
	}

	@Override
	public void ChangeTurn()
	{
		super.ChangeTurn();

		data.Wtm = TurnCheckerType == FigureColor.WHITE;
	}

	public boolean PerformMove(int from, int to)
	{
		boolean success = false;

		if(Status == BoardGameStatus.Started)
		{
			BGMove move = FindMoveByPosition(from, to);

			if(move != null)
			{
				// The board text from before the move is handed to the delegate so it can show the
				// change.
				String oldData = data.toString();
				
				Engine.performMove(move);

				DiceResult.removeValue(move.Value);

				// Records unused pips; for example, bearing off with a 6 from a checker needing 4
				// adds 2 to the skipped score.
				updateSkipedDiceHistory(move.Value - getRealMoveValue(move));

				History.addMove(move);

				// now save data !
				SaveData(true);

				// All dice used: the turn changes before the delegate call, so the player passed
				// is found relative to the new current player.
				if(DiceResult.totalValues() == 0)
				{
					// turn changes !
					ChangeTurn();

					// and we doesn't have any possible moves yet ...
					PossibleMoves = new ArrayList<BGMove>();
					PossibleRoutedMoves = new ArrayList<BGRoutedMove>();

					if(OnMoveChanged != null)
						OnMoveChanged.onMovePerformed(move, this.getOpponentOfCurrentPlayer(), oldData);

					if(CheckGameStatus() != BoardGameStatus.Ended)
					{
						handleDice();
					}
				}
				else
				{
					// Dice remain, so the moves are recomputed for them; if none are left,
					// handleSkipMove ends the turn.
					PossibleMoves = Engine.getPossibleMoves(DiceResult);
					PossibleRoutedMoves = Engine.getPossibleRoutedMoves(DiceResult);

					if(OnMoveChanged != null)
						OnMoveChanged.onMovePerformed(move, CurrentPlayer, oldData);

					if(CheckGameStatus() != BoardGameStatus.Ended)
					{
						if(!handleSkipMove())
						{
							CurrentPlayer.NotifyAboutYourTurn();
						}
					}
				}

				success = true;
			}
		}

		return success;
	}

	/**
	 * With no legal move, the remaining dice total is counted as skipped and a null move is
	 * logged; then the turn passes, the state is saved and a new roll is requested. It returns
	 * false when moves exist.
	 */
	public boolean handleSkipMove()
	{
		boolean success = true;

		if(PossibleMoves.size() == 0)
		{
			updateSkipedDiceHistory(DiceResult.totalValues());

			History.addMove(BGMove.NullMove(TurnCheckerType));

			ChangeTurn();

			// now save data
			SaveData(true);

			if(OnMoveChanged != null)
				OnMoveChanged.onMoveSkipped(getOpponentOfCurrentPlayer());

			handleDice();
		}

		else
		{
			success = false;
		}

		return success;
	}

	/**
	 * Only true while the game is Started and the from/to pair is in the current move list.
	 */
	public boolean IsMovePossible(int from, int to)
	{
		boolean move = false;

		if(Status == BoardGameStatus.Started)
		{
			for(BGMove aMove : PossibleMoves)
			{
				if(aMove.FromPos == from && aMove.ToPos == to)
				{
					move = true;
					break;
				}
			}
		}

		return move;
	}

	public boolean IsMoveFromPossible(int from)
	{
		boolean move = false;

		if(Status == BoardGameStatus.Started)
		{
			for(BGMove aMove : PossibleMoves)
			{
				if(aMove.FromPos == from)
				{
					move = true;
					break;
				}
			}
		}

		return move;
	}

	/**
	 * Dropping the delegates means no further end or move callbacks are sent after termination.
	 */
	public void TerminateGame()
	{
		Status = BoardGameStatus.Ended;

		// remove delegates
		OnGameEnd = null;
		OnMoveChanged = null;
	}

	/**
	 * Restores the snapshots made in rollDice and rebuilds the move lists from the restored dice;
	 * the delegate gets no move details.
	 */
	public void UndoLastMove()
	{
		DiceResult.restore();
		data.restore();
		History.restore();

		PossibleMoves = Engine.getPossibleMoves(DiceResult);
		PossibleRoutedMoves = Engine.getPossibleRoutedMoves(DiceResult);

		if(OnMoveChanged != null)
		{
			OnMoveChanged.onMoveUndone(null, null, null);
		}
	}

	public void UndoTwoLastMoves()
	{

	}
}
