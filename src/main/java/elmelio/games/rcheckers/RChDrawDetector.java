/*
 * Decides whether a checkers position counts as a draw and keeps a draw-estimate countdown on the
 * board data. It stores the history's last repetition count on the data. Below three repetitions
 * it classifies king-only endings: one king against exactly three with the lone king on the
 * central diagonal (L5, counter 11), one against three or more off it (L15, counter 31), or at
 * most five kings split within one (L3, counter 7). Each rule reads piece totals from an
 * RChPositionState built from the same data.
 */
package elmelio.games.rcheckers;

import java.util.List;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.checkers.DrawEstimateType;

public class RChDrawDetector
{
	public static boolean detectDrawSituation(CheckersGameHistory history, CheckersBoardData data)
	{
        // Stays true when repetitions reach three or when DrawEstimateCounter is zero, since
        // neither path below changes it.
        boolean result = true;

		int repCount = history != null ? history.getLastRepetition() : 0;

		data.repetitionCount = repCount;
			
		if (repCount < 3)
		{
			RChPositionState positionState = new RChPositionState(data);

            if (data.DrawEstimateCounter != 0)
            {
                // -1 means no estimate is active; the rules are tried in the order L5, L15, L3,
                // and the first match sets the counter, the type and the changed flag.
                if (data.DrawEstimateCounter == -1)
                {
				    if (CheckDrawLeftMovesL5(data, positionState))
				    {
                        data.DrawEstimateCounter = 11;
					    data.DrawEstimateChanged = true;
					    data.DrawEstimate = DrawEstimateType.L5;
				    }
                    else if (CheckDrawLeftMovesL15(data, positionState))
				    {
                        data.DrawEstimateCounter = 31;
					    data.DrawEstimateChanged = true;
					    data.DrawEstimate = DrawEstimateType.L15;
				    }
                    else if (CheckDrawLeftMovesL3(positionState))
				    {
					    data.DrawEstimateCounter = 7;
					    data.DrawEstimateChanged = true;
					    data.DrawEstimate = DrawEstimateType.L3;
				    }
                }
                else
                {
                    // With an estimate already active, a rule fires only if it names a different
                    // type, so an unchanged ending does not restart the countdown.
                    if (data.DrawEstimate != DrawEstimateType.L5 && CheckDrawLeftMovesL5(data, positionState))
                    {
                        data.DrawEstimateCounter = 11;
                        data.DrawEstimateChanged = true;
                        data.DrawEstimate = DrawEstimateType.L5;
                    }
                    else if (data.DrawEstimate != DrawEstimateType.L15 && CheckDrawLeftMovesL15(data, positionState))
                    {
                        data.DrawEstimateCounter = 31;
                        data.DrawEstimateChanged = true;
                        data.DrawEstimate = DrawEstimateType.L15;
                    }
                    else if (data.DrawEstimate != DrawEstimateType.L3 && CheckDrawLeftMovesL3(positionState))
                    {
                        data.DrawEstimateCounter = 7;
                        data.DrawEstimateChanged = true;
                        data.DrawEstimate = DrawEstimateType.L3;
                    }
                }

                // Example: a counter still at -1 after the checks with 200 history entries gives
                // true; 150 entries, or any counter other than -1, gives false.
                if ((history != null) && (data.DrawEstimateCounter == -1) && (history.size() > 181))
                    result = true;
                else
                    result = false;
            }
		}

        return result;
	}

	protected static boolean CheckDrawLeftMovesL3(RChPositionState positionState)
	{
		// Example: no men and 3 kings against 2 gives a total of 5 and a difference of 1, so this
		// returns true; 4 kings against 2 fails both tests.
		return 
			positionState.BlacksState.GetTotalSimpleCheckers() == 0
			&& positionState.WhitesState.GetTotalSimpleCheckers() == 0
			&& positionState.WhitesState.TotalQueens + positionState.BlacksState.TotalQueens <= 5
			&& Math.abs(positionState.WhitesState.TotalQueens - positionState.BlacksState.TotalQueens) <= 1;
	}

	protected static boolean CheckDrawLeftMovesL5(CheckersBoardData data, RChPositionState positionState)
	{
		if (positionState.BlacksState.GetTotalSimpleCheckers() == 0
			&& positionState.BlacksState.TotalQueens == 1
			&& positionState.WhitesState.GetTotalSimpleCheckers() == 0
			&& positionState.WhitesState.TotalQueens == 3)
		{
			// The first cell returned for the lone side's color is taken as its king's position.
			List<CheckersBoardCell> loneKingCells = data.GetCellsWithFigures(FigureColor.BLACK);

			return IsCheckerOnCentralRoad(loneKingCells.get(0).Position.HorPos, loneKingCells.get(0).Position.VerPos);
		}
		else
		{
			if (positionState.WhitesState.GetTotalSimpleCheckers() == 0
				 && positionState.WhitesState.TotalQueens == 1
				 && positionState.BlacksState.GetTotalSimpleCheckers() == 0
				 && positionState.BlacksState.TotalQueens == 3)
			{
				List<CheckersBoardCell> loneKingCells = data.GetCellsWithFigures(FigureColor.WHITE);

				return IsCheckerOnCentralRoad(loneKingCells.get(0).Position.HorPos, loneKingCells.get(0).Position.VerPos);
			}
			else
			{
				return false;
			}
		}
	}

	protected static boolean CheckDrawLeftMovesL15(CheckersBoardData data, RChPositionState positionState)
	{
        boolean result = false;

		if (positionState.BlacksState.GetTotalSimpleCheckers() == 0
			&& positionState.BlacksState.TotalQueens == 1
			&& positionState.WhitesState.GetTotalSimpleCheckers() == 0
			&& positionState.WhitesState.TotalQueens >= 3)
		{
			List<CheckersBoardCell> loneKingCells = data.GetCellsWithFigures(FigureColor.BLACK);

			// Requires the lone king off the central diagonal, the opposite of
			// CheckDrawLeftMovesL5, so with exactly three kings at most one of the two rules
			// matches.
			if (!IsCheckerOnCentralRoad(loneKingCells.get(0).Position.HorPos, loneKingCells.get(0).Position.VerPos))
			{
                result = true;
			}
		}
		else
		{
			if (positionState.WhitesState.GetTotalSimpleCheckers() == 0 && positionState.WhitesState.TotalQueens == 1
				&& positionState.BlacksState.GetTotalSimpleCheckers() == 0 && positionState.BlacksState.TotalQueens >= 3)
			{
				List<CheckersBoardCell> loneKingCells = data.GetCellsWithFigures(FigureColor.WHITE);

				if (!IsCheckerOnCentralRoad(loneKingCells.get(0).Position.HorPos, loneKingCells.get(0).Position.VerPos))
				{
                    result = true;
				}
			}
		}

        return result;
	}

	private static boolean IsCheckerOnCentralRoad(int x, int y)
	{
		// True on the diagonal whose coordinates sum to 7, for example (0,7), (3,4) and (7,0).
		return x + y == 7;
	}
}
