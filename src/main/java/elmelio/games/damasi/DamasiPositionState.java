/*
 * Holds a checker and queen tally for each colour, counted by scanning a board, and turns the pair
 * into a score for one side. The score is that side's rating minus the opponent's, or a
 * near-extreme value once one side has no checkers left.
 */
package elmelio.games.damasi;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.ICheckersPositionState;

/// Position state class
/** Represents the states of both Checkers players in a position.*/
public class DamasiPositionState implements ICheckersPositionState
{
	/// Whites state
	public DamasiPlayerState WhitesState;

	/// Blacks state
	public DamasiPlayerState BlacksState;

	protected DamasiPositionState()
	{
	}

	public DamasiPositionState( CheckersBoardData checkersBoard )
	{
		this.WhitesState = new DamasiPlayerState( checkersBoard, FigureColor.WHITE );
		this.BlacksState = new DamasiPlayerState( checkersBoard, FigureColor.BLACK );
	}

	public DamasiPlayerState GetPlayerState( FigureColor checkerType )
	{
		// Any colour other than BLACK, including null, maps to the white state.
		return ( checkerType == FigureColor.BLACK ) ? this.BlacksState : this.WhitesState;
	}

	public int GetValue( FigureColor checkerType, int step )
	{
		return checkerType == FigureColor.BLACK
				? BlacksState.GetValue( WhitesState, step )
				: WhitesState.GetValue( BlacksState, step );
	}

	@Override
	public int GetValue( FigureColor checkerType )
	{
		return GetValue( checkerType, 0 );
	}

	/**
	 * Recounts both tallies from the given board, replacing the earlier ones, before scoring.
	 */
	public int GetValue( CheckersBoardData checkersBoard, FigureColor checkerType )
	{
		this.WhitesState = new DamasiPlayerState( checkersBoard, FigureColor.WHITE );
		this.BlacksState = new DamasiPlayerState( checkersBoard, FigureColor.BLACK );
		return GetValue( checkerType );
	}

	@Override
	public String toString()
	{
		return "W: " + this.WhitesState.toString() + " B: " + this.BlacksState.toString();
	}
}
