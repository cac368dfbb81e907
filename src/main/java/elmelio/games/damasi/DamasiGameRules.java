package elmelio.games.damasi;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerMoveOrientation;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.rcheckers.RChGameRules;

public class DamasiGameRules extends RChGameRules
{
	public DamasiGameRules( CheckersBoardData boardData ) throws Exception
	{
		super( boardData );
	}

	@Override
	public BoardGameResult CheckGameResult( List<CheckerMove> moves, FigureColor currentCheckerType, CheckersGameHistory gameHistory )
	{
		// With no legal moves, the side to move loses; any color other than BLACK or WHITE falls
		// through to moves.get(0), which throws on the empty list.
		if( moves.size() == 0 )
		{
			if( currentCheckerType == FigureColor.BLACK )
			{
				return BoardGameResult.WhitesWin;
			}
			else if( currentCheckerType == FigureColor.WHITE )
			{
				return BoardGameResult.BlacksWin;
			}
		}

		BoardGameResult result;

		// Only the first move is checked, since GetPossibleMovesInternal returns either all beat
		// moves or all simple moves, never a mix.
		if( moves.get( 0 ).Type == FigureMoveType.BeatMove )
		{
			result = BoardGameResult.Undefined;
		}
		else
		{
			int repetitionCount = gameHistory != null ? gameHistory.getLastRepetition() : 0;
			// The repetition count is stored on the board data even when no draw results, so later
			// code can read the latest value.
			this.data.repetitionCount = repetitionCount;

			if( repetitionCount >= 3 )
			{
				result = BoardGameResult.Draw;
			}
			else
			{
				DamasiPositionState situation = new DamasiPositionState( this.data );

				// The move limit applies only while DrawEstimateCounter is -1, and only once the
				// history holds more than 181 entries.
				if(	gameHistory != null
						&& this.data.DrawEstimateCounter == -1
						&& gameHistory.size() > 181 )
				{
					// Draw by move limit
					result = BoardGameResult.Draw;
				}
				else if( situation.WhitesState.TotalCheckers == 1 && situation.BlacksState.TotalCheckers == 1 )
				{
					result = BoardGameResult.Draw;
				}
				else
				{
					result = BoardGameResult.Undefined;
				}
			}
		}

		return result;
	}

	/// Makes specified move
	/** Makes specified move and returns list of possible next moves from the move destination.
	 *
	 * @param moveToMake Move to make.
	 * @param getNextMovesList Whether to return list of next moves from destination.
	 * @return List of next moves.
	 */
	@Override
	public List<CheckerMove> MakeSingleMove( CheckerMove moveToMake, boolean getNextMovesList ) throws Exception
	{
		if( moveToMake == null )
		{
			throw new Exception( "Argument exception" );
		}

		List<CheckerMove> nextMovesList = null;

		switch( moveToMake.Type )
		{
		case SimpleMove:
			// Make simple move
			this.data.GetCell( moveToMake.ToPos ).setChecker( this.data.GetCell( moveToMake.FromPos ).getChecker() );
			this.data.GetCell( moveToMake.FromPos ).RemoveChecker();

			if( moveToMake.WasUpgraded )
			{
				this.data.GetCell( moveToMake.ToPos ).UpgradeChecker();
			}
			break;
		case BeatMove:
			// Make beat move
			this.data.GetCell( moveToMake.ToPos ).setChecker( this.data.GetCell( moveToMake.FromPos ).getChecker() );
			this.data.GetCell( moveToMake.FromPos ).RemoveChecker();
			this.data.GetCell( moveToMake.BeatPos ).RemoveChecker();

			if( moveToMake.WasUpgraded )
			{
				this.data.GetCell( moveToMake.ToPos ).UpgradeChecker();
			}

			// An upgraded checker ends the capture chain, so no continuation is computed for it.
			if( getNextMovesList && !moveToMake.WasUpgraded )
			{
				// Calculate next possible moves
				nextMovesList = GetPossibleMoves(
						this.data.GetCell( moveToMake.ToPos ).getChecker().Color,
					this.data.GetCell( moveToMake.ToPos ),
					new CheckerMoveOrientation( moveToMake ) );

				// A continuation exists only if the destination can beat again; a list that holds
				// only simple moves means the chain is over, so null is returned.
				if( nextMovesList.size() == 0
						|| ( nextMovesList.size() > 0
						&& nextMovesList.get( 0 ).Type == FigureMoveType.SimpleMove ) )
				{
					nextMovesList = null;
				}
			}

			break;
		default:
			throw new Exception();
		}

		return nextMovesList;
	}

