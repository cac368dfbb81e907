/*
 * Abstract base for a rule set working on one CheckersBoardData: subclasses generate legal single
 * and routed moves, apply and undo them, score positions and decide results. The base adds helpers
 * built on those: a winner test over CheckGameResult, a filter that keeps only the longest routed
 * moves, a reduction of routes to their distinct first steps, and the move counters stored on the
 * board. data must be set before the counters are used.
 */
package elmelio.games.checkers;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;

public abstract class CheckersGameRules
{
	public CheckersBoardData data;
	
	public abstract BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves, FigureColor checkerType, CheckersGameHistory history);

	public boolean IsCheckerWinner(List<CheckerMove> possibleMoves, FigureColor checkerType, CheckersGameHistory history)
	{
		BoardGameResult result = CheckGameResult(possibleMoves, checkerType, history);
		
		// True only when the result names the colour passed in; a draw or an open game gives
		// false.
		return (checkerType == FigureColor.BLACK && result == BoardGameResult.BlacksWin) || (checkerType == FigureColor.WHITE && result == BoardGameResult.WhitesWin);		
	}
	
	// keeps only the routed moves with the greatest number of steps
	protected void FilterLongesRoutedMoves(List<CheckerRoutedMove> movesToFilter)
	{
		// Starting at 0 means an empty list stays empty; with route lengths 1, 3 and 3 the two
		// 3-step routes remain.
		int maxBeatCount = 0;
		for (CheckerRoutedMove m : movesToFilter)
			maxBeatCount = Math.max(maxBeatCount, m.Items.size());
		
		// The index advances only when an entry is kept, because remove shifts the later entries
		// down.
		for (int i = 0; i < movesToFilter.size(); )
		{
			CheckerRoutedMove m = movesToFilter.get(i);
			if (m.Items.size() != maxBeatCount)
				movesToFilter.remove(i);
			else
				i++;
		}
	}
	
	protected List<CheckerMove> GetPossibleMovesByRouted(List<CheckerRoutedMove> routedList)
	{
		List<CheckerMove> resultList = new ArrayList<CheckerMove>();
		
		// Each route must have at least one step; routes sharing a first step give one entry,
		// matched through CheckerMove's equals.
		for (CheckerRoutedMove m : routedList)
			if (!resultList.contains(m.Items.get(0)))
				resultList.add(m.Items.get(0));
		
		return resultList;
	}
	
	public abstract List<CheckerRoutedMove> GetPossibleRoutedMoves(FigureColor checkerType) throws Exception;

	public abstract void MakeRoutedMove(CheckerRoutedMove routedMove) throws Exception;
	
	public List<CheckerMove> MakeSingleMove(CheckerMove move, boolean getNextMoves) throws Exception
	{
	    return MakeSingleMove(move);
	}
	
	public abstract List<CheckerMove> MakeSingleMove(CheckerMove move) throws Exception;
	
	public abstract void UndoRoutedMove(CheckerRoutedMove routedMove) throws Exception;
	
	public abstract List<CheckerMove> GetPossibleMoves(FigureColor checkerType, CheckersBoardCell onlySelectedCell, CheckerMoveOrientation moveOrientation);
	
	// найти ход, соответствующий переданным позициям
	public abstract CheckerMove FindMoveByPositions(List<CheckerMove> possibleMoves, BoardPosition from, BoardPosition to) throws Exception;
	
	public abstract int GetPositionValue(FigureColor checkerType);

	/**
	 * Defaults to the evaluation that ignores depth.
	 */
	public int GetPositionValue(FigureColor checkerType, int depth)
	{
		return GetPositionValue(checkerType);
	}	
	
	public boolean IsPositionValueEndGame(int positionValue)
	{
	    return false;
	}
	
	public void IncMovesCounter2()
	{
	    // E.g. DrawEstimateCounter 3 becomes 2, while 0 and -1 stay as they are.
	    data.TotalMovesCount++;
	    if (data.DrawEstimateCounter > 0)
	    	data.DrawEstimateCounter--;
	}
	
	public void DecMovesCounter2()
	{
	    data.TotalMovesCount--;
	    // Reverses IncMovesCounter2: 2 becomes 3 and 0 becomes 1, while -1 stays inactive.
	    if (data.DrawEstimateCounter >= 0)
	    	data.DrawEstimateCounter++;
	}
	
}
