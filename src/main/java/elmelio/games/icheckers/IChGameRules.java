/*
 * Move generation, move application and result checks for the 10x10 game. Captures are mandatory:
 * single-step generation returns only captures whenever one exists. Each capture is then expanded
 * into full routes by playing it on the shared board, asking for continuation captures from the
 * landing cell, and undoing it again. Because this search changes data in place, MakeSingleMove
 * and UndoMove must stay paired. The game's end is judged from the mover's legal moves, the
 * history length, repetitions and a queens-only material check.
 */
package elmelio.games.icheckers;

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

public class IChGameRules extends RChGameRules {
	
	public IChGameRules(CheckersBoardData data) throws Exception {
		super(data);
	}
	/**
	 * Scores the side from a new IChPositionState, so each call recounts the whole board.
	 */
	@Override
	public int GetPositionValue(FigureColor figureColor) {
		return new IChPositionState(data).GetValue(figureColor);			
	}

	@Override
	public void UndoMove(CheckerMove move) throws Exception {
		// Steps run in the reverse order of MakeSingleMove. The piece goes back to FromPos first,
		// so the downgrade is applied to it there.
		if (move == null) {
			throw new Exception("Argument exception");
		}
		
		data.GetCell(move.FromPos).setChecker(
				data.GetCell(move.ToPos).getChecker());
		data.GetCell(move.ToPos).RemoveChecker();

		if (move.WasUpgraded) {
			data.GetCell(move.FromPos).DowngradeChecker();
		}

		// For a capture, the checker recorded in BeatChecker is put back on BeatPos.
		if (move.Type == FigureMoveType.BeatMove) {
			data.GetCell(move.BeatPos).AddChecker(move.BeatChecker);
		}
	}
	@Override
	public BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves,
			FigureColor checkerType, CheckersGameHistory history) {
		// A side with no legal moves loses. Black with nothing to play gives WhitesWin, and White
		// gives BlacksWin.
		if (possibleMoves.size() == 0) {
			if (checkerType == FigureColor.BLACK)
				return BoardGameResult.WhitesWin;
			if (checkerType == FigureColor.WHITE)
				return BoardGameResult.BlacksWin;
		}

		BoardGameResult result;
		
		// A pending capture never ends the game here. Generation in this class returns either
		// captures or simple moves, never both, so the first move's type stands for the whole
		// list.
		if (possibleMoves.get(0).Type == FigureMoveType.BeatMove)
			result = BoardGameResult.Undefined;
		else 
		if (history != null && history.size() > 160)
			result = BoardGameResult.Draw;
		else{
			// Only reached with no capture pending and at most 160 history entries. The last
			// repetition count is also written to the board's repetitionCount, and three or more
			// repeats give a draw.
			int repCount = history != null ? history.getLastRepetition() : 0;
			this.data.repetitionCount = repCount;
			
			if (repCount>=3)
				result = BoardGameResult.Draw;
			else{
				IChPositionState state = new IChPositionState(data);
				
				// Queens-only ending: the game is a draw when neither side has a plain checker,
				// each side has at most three queens, and the counts differ by less than three.
				// Example: 3 against 1 differs by 2 and is a draw; 3 against 0 differs by 3 and
				// stays Undefined.
				if (state.BlacksState.TotalCheckers - state.BlacksState.TotalQueens == 0 &&
						state.WhitesState.TotalCheckers - state.WhitesState.TotalQueens == 0){
					if (state.WhitesState.TotalQueens <= 3 && state.BlacksState.TotalQueens <= 3)
						if (Math.abs(state.WhitesState.TotalQueens -state.BlacksState.TotalQueens) < 3){
							result = BoardGameResult.Draw;
						}
						else
							result = BoardGameResult.Undefined;
					else
						result = BoardGameResult.Undefined;
				}
				else{
					result = BoardGameResult.Undefined;
				}	
			}
		}

		return result;
	}
	
	@Override
	public List<CheckerMove> MakeSingleMove(CheckerMove move,
			boolean getNextMoves) throws Exception {
		// Only SimpleMove and BeatMove are accepted; null or any other type throws.
		if (move == null) {
			throw new Exception();
		}
		
		List<CheckerMove> list = null;
		
		switch (move.Type) {
		case SimpleMove:
			// The piece is copied to ToPos before FromPos is cleared, and promotion is applied at
			// ToPos when WasUpgraded is set.
			data.GetCell(move.ToPos).setChecker(data.GetCell(move.FromPos).getChecker());
			data.GetCell(move.FromPos).RemoveChecker();
			
			if (move.WasUpgraded) {
				data.GetCell(move.ToPos).UpgradeChecker();
			}
			
			list = null;
			break;
		case BeatMove:
			data.GetCell(move.ToPos).setChecker(data.GetCell(move.FromPos).getChecker());
			data.GetCell(move.FromPos).RemoveChecker();
			// A capture also clears BeatPos; UndoMove restores it from BeatChecker.
			data.GetCell(move.BeatPos).RemoveChecker();

			if (move.WasUpgraded) {
				data.GetCell(move.ToPos).UpgradeChecker();
			}

			// Continuations are searched only from the landing cell, with this move's orientation,
			// so a queen cannot turn straight back along the capture line. An empty list, or one
			// holding simple moves, means the chain ends and is reported as null.
			if (getNextMoves) {
				list = this.GetPossibleMoves(data.GetCell(move.ToPos).getChecker().Color, data.GetCell(move.ToPos), new CheckerMoveOrientation(move));
				if (list.size() == 0)
					list = null;
				else if (list.get(0).Type == FigureMoveType.SimpleMove)
					list = null;
			}
			else 
				list = null;
			
			break;
		default:
			throw new Exception();
		}
		
		return list;
	}
	
	@Override
	public List<CheckerMove> MakeSingleMove(CheckerMove move) throws Exception{
		// Form used by route building; it always asks for continuation captures.
		return MakeSingleMove(move,true);
	}

	@Override
	public List<CheckerRoutedMove> GetPossibleRoutedMoves(FigureColor checkerType) throws Exception
	{
		// Whole board, no previous capture direction and no single-move shortcut, so every capture
		// route is fully expanded.
		return GetPossibleRoutedMovesInternal(checkerType,null,null,false);
	}

	private List<CheckerRoutedMove> GetPossibleRoutedMovesInternal(FigureColor checkerType,CheckersBoardCell cellToCheck,CheckerMoveOrientation lastBeatMoveOrientation, boolean singleResultOptimization) throws Exception
	{
		List<CheckerRoutedMove> possibleRoutedMoves = new ArrayList<CheckerRoutedMove>();
		List<CheckerMove> possibleMoves = GetPossibleMovesInternal(checkerType, cellToCheck, lastBeatMoveOrientation);

		// With the shortcut, a lone candidate is wrapped as a one-step route and its capture chain
		// is not expanded.
		if (singleResultOptimization && possibleMoves.size() == 1){
			CheckerRoutedMove rMove = new CheckerRoutedMove(possibleMoves.get(0));
			possibleRoutedMoves.add(rMove);
			
			return possibleRoutedMoves;
		}
		
		List<CheckerRoutedMove> list;
		
		// Each simple move becomes a one-step route; each capture is expanded into every route it
		// can start.
		for (CheckerMove move:possibleMoves)
		{
			if (move.Type == FigureMoveType.SimpleMove)
			{
				CheckerRoutedMove rMove = new CheckerRoutedMove(move);
				possibleRoutedMoves.add(rMove);
			}
			else
			{
				list = this.GetPossibleRoutedBeatMovesInternal(move);
				possibleRoutedMoves.addAll(list);
			}
		}

		// Routes are either all captures or all simple moves, so the first step of the first route
		// decides whether FilterLongesRoutedMoves is applied.
		if (possibleRoutedMoves.size() > 0 && possibleRoutedMoves.get(0).Items.get(0).Type == FigureMoveType.BeatMove){
			FilterLongesRoutedMoves(possibleRoutedMoves);
		}

		return possibleRoutedMoves;
	}
	
	/**
	 * Returns every capture route that starts with beatMove: beatMove followed by the steps of one
	 * continuation route, or just beatMove when no continuation exists. The move is played on
	 * data, its continuations are expanded recursively while it stands, and then it is undone
	 * before returning. All returned routes share the same beatMove instance.
	 */
	private List<CheckerRoutedMove> GetPossibleRoutedBeatMovesInternal(CheckerMove beatMove) throws Exception
	{
		List<CheckerRoutedMove> list = new ArrayList<CheckerRoutedMove>();
		List<CheckerMove> nextMoves;
		
		// Clearing WasUpgraded before playing keeps the checker unpromoted while its continuations
		// are searched. The rest of the chain is therefore generated with plain-checker rules.
		if (beatMove.WasUpgraded){
			beatMove.WasUpgraded = false;
			nextMoves = MakeSingleMove(beatMove);
			// the upgrade only counts when the route ends on this move
			if (nextMoves==null || nextMoves.size()==0)
				beatMove.WasUpgraded = true;
		}
		else{
			nextMoves = MakeSingleMove(beatMove);
		}

		if (nextMoves != null)
		{
			for (CheckerMove move:nextMoves)
			{
				List<CheckerRoutedMove> innerMoves = GetPossibleRoutedBeatMovesInternal(move);
				for (CheckerRoutedMove riMove:innerMoves)
				{
					CheckerRoutedMove rNewMove = new CheckerRoutedMove();
					rNewMove.Items.add(beatMove);
					rNewMove.Items.addAll(riMove.Items);
					list.add(rNewMove);
				}
			}
		}
		else
		{
			CheckerRoutedMove rNewMove = new CheckerRoutedMove();
			rNewMove.Items.add(beatMove);
			list.add(rNewMove);
		}
		
		// Undo comes after all the recursion, because the inner calls search from the board as
		// this move left it.
		UndoMove(beatMove);

		return list;
    }

	/**
	 * Builds full capture routes first, then derives single moves from them with
	 * GetPossibleMovesByRouted. Any exception during route building is swallowed, and routedList
	 * stays null.
	 */
	@Override
	public List<CheckerMove> GetPossibleMoves(FigureColor checkerType,
			CheckersBoardCell cellToCheck,
			CheckerMoveOrientation lastBeatMoveOrientation) {
		
		List<CheckerRoutedMove> routedList = null;
		
		try{
			routedList = GetPossibleRoutedMovesInternal(checkerType, cellToCheck, lastBeatMoveOrientation,false);	
		}catch(Exception exc){}
		
		return this.GetPossibleMovesByRouted(routedList);
	}
	
	/**
	 * Collects single-step moves for checkerType from all cells, or only from cellToCheck when it
	 * is given. A non-null lastBeatMoveOrientation marks a step inside a capture chain, where
	 * simple moves are never produced.
	 */
	private List<CheckerMove> GetPossibleMovesInternal(FigureColor checkerType,
			CheckersBoardCell cellToCheck,
			CheckerMoveOrientation lastBeatMoveOrientation) {
		
		List<CheckersBoardCell> list;

		if (cellToCheck == null) {
			list = data.CellList;
		} else {
			list = new ArrayList<CheckersBoardCell>();
			list.add(cellToCheck);
		}

		List<CheckerMove> simpleMoves = new ArrayList<CheckerMove>();
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();

		for (CheckersBoardCell fromCell : list) {
			Checker fromChecker = fromCell.getChecker();

			if (fromChecker != null && fromChecker.Color == checkerType) {
				BoardPosition toPos;

				if (!fromChecker.IsQueen) {
					// direction is the row step for this colour. A plain checker's simple move
					// goes one diagonal step in that row direction, to the left or the right.
					int direction = data.GetCheckerOrientation(checkerType).value();

					beatMoves.addAll(GetPossibleCheckerBeatMoves(fromCell,
								checkerType, lastBeatMoveOrientation));

					// beatMoves accumulates across cells, so once any capture is found, later
					// cells skip simple moves. Simple moves gathered earlier are dropped by the
					// final choice.
					if (beatMoves.size() == 0 && lastBeatMoveOrientation==null) {
						toPos = fromCell.Position.Translate(-1,direction);
						if (data.IsPositionCorrect(toPos)
								&& data.GetCell(toPos).getChecker() == null) {
							simpleMoves.add(new CheckerMove(data,
									fromCell.Position, toPos,FigureMoveType.SimpleMove));
						}

						toPos = fromCell.Position.Translate(1,direction);
						if (data.IsPositionCorrect(toPos)
								&& data.GetCell(toPos).getChecker() == null) {
							simpleMoves.add(new CheckerMove(data,
									fromCell.Position, toPos,FigureMoveType.SimpleMove));
						}
					}
				} else {
					// A queen tries all four diagonals but skips the one that IsInverseOrientation
					// flags against the previous capture's direction.
					if (lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(-1,1)){
						beatMoves.addAll(GetPossibleQueenBeatMoves(checkerType,
								fromCell, -1, 1));
					}

					if (lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(-1,-1)){
						beatMoves.addAll(GetPossibleQueenBeatMoves(checkerType,
								fromCell, -1, -1));
					}

					if (lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(1,1)){
						beatMoves.addAll(GetPossibleQueenBeatMoves(checkerType,
								fromCell, 1, 1));
					}

					if (lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(1,-1)){
						beatMoves.addAll(GetPossibleQueenBeatMoves(checkerType,
								fromCell, 1, -1));
					}

					if (beatMoves.size() == 0 && lastBeatMoveOrientation==null) {
						simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell,
								1, -1));
						simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell,
								-1, 1));
						simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell,
								-1, -1));
						simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell,
								1, 1));
					}
				}
			}
		}

		// Any capture found suppresses all simple moves.
		if (beatMoves.size() > 0) {
			return beatMoves;
		} else {
			return simpleMoves;
		}
	}
}