	/// Gets possible checker moves
	/** Gets possible checker moves and routes (beat move sequences) that can be made.
	 *
	 * @param checkerType Checker type.
	 * @return List of possible moves and routes.
	 */
	public List<CheckerRoutedMove> GetPossibleRoutedMoves( FigureColor checkerType ) throws Exception
	{
		return GetPossibleRoutedMovesInternal( checkerType, null, null );
	}

	/**
	 * When cellToCheck and lastBeatMoveOrientation are given, only continuations from that cell
	 * are routed, in directions other than straight back.
	 */
	public List<CheckerRoutedMove> GetPossibleRoutedMovesInternal( FigureColor checkerType, CheckersBoardCell cellToCheck, CheckerMoveOrientation lastBeatMoveOrientation ) throws Exception
	{
		List<CheckerRoutedMove> possibleRoutedMoves = new ArrayList<CheckerRoutedMove>();

		List<CheckerMove> possibleMoves = GetPossibleMovesInternal( checkerType, cellToCheck, lastBeatMoveOrientation );

		for( CheckerMove move : possibleMoves )
		{
			if( move.Type == FigureMoveType.SimpleMove )
			{
				CheckerRoutedMove rMove = new CheckerRoutedMove();
				rMove.Items.add( move );
				possibleRoutedMoves.add( rMove );
			}
			else
			{
				// Get beat route moves
				List<CheckerRoutedMove> list = GetPossibleRoutedBeatMoves( move );

				possibleRoutedMoves.addAll( list );
			}
		}

		// If there are beat moves in list - filter only long ones
		if( possibleRoutedMoves.size() > 0
				&& possibleRoutedMoves.get( 0 ).Items.get( 0 ).Type == FigureMoveType.BeatMove )
		{
			FilterLongesRoutedMoves( possibleRoutedMoves );
		}

		return possibleRoutedMoves;
	}


	/// Calculates list of possible routed beat moves from initial beat move
	/** The method calculates list of all possible routed beat moves starting from the initial move.
	 *
	 * @param beatMove Initial beat move.
	 * @return List of possible routed beat moves.
	 */
	protected List<CheckerRoutedMove> GetPossibleRoutedBeatMoves( CheckerMove beatMove ) throws Exception
	{
		return GetPossibleRoutedBeatMovesInternal( beatMove );
	}

	protected List<CheckerRoutedMove> GetPossibleRoutedBeatMovesInternal( CheckerMove beatMove ) throws Exception
	{
		List<CheckerRoutedMove> list = new ArrayList<CheckerRoutedMove>();
		List<CheckerMove> nextMoves;

		// During the search an upgrade is suppressed so the piece can keep beating as a plain
		// checker; the flag is restored only when no continuation follows, so a promotion stays
		// only on a route's last step.
		if( beatMove.WasUpgraded )
		{
			beatMove.WasUpgraded = false;
			// Temp make move for calculating possible further moves
			nextMoves = MakeSingleMove( beatMove );
			if( nextMoves == null
				|| nextMoves.size() == 0  )
			{
				beatMove.WasUpgraded = true;
			}

		}
		else
			// Make move and calculate possible further moves
		nextMoves = MakeSingleMove( beatMove );


		// Get list of further moves starting from this move
		if( nextMoves != null )
		{
			// Iterate through further move variants
			for( CheckerMove move : nextMoves )
			{
				// Get further moves sequences of this further move
				List<CheckerRoutedMove> innerMoves = GetPossibleRoutedBeatMovesInternal( move );

				// Append further beat sequences to this move
				for( CheckerRoutedMove riMove : innerMoves )
				{
					CheckerRoutedMove rNewMove = new CheckerRoutedMove();
					// Each route is rebuilt as this move followed by one continuation, so two
					// continuations give two separate full routes.
					rNewMove.Items.add( beatMove ); // Add this move to begin of the route
					rNewMove.Items.addAll( riMove.Items );

					// Add this route to the list
					list.add( rNewMove );
				}
			}
		}
		else
		{
			// This is the move that ends routed move
			CheckerRoutedMove rNewMove = new CheckerRoutedMove( beatMove );
			list.add( rNewMove );
		}


		// Undo move maked for calculating further possible moves
		UndoMove( beatMove );

		return list;
	}

