/*
 * Generates legal moves for this variant by expanding the base rules' single moves into full
 * routes and keeping only the strongest captures. GetPossibleRoutedMovesInternal wraps each simple
 * step as a one-item route and expands each beat move into its chained routes. When the first base
 * move is a beat, FilterDamaRoutedMoves keeps the routes with the most captures and, among those,
 * the most captured queens. GetPossibleMoves hands the filtered routes to
 * GetPossibleMovesByRouted, so single-cell queries follow the same capture priority.
 */
package elmelio.games.dama;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerMoveOrientation;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.echeckers.EChGameRules;

public class DamaGameRules extends EChGameRules
{
	public DamaGameRules(CheckersBoardData data) throws Exception 
    {
    	super(data, true);
    }
	@Override
	public List<CheckerMove> GetPossibleMoves(FigureColor checkerType, CheckersBoardCell cellToCheck, CheckerMoveOrientation lastBeatMoveOrientation) 
	{
		List<CheckerRoutedMove> routedList = null;
		// An exception while building routes leaves routedList null, and that null is passed on as
		// is.
		try
		{
			routedList = GetPossibleRoutedMovesInternal(checkerType, cellToCheck, lastBeatMoveOrientation);
		}
		catch(Exception ex)
		{
			//just incorrect state
		}
		
		return GetPossibleMovesByRouted(routedList);
	}
	@Override
	public List<CheckerRoutedMove> GetPossibleRoutedMoves(FigureColor checkerType) throws Exception 
	{
		return GetPossibleRoutedMovesInternal(checkerType, null, null);
	}
	public List<CheckerRoutedMove> GetPossibleRoutedMovesInternal(FigureColor checkerType, CheckersBoardCell cellToCheck, CheckerMoveOrientation lastBeatMoveOrientation) throws Exception
	{
		List<CheckerRoutedMove> possibleRoutedMoves = new ArrayList<CheckerRoutedMove>();
		
		List<CheckerMove> possibleMoves = GetPossibleMovesInternal(checkerType, cellToCheck, lastBeatMoveOrientation);
		
		for(CheckerMove move : possibleMoves)
		{
			if(move.Type == FigureMoveType.SimpleMove)
			{
				CheckerRoutedMove rMove = new CheckerRoutedMove(move);
				possibleRoutedMoves.add(rMove);
			}
			else
			{
				List<CheckerRoutedMove> list = GetPossibleRoutedBeatMoves(move, true);
				possibleRoutedMoves.addAll(list);
			}
		}
		
		// The capture-priority filter runs only when the first move from the base is a beat.
		if(possibleMoves.size() > 0 && possibleMoves.get(0).Type == FigureMoveType.BeatMove)
			FilterDamaRoutedMoves(possibleRoutedMoves);
		
		return possibleRoutedMoves;
	}
	@Override
	protected CheckerMove CheckPossibleCheckerBeatMove(FigureColor checkerColor, BoardPosition fromPos, BoardPosition beatPos, BoardPosition toPos) 
	{
		if (data.IsPositionCorrect(toPos))
        {
            Checker to = data.GetCell(toPos).getChecker();
            if (to == null)
            {
                Checker beat = data.GetCell(beatPos).getChecker();
                // A capture needs an empty landing cell on the board and an opponent piece on
                // beatPos, and a queen on beatPos can be taken only when the moving piece is
                // itself a queen.
                if (beat != null && beat.getOpponentCheckerType() == checkerColor && (!beat.IsQueen || data.GetCell(fromPos).getChecker().IsQueen))
                    return new CheckerMove(data, fromPos, toPos, FigureMoveType.BeatMove, beatPos);
            }
        }
        return null;
	}
	
	/**
	 * Filters the list in place and treats each route's item count as its number of captures.
	 */
	protected void FilterDamaRoutedMoves(List<CheckerRoutedMove> movesToFilter)
	{
		int maxBeatCount = 0;
		int maxKingCount = 0;
		// The first pass finds the longest route and stores each route's count of captured queens
		// in QueenCount.
		for(CheckerRoutedMove m : movesToFilter)
		{
			maxBeatCount = Math.max(maxBeatCount, m.Items.size());
			int kings = 0;
			for(CheckerMove mm : m.Items)
			{
				if(!mm.BeatChecker.IsQueen)
					continue;

				kings++;
			}	
			m.QueenCount = kings;
		}
		
		int i = 0;
		// Removing by index without advancing i keeps the scan correct as the list shrinks, and
		// maxKingCount is taken only from routes that survive.
		while(i < movesToFilter.size())
		{
			CheckerRoutedMove m = movesToFilter.get(i);
			if(m.Items.size() != maxBeatCount)
				movesToFilter.remove(i);
			else
			{
				maxKingCount = Math.max(m.QueenCount, maxKingCount);
				i++;
			}
		}

		// With routes of 3, 3 and 2 captures holding 1, 0 and 1 queens, the 2-capture route is
		// dropped and maxKingCount becomes 1, so only the first route remains; if no survivor took
		// a queen, all ties on length stay.
		if(movesToFilter.size() <= 1 || maxKingCount <= 0)
			return;

		i = 0;
		while(i < movesToFilter.size())
		{
			CheckerRoutedMove m = movesToFilter.get(i);
			if(m.QueenCount != maxKingCount)
				movesToFilter.remove(i);
			else
				i++;
		}
		
	}
}
