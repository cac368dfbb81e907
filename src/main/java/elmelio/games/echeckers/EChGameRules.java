/*
 * Generates moves, applies them to the shared board data and judges the end of the game for a
 * checkers variant whose captures may be optional. ForceBeats decides whether beats must be taken:
 * when set, simple moves are dropped as soon as any beat exists; when clear, beats and simple
 * moves are offered together. After a beat, MakeSingleMove applies the step and then uses
 * GetPossibleMoves from the landing cell to find continuation beats. GetPossibleRoutedMoves builds
 * whole routes from the same move list. A game ends when a side has no legal move, on material
 * after a long game, or on repeated positions.
 */
package elmelio.games.echeckers;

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

public class EChGameRules extends RChGameRules
{
	/**
	 * When true, beats are mandatory and a beat sequence cannot be cut short by skipping; the
	 * judge and the auto player read it too.
	 */
	public boolean ForceBeats;
	
	public EChGameRules(CheckersBoardData data, boolean forceBeats) throws Exception
	{
		super(data);
		
		ForceBeats = forceBeats;
	}
	
    /**
     * Builds a fresh EChPositionState on each call, so the value always reflects data as it is
     * now.
     */
    public int GetPositionValue(FigureColor figureColor)
    {
    	return new EChPositionState(data).GetValue(figureColor);
    }
    