	/// Gets possible checker moves
	/** Gets possible checker moves that can be made with current board data.
	 *
	 * @param checkerType Checker type.
	 * @param cellToCheck Cell to check (optional).
	 * @return List of possible moves.
	 */
	@Override
	public List<CheckerMove> GetPossibleMoves( FigureColor checkerType, CheckersBoardCell cellToCheck, CheckerMoveOrientation lastBeatMoveOrientation )
	{
		List<CheckerRoutedMove> routedList = null;

		// Any exception leaves routedList null, and GetPossibleMovesByRouted then gets null.
		try
		{
			routedList = GetPossibleRoutedMovesInternal( checkerType, cellToCheck, lastBeatMoveOrientation );
		}
		catch( Exception ex )
		{
		}

		return GetPossibleMovesByRouted( routedList );
	}

	public List<CheckerMove> GetPossibleMovesInternal( FigureColor checkerType, CheckersBoardCell cellToCheck, CheckerMoveOrientation lastBeatMoveOrientation )
	{
		// With no cellToCheck, every cell on the board is scanned.
		List<CheckersBoardCell> list = this.data.CellList;
		if( cellToCheck != null )
		{
			list = new ArrayList<CheckersBoardCell>();
			list.add( cellToCheck );
		}

		List<CheckerMove> simpleMoves = new ArrayList<CheckerMove>();
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();

		for( CheckersBoardCell fromCell : list )
		{
			Checker fromChecker = fromCell.getChecker();

			if( fromChecker == null
					|| fromChecker.Color != checkerType )
			{
				continue;
			}

			if( !fromChecker.IsQueen )
			{
				// Define checker iterate by Y correlation to its checker type
				int direction = this.data.GetCheckerOrientation( checkerType ).value();

				beatMoves.addAll( GetPossibleCheckerBeatMoves( fromCell, checkerType, lastBeatMoveOrientation ) );

				// beatMoves accumulates over all cells, so once any piece can beat, simple moves
				// are skipped for every piece scanned after it.
				if( beatMoves.size() == 0
						&& lastBeatMoveOrientation == null )
				{
					// A plain checker steps straight forward or sideways, never diagonally and
					// never backward.
					BoardPosition toPos = fromCell.Position.Translate( 0, direction );

					if( this.data.IsPositionCorrect( toPos ) )
					{
						if( this.data.GetCell( toPos ).getChecker() == null )
						{
							// Simple move to empty cell
							simpleMoves.add( new CheckerMove( this.data, fromCell.Position, toPos, FigureMoveType.SimpleMove ) );
						}
					}

					toPos = fromCell.Position.Translate( -1, 0 );

					if( this.data.IsPositionCorrect( toPos ) )
					{
						if( this.data.GetCell( toPos ).getChecker() == null )
						{
							// Simple move to empty cell
							simpleMoves.add( new CheckerMove( this.data, fromCell.Position, toPos, FigureMoveType.SimpleMove ) );
						}
					}

					toPos = fromCell.Position.Translate( 1, 0 );

					if( this.data.IsPositionCorrect( toPos ) )
					{
						if( this.data.GetCell( toPos ).getChecker() == null )
						{
							// Simple move to empty cell
							simpleMoves.add( new CheckerMove( this.data, fromCell.Position, toPos, FigureMoveType.SimpleMove ) );
						}
					}
				}

			}
			else
			{
				// Iterate in correlation of direction we came to this checker, and don't iterate through
				// direction we have visited last time, because there is no reason in this (beating again our last turned checker)

				if( lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation( -1, 0 ) )
				{
					// Iterate left -->
					beatMoves.addAll( GetPossibleQueenBeatMoves( checkerType, fromCell, -1, 0 ) );
				}

				if( lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation( 1, 0 ) )
				{
					// Iterate right -->
					beatMoves.addAll( GetPossibleQueenBeatMoves( checkerType, fromCell, 1, 0 ) );
				}

				if( lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation( 0, 1 ) )
				{
					// Iterate up -->
					beatMoves.addAll( GetPossibleQueenBeatMoves( checkerType, fromCell, 0, 1 ) );
				}

				if( lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation( 0, -1 ) )
				{
					// Iterate down -->
					beatMoves.addAll( GetPossibleQueenBeatMoves( checkerType, fromCell, 0, -1 ) );
				}

				// Simple moves are offered only at the start of a turn; during a capture chain,
				// only beats count.
				if( beatMoves.size() == 0 && lastBeatMoveOrientation == null ) // Add simple moves only if there was no last move (beginning of begin move series)
				{
					// Get simple moves in four directions, when there are no beatMoves

					// Right simple moves -->
					simpleMoves.addAll( GetPossibleQueenSimpleMoves( fromCell, 1, 0 ) );

					// Left simple moves <--
					simpleMoves.addAll( GetPossibleQueenSimpleMoves( fromCell, -1, 0 ) );

					// Down simple moves <--
					simpleMoves.addAll( GetPossibleQueenSimpleMoves( fromCell, 0, -1 ) );

					// Up simple moves -->
					simpleMoves.addAll( GetPossibleQueenSimpleMoves( fromCell, 0, 1 ) );
				}
			}
		}

		// Captures are compulsory: if any beat exists, simple moves are discarded.
		if( beatMoves.size() <= 0 )
		{
			// No beat locations
			beatMoves = simpleMoves;
		}

		return beatMoves;
	}

	protected List<CheckerMove> GetPossibleQueenSimpleMoves( CheckersBoardCell cell, int xToTranslate, int yToTranslate )
	{
		List<CheckerMove> simpleMoves = new ArrayList<CheckerMove>();
		BoardPosition toPos = cell.Position.Translate( xToTranslate, yToTranslate );

		while( this.data.IsPositionCorrect( toPos ) )
		{
			// Check whether this cell is empty
			if( this.data.GetCell( toPos ).getChecker() == null )
			{
				simpleMoves.add( new CheckerMove( this.data, cell.Position, toPos, FigureMoveType.SimpleMove ) );

				// Move distance and loop
				toPos = toPos.Translate( xToTranslate, yToTranslate );
			}
			else
			{
				break;
			}
		}

		return simpleMoves;
	}

	/**
	 * Among landing squares behind a captured piece, those from which another beat is possible are
	 * preferred; if none allows a further beat, all landing squares are kept.
	 */
	protected List<CheckerMove> GetPossibleQueenBeatMoves( FigureColor checkerType, CheckersBoardCell fromCell,
			int xTrans, int yTrans )
	{
		List<CheckerMove> allMoves = GetPossibleQueenOrientedBeatMoves( checkerType, fromCell, xTrans, yTrans );

		List<CheckerMove> filteredMoves = new ArrayList<CheckerMove>();

		for( CheckerMove move : allMoves )
		{
			// Search further beat moves after this move
			CheckersBoardCell toCell = this.data.GetCell( move.ToPos );

			List<CheckerMove> innerMoves = new ArrayList<CheckerMove>();

			// The next beat is searched in the same direction and both perpendicular ones; the
			// reverse direction is left out.
			if( xTrans == -1 && yTrans == 0 )
			{
				// Search for moves in the three directions, without the last inverse beat move direction
				innerMoves.addAll( GetPossibleQueenOrientedBeatMoves( checkerType, toCell, -1, 0 ) );
				innerMoves.addAll( GetPossibleQueenOrientedBeatMoves( checkerType, toCell, 0, 1 ) );
				innerMoves.addAll( GetPossibleQueenOrientedBeatMoves( checkerType, toCell, 0, -1 ) );
			}
			else if( xTrans == 1 && yTrans == 0 )
			{
				// Search for moves in the three directions, without the last inverse beat move direction
				innerMoves.addAll( GetPossibleQueenOrientedBeatMoves( checkerType, toCell, 1, 0 ) );
				innerMoves.addAll( GetPossibleQueenOrientedBeatMoves( checkerType, toCell, 0, 1 ) );
				innerMoves.addAll( GetPossibleQueenOrientedBeatMoves( checkerType, toCell, 0, -1 ) );
			}
			else if( xTrans == 0 && yTrans == -1 )
			{
				// Search for moves in the three directions, without the last inverse beat move direction
				innerMoves.addAll( GetPossibleQueenOrientedBeatMoves( checkerType, toCell, 0, -1 ) );
				innerMoves.addAll( GetPossibleQueenOrientedBeatMoves( checkerType, toCell, 1, 0 ) );
				innerMoves.addAll( GetPossibleQueenOrientedBeatMoves( checkerType, toCell, -1, 0 ) );
			}
			else if( xTrans == 0 && yTrans == 1 )
			{
				// Search for moves in the three directions, without the last inverse beat move direction
				innerMoves.addAll( GetPossibleQueenOrientedBeatMoves( checkerType, toCell, 0, 1 ) );
				innerMoves.addAll( GetPossibleQueenOrientedBeatMoves( checkerType, toCell, 1, 0 ) );
				innerMoves.addAll( GetPossibleQueenOrientedBeatMoves( checkerType, toCell, -1, 0 ) );
			}

			if( innerMoves.size() > 0 )
			{
				// Add this move as single, only if further moves from it can be done
				filteredMoves.add( move );
			}
		}

		if( filteredMoves.size() > 0 )
		{
			// Filter moves only to those that can have further moves separately
			allMoves = filteredMoves;
		}

		return allMoves;
	}