    public BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves, FigureColor checkerType, CheckersGameHistory history)
    {
        // The side to move with no legal moves loses; a color other than BLACK or WHITE falls
        // through to the checks below.
        if (possibleMoves.size() == 0)
        {
            if (checkerType == FigureColor.BLACK)
                return BoardGameResult.WhitesWin;
            else if (checkerType == FigureColor.WHITE)
                return BoardGameResult.BlacksWin;
        }

        BoardGameResult result = BoardGameResult.Undefined;

        // Past 170 history entries the game is decided on material. More checkers wins; with equal
        // checkers, more queens wins; equal on both is a draw. For example, blacks with 4 checkers
        // and 2 queens against whites with 4 and 1 gives BlacksWin. This branch replaces the
        // repetition check and leaves repetitionCount unchanged.
        if (history != null && history.size() > 170)
        {
        	EChPositionState state = new EChPositionState(data);
            if (state.BlacksState.TotalCheckers > state.WhitesState.TotalCheckers ||
                state.BlacksState.TotalCheckers == state.WhitesState.TotalCheckers &&
                state.BlacksState.TotalQueens > state.WhitesState.TotalQueens)
                result = BoardGameResult.BlacksWin;
            else if (state.BlacksState.TotalCheckers == state.WhitesState.TotalCheckers &&
                     state.BlacksState.TotalQueens == state.WhitesState.TotalQueens)
                result = BoardGameResult.Draw;
            else
                result = BoardGameResult.WhitesWin;
        }
        else if (history != null)
        {
        	int repCount = history.getLastRepetition();
        	data.repetitionCount = repCount; // To be displayed to user when game ends...
        	
            // Three or more repetitions end the game as a draw.
            if (repCount >= 3)
                result = BoardGameResult.Draw;
        }

        return result;
    }
    
    public List<CheckerMove> MakeSingleMove(CheckerMove move, boolean getNextMoves) throws Exception
    {
        List<CheckerMove> list = null;

        // Only SimpleMove and BeatMove are applied; null or any other type throws.
        if (move == null)
            throw new Exception();

        switch (move.Type)
        {
            // A simple move never continues, so the result stays null.
            case SimpleMove:
                // Move checker. Old position becomes empty.
                data.GetCell(move.ToPos).setChecker(data.GetCell(move.FromPos).getChecker());
                data.GetCell(move.FromPos).RemoveChecker();

                if (move.WasUpgraded)
                    data.GetCell(move.ToPos).UpgradeChecker();

                break;
            case BeatMove:
                // Move checker. Old position becomes empty.
                data.GetCell(move.ToPos).setChecker(data.GetCell(move.FromPos).getChecker());
                data.GetCell(move.FromPos).RemoveChecker();

                // Beat checker.
                data.GetCell(move.BeatPos).RemoveChecker();

                // Promotion ends the beat sequence, so no continuation is searched and null is
                // returned.
                if (move.WasUpgraded)
                    data.GetCell(move.ToPos).UpgradeChecker();
                else
                {
                    // Now, if character was upgraded during this move, we have already made all moves.
                    // Just return null, nothing more should be done.

                    // But if it isn't upgraded, maybe it is better chance to beat another checker (or more).

                	if (getNextMoves)
                	{
	                    // GetPossibleMovesInternal only checks whether this orientation is null; a
	                    // non-null value makes it return beat moves alone if any exist, otherwise
	                    // simple moves.
	                    CheckerMoveOrientation orientation = new CheckerMoveOrientation(move);
	
	                    list = GetPossibleMoves(data.GetCell(move.ToPos).getChecker().Color, data.GetCell(move.ToPos), orientation);
	
	                    // An empty list means that there are no more beat moves.
	
	                    if (list.size() == 0)
	                        list = null;
	                    else if (list.get(0).Type == FigureMoveType.SimpleMove)
	                        list = null;
                	}
                    
                }
		        
                break;
            default:
                throw new Exception();
        }

        return list;
    }
    
    /**
     * Every simple move becomes a one-step route, while each beat move is expanded by
     * GetPossibleRoutedBeatMoves, so one beat can add several routes.
     */
    public List<CheckerRoutedMove> GetPossibleRoutedMoves(FigureColor checkerType) throws Exception
    {
    	List<CheckerRoutedMove> possibleRoutedMoves = new ArrayList<CheckerRoutedMove>();
    	
    	List<CheckerMove> possibleMoves = GetPossibleMoves(checkerType, null, null);
		
		for(CheckerMove move : possibleMoves)
		{
			if (move.Type == FigureMoveType.SimpleMove)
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
		
		return possibleRoutedMoves;
    }
    
    /**
     * Delegates to GetPossibleMovesInternal. cellToCheck limits the scan to one cell, and
     * MakeSingleMove passes a non-null orientation when it looks for continuations inside a beat
     * sequence.
     */
    public List<CheckerMove> GetPossibleMoves(FigureColor checkerType, CheckersBoardCell cellToCheck,
            CheckerMoveOrientation lastBeatMoveOrientation)
    {
    	return GetPossibleMovesInternal(checkerType, cellToCheck, lastBeatMoveOrientation);
    }
    
    public List<CheckerMove> GetPossibleMovesInternal(FigureColor checkerType, CheckersBoardCell cellToCheck,
            CheckerMoveOrientation lastBeatMoveOrientation)
    {
        // A null cellToCheck scans every board cell; otherwise only that cell is scanned, as when
        // searching continuations after a beat.
        List<CheckersBoardCell> list = data.CellList;
        if (cellToCheck != null)
        {
            list = new ArrayList<CheckersBoardCell>();
            list.add(cellToCheck);
        }

        List<CheckerMove> simpleMoves = new ArrayList<CheckerMove>();
        List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();

        for (CheckersBoardCell fromCell : list)
        {
            Checker fromChecker = fromCell.getChecker();

            if (fromChecker != null && fromChecker.Color == checkerType)
            {
                BoardPosition toPos;

                if (!fromChecker.IsQueen)
                {
                    // Plain checkers beat and step only in their color's forward direction, taken
                    // from the board orientation.
                    int direction = data.GetCheckerOrientation(checkerType).value();
                    beatMoves.addAll(GetPossibleECheckerBeatMoves(fromCell, checkerType, direction));

                    // beatMoves accumulates across cells, so once any beat has been found under
                    // ForceBeats, simple moves are skipped for this cell and every later one;
                    // simple moves collected earlier are dropped by the final choice below.
                    if (ForceBeats && beatMoves.size() != 0)
                    	continue; // Prefer beat moves only.
                    
                    toPos = fromCell.Position.Translate(-1, direction);
                    if (data.IsPositionCorrect(toPos))
                        if (data.GetCell(toPos).getChecker() == null)
                        	simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));

                    toPos = fromCell.Position.Translate(1, direction);
                    if (data.IsPositionCorrect(toPos))
                        if (data.GetCell(toPos).getChecker() == null)
                        	simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));

                }
                else
                {
                    // Queens beat in both directions, but here they step only one diagonal square
                    // and jump only two, not along whole diagonals.
                    beatMoves.addAll(GetPossibleECheckerBeatMoves(fromCell, checkerType, 1));
                    beatMoves.addAll(GetPossibleECheckerBeatMoves(fromCell, checkerType, -1));
                    
                    if (ForceBeats && beatMoves.size() != 0)
                    	continue; // Prefer beat moves only.
                    
                    toPos = fromCell.Position.Translate(-1, -1);
                    if (data.IsPositionCorrect(toPos))
                        if (data.GetCell(toPos).getChecker() == null)
                        	simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));

                    toPos = fromCell.Position.Translate(-1, 1);
                    if (data.IsPositionCorrect(toPos))
                        if (data.GetCell(toPos).getChecker() == null)
                        	simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));

                    toPos = fromCell.Position.Translate(1, -1);
                    if (data.IsPositionCorrect(toPos))
                        if (data.GetCell(toPos).getChecker() == null)
                        	simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));

                    toPos = fromCell.Position.Translate(1, 1);
                    if (data.IsPositionCorrect(toPos))
                        if (data.GetCell(toPos).getChecker() == null)
                        	simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
                }
            }
        }

        List<CheckerMove> returnList;
        // At the start of a turn with free capture, beats are offered first and then simple moves.
        // Under ForceBeats or inside a sequence, beats win when any exist, else simple moves are
        // returned. For example, with ForceBeats on, 2 beats and 5 steps yield just the 2 beats.
        if (!ForceBeats && lastBeatMoveOrientation == null) 
			{
        	returnList = new ArrayList<CheckerMove>(beatMoves);
        	returnList.addAll(simpleMoves);
			}
        else
        	if (beatMoves.size() > 0)
        		returnList = beatMoves;
        	else
        		returnList = simpleMoves;
        
        return returnList;
    }
    
    /**
     * Checks the two diagonal jumps toward direction: over offset (-1, direction) to (-2,
     * 2*direction), and over (1, direction) to (2, 2*direction). With direction -1, for example,
     * the first jumps over (-1,-1) to (-2,-2). A null from CheckPossibleCheckerBeatMove is left
     * out, so the result holds zero to two moves.
     */
    protected List<CheckerMove> GetPossibleECheckerBeatMoves(CheckersBoardCell fromCell, FigureColor checkerType, int direction)
    {
        List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();

        BoardPosition toPos = fromCell.Position.Translate(-2, direction + direction);
        BoardPosition beatPos = fromCell.Position.Translate(-1, direction);
        CheckerMove move = CheckPossibleCheckerBeatMove(checkerType, fromCell.Position, beatPos, toPos);
        if (move != null)
            beatMoves.add(move);

        toPos = fromCell.Position.Translate(2, direction + direction);
        beatPos = fromCell.Position.Translate(1, direction);
        move = CheckPossibleCheckerBeatMove(checkerType, fromCell.Position, beatPos, toPos);
        if (move != null)
            beatMoves.add(move);

        return beatMoves;
    }
}