	/**
	 * The scan passes through empty cells to the first opponent piece. Every empty cell after it,
	 * up to the next occupied cell, is a landing square; the scan stops on a piece of its own
	 * color.
	 */
	protected List<CheckerMove> GetPossibleQueenOrientedBeatMoves( FigureColor checkerType, CheckersBoardCell fromCell,
			int x, int y )
	{
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();

		BoardPosition beatPos = null;

		// Iterate check cells
		BoardPosition iPos = fromCell.Position.Translate( x, y );

		// Loop while can move and cell not have my checker
		while( this.data.IsPositionCorrect( iPos )
				&& ( this.data.GetCell( iPos ).getChecker() == null
				|| this.data.GetCell( iPos ).getChecker().Color != checkerType ) )
		{
			if( beatPos == null )
			{
				// Check first cell with opponent checkers

				if( this.data.GetCell( iPos ).getChecker() != null
						&& this.data.GetCell( iPos ).getChecker().getOpponentCheckerType() == checkerType )
				{
					beatPos = iPos;
				}
			}
			else
			{
				// Check empty cells behind first occurred checker
				if( this.data.GetCell( iPos ).getChecker() == null )
				{
					beatMoves.add( new CheckerMove( this.data, fromCell.Position, iPos, FigureMoveType.BeatMove, beatPos ) );
				}
				else
				{
					// Found second non-empty cell
					break;
				}
			}

			// Move to next cell
			iPos = iPos.Translate( x, y );
		}

		return beatMoves;
	}

	/// <summary>
	/// Gets possible beat moves of specified checker
	/// </summary>
	/// <param name="fromCell">Checker starting cell</param>
	/// <param name="color">Checker type</param>
	/// <param name="lastBeatMoveOrientation">Next beat could not be performed directly inside inverse previous beat direction. But can be in other directions only.</param>
	/// <returns>List of possible beat moves</returns>
	protected List<CheckerMove> GetPossibleCheckerBeatMoves( CheckersBoardCell fromCell, FigureColor color, CheckerMoveOrientation lastBeatMoveOrientation )
	{
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();

		// direction is the checker's forward Y step, taken from the board orientation for this
		// color.
		int direction = this.data.GetCheckerOrientation( color ).value();

		CheckerMove move;

		// Check available "front"/"back" beats possibility
		if( lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation( 0, direction ) )
		{
			BoardPosition toPos = fromCell.Position.Translate( 0, direction * 2 );
			BoardPosition beatPos = fromCell.Position.Translate( 0, direction );

			move = CheckPossibleCheckerBeatMove( color, fromCell.Position, beatPos, toPos );

			if( move != null )
			{
				beatMoves.add( move );
			}
		}

		// Check available "right" beats possibility
		if( lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation( 1, 0 ) )
		{
			BoardPosition toPos = fromCell.Position.Translate( 2, 0 );
			BoardPosition beatPos = fromCell.Position.Translate( 1, 0 );

			move = CheckPossibleCheckerBeatMove( color, fromCell.Position, beatPos, toPos );

			if( move != null )
			{
				beatMoves.add( move );
			}
		}

		// Check available "left" beats possibility
		if( lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation( -1, 0 ) )
		{
			BoardPosition toPos = fromCell.Position.Translate( -2, 0 );
			BoardPosition beatPos = fromCell.Position.Translate( -1, 0 );

			move = CheckPossibleCheckerBeatMove( color, fromCell.Position, beatPos, toPos );

			if( move != null )
			{
				beatMoves.add( move );
			}
		}

		return beatMoves;
	}

	/// Checks whether checker can perform "beat" step
	/** Checks whether checker can perform "beat" step.
	 * Return new move object, if it's possible for checker to beat opponent checker.
	 *
	 * @param checkerType Checker type that is going to make move.
	 * @param fromPos Checker start position.
	 * @param beatPos Beat cell position.
	 * @param toPos Checker destination position.
	 * @return Instance of checker move (possible beat move), or null.
	 */
	protected CheckerMove CheckPossibleCheckerBeatMove( FigureColor checkerType, BoardPosition fromPos,
			BoardPosition beatPos, BoardPosition toPos )
	{
		// Only toPos is bounds-checked; beatPos lies between fromPos and toPos, so it is on the
		// board whenever toPos is.
		return (
				data.IsPositionCorrect( toPos )
						&& data.GetCell( beatPos ).getChecker() != null
						&& data.GetCell( toPos ).getChecker() == null
						&& data.GetCell( beatPos ).getChecker().getOpponentCheckerType() == checkerType
		)
				? new CheckerMove( data, fromPos, toPos, FigureMoveType.BeatMove, beatPos )
				: null;
	}


}
