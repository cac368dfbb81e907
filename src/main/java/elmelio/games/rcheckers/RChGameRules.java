/*
 * Generates, applies and undoes moves for a checkers variant on the shared CheckersBoardData. In
 * this variant captures are compulsory, men capture in all four diagonal directions, and queens
 * move and capture along whole diagonals. GetPossibleMoves returns either only captures or only
 * quiet moves. MakeSingleMove applies one step and, for a capture, reports which further captures
 * the same piece must make. GetPossibleRoutedMoves expands captures into full chains by applying
 * each step to the live board and undoing it, so the board is back in its prior state once the
 * call returns normally.
 */
package elmelio.games.rcheckers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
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
import elmelio.games.checkers.CheckersGameRules;

public class RChGameRules extends CheckersGameRules {

	/**
	 * A null board is rejected because every other method reads and writes through data.
	 */
	public RChGameRules(CheckersBoardData data) throws Exception {
		if(data == null) throw new Exception("Argument exception");
		this.data = data;
	}
	
	public int GetPositionValue(FigureColor figureColor) {
		return new RChPositionState(data).GetValue(figureColor);
	}
	
	/**
	 * Steps are undone last-first because each step starts where the previous one ended; undoing
	 * in forward order would look for the piece in a cell it has already left. The list is copied
	 * so that reversing it leaves routedMove.Items untouched.
	 */
	public void UndoRoutedMove(CheckerRoutedMove routedMove) throws Exception {
		if(routedMove == null || routedMove.Items.size() == 0)
			throw new Exception("Argument exception");
		List<CheckerMove> iRoutedMove = new ArrayList<CheckerMove>(routedMove.Items);
		Collections.reverse(iRoutedMove);
		for(CheckerMove m : iRoutedMove) {
			UndoMove(m);
		}
	}
	
	public void UndoMove(CheckerMove move) throws Exception {
		if(move == null) throw new Exception("Argument exception");
		// The piece is copied back to FromPos before ToPos is cleared, otherwise the only
		// reference to it on the board would be lost.
		data.GetCell(move.FromPos).setChecker(data.GetCell(move.ToPos).getChecker());
		data.GetCell(move.ToPos).RemoveChecker();
		// Demotion targets FromPos because the piece has already been moved back there.
		if(move.WasUpgraded)
			data.GetCell(move.FromPos).DowngradeChecker();
		if(move.Type == FigureMoveType.BeatMove) {
			// Puts the recorded BeatChecker back on the captured cell, reversing the removal done
			// in MakeSingleMove.
			data.GetCell(move.BeatPos).AddChecker(move.BeatChecker);
		}
	}
		
	/**
	 * With no legal moves the side to move loses, e.g. BLACK to move with an empty list gives
	 * WhitesWin. A list from GetPossibleMoves is all captures or all quiet moves, so its first
	 * entry decides the rest: a pending capture means play continues, and only a quiet-move
	 * position is checked for a draw against the history.
	 */
	public BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves, FigureColor whichCheckerTurn, CheckersGameHistory history) {
		if(possibleMoves.size() == 0) {
			if(whichCheckerTurn == FigureColor.BLACK) return BoardGameResult.WhitesWin;
			if(whichCheckerTurn == FigureColor.WHITE) return BoardGameResult.BlacksWin;
		}
		
		if(possibleMoves.get(0).Type == FigureMoveType.BeatMove)
			return BoardGameResult.Undefined;
		else {
			boolean isDraw = RChDrawDetector.detectDrawSituation(history, data);
			return isDraw ? 
					BoardGameResult.Draw : BoardGameResult.Undefined;
		}
	}
	
	/**
	 * Applies each step in order without asking for continuations, so the route must already be a
	 * complete chain such as those built by GetPossibleRoutedMoves.
	 */
	public void MakeRoutedMove(CheckerRoutedMove routedMove) throws Exception {
		if(routedMove == null) throw new Exception("Argument exception");
		for(CheckerMove m : routedMove.Items) {
			MakeSingleMove(m, false);
		}
	}
		
	/**
	 * Applies one step to the board and returns null unless it is a capture that the same piece
	 * must continue.
	 */
	public List<CheckerMove> MakeSingleMove(CheckerMove move, boolean getNextMoves) throws Exception {
		if(move == null) throw new Exception("Argument exception");
		List<CheckerMove> list;
		switch(move.Type) {
		case SimpleMove:
			data.GetCell(move.ToPos).setChecker(data.GetCell(move.FromPos).getChecker());
			data.GetCell(move.FromPos).RemoveChecker();
			if(move.WasUpgraded)
				data.GetCell(move.ToPos).UpgradeChecker();
			list = null;
			break;
		case BeatMove:
			data.GetCell(move.ToPos).setChecker(data.GetCell(move.FromPos).getChecker());
			data.GetCell(move.FromPos).RemoveChecker();
			data.GetCell(move.BeatPos).RemoveChecker();
			if(move.WasUpgraded)
				data.GetCell(move.ToPos).UpgradeChecker();
			// Promotion is applied before continuations are searched, so a man crowned mid-capture
			// continues under queen rules. Only the landing cell is searched, and the orientation
			// of this move excludes jumping straight back.
			if(getNextMoves) {
				list = GetPossibleMoves(data.GetCell(move.ToPos).getChecker().Color,
						data.GetCell(move.ToPos), new CheckerMoveOrientation(move));
				// Any non-null result therefore holds only captures; null means this step ends the
				// turn.
				if(list.size() == 0 || (list.size() > 0 && list.get(0).Type == FigureMoveType.SimpleMove))
					list = null;
			} else
				list = null;
			break;
		default:
			// Only simple and capture moves can be applied; any other type throws.
			throw new Exception();
		}

		return list;
	}
	
	/**
	 * Always asks for continuation captures, which GetPossibleRoutedBeatMoves relies on to build
	 * chains.
	 */
	public List<CheckerMove> MakeSingleMove(CheckerMove move) throws Exception {
		return MakeSingleMove(move, true);
	}
	
	/**
	 * Linear scan that returns the first move with matching start and end cells, or null when none
	 * matches.
	 */
	public CheckerMove FindMoveByPositions(List<CheckerMove> possibleMoves, BoardPosition from, BoardPosition to) {
		CheckerMove move;
		for(Iterator<CheckerMove> iterator = possibleMoves.iterator(); iterator.hasNext(); ) {
			move = iterator.next();
			if(move.FromPos.IsEqual(from) && move.ToPos.IsEqual(to))
				return move;
		}
		return null;
	}
	
	/**
	 * Each quiet move becomes a one-step route, while each capture is expanded into every full
	 * chain that starts with it. For example, a capture after which the piece has two alternative
	 * further captures, each ending the turn, yields two routes of two steps.
	 */
	public List<CheckerRoutedMove> GetPossibleRoutedMoves(FigureColor checkerType) throws Exception {
		List<CheckerRoutedMove> possibleRoutedMoves = new ArrayList<CheckerRoutedMove>();
		
		List<CheckerMove> possibleMoves = GetPossibleMoves(checkerType, null, null);
		for(CheckerMove move : possibleMoves) {
			
			if(move.Type == FigureMoveType.SimpleMove) {
				CheckerRoutedMove rMove = new CheckerRoutedMove();
				rMove.Items.add(move);
				possibleRoutedMoves.add(rMove);
			} else {
				List<CheckerRoutedMove> list = GetPossibleRoutedBeatMoves(move);
				possibleRoutedMoves.addAll(list);
			}
		}
			
		return possibleRoutedMoves;
	}

	protected List<CheckerRoutedMove> GetPossibleRoutedBeatMoves(CheckerMove beatMove) throws Exception {
		return GetPossibleRoutedBeatMoves(beatMove, false);
	}
	
	/**
	 * When isUpgradeLastMove is true, a step that promotes the piece ends the chain without being
	 * played. Otherwise the step is played, each continuation is expanded recursively and prefixed
	 * with this step, and a step with no continuation forms a one-step route.
	 */
	protected List<CheckerRoutedMove> GetPossibleRoutedBeatMoves(CheckerMove beatMove, boolean isUpgradeLastMove) throws Exception {
		List<CheckerRoutedMove> list = new ArrayList<CheckerRoutedMove>();

		if(isUpgradeLastMove && beatMove.WasUpgraded) {
			CheckerRoutedMove rNewMove = new CheckerRoutedMove(beatMove);
			list.add(rNewMove);
		} else {
			// While this step is on the board its captured piece is gone, so deeper levels cannot
			// capture the same piece twice.
			List<CheckerMove> nextMoves = MakeSingleMove(beatMove);
			if(nextMoves != null) {
				for(CheckerMove move : nextMoves) {
					List<CheckerRoutedMove> innerMoves = GetPossibleRoutedBeatMoves(move, isUpgradeLastMove);
					for(CheckerRoutedMove riMove : innerMoves) {
						CheckerRoutedMove rNewMove = new CheckerRoutedMove();
						rNewMove.Items.add(beatMove);
						rNewMove.Items.addAll(riMove.Items);
						list.add(rNewMove);
					}
				}
			} else {
				CheckerRoutedMove rNewMove = new CheckerRoutedMove(beatMove);
				list.add(rNewMove);
			}
			// Undoing only after all branches are explored keeps the shared board unchanged for
			// the caller's next sibling move.
			UndoMove(beatMove);
		}
		
		return list;
	}

	/**
	 * Scans every cell, or only cellToCheck when one is given, for pieces of checkerType. A
	 * non-null lastBeatMoveOrientation marks a capture continuation: the reverse direction is
	 * skipped and quiet moves are never collected. Because captures are compulsory, any capture
	 * found anywhere makes the capture list the whole result.
	 */
	public List<CheckerMove> GetPossibleMoves(FigureColor checkerType, CheckersBoardCell cellToCheck, CheckerMoveOrientation lastBeatMoveOrientation) {
		List<CheckersBoardCell> list = data.CellList;
		if(cellToCheck != null) {
			list = new ArrayList<CheckersBoardCell>();
			list.add(cellToCheck);
		}
		
		List<CheckerMove> simpleMoves = new ArrayList<CheckerMove>();
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();
		
		BoardPosition toPos;
		for(CheckersBoardCell fromCell : list) {
			Checker fromChecker = fromCell.getChecker();
			if(fromChecker == null || fromChecker.Color != checkerType)
				continue;
			if(!fromChecker.IsQueen) {
				// direction is the row step for this colour's forward quiet moves; men capture in
				// all four directions but step only forward.
				int direction = data.GetCheckerOrientation(checkerType).value();
				
				beatMoves.addAll(GetPossibleCheckerBeatMoves(fromCell, checkerType, lastBeatMoveOrientation));
				
				// beatMoves accumulates across cells, so once any capture is found, quiet moves of
				// later pieces are skipped because they would be discarded anyway.
				if(beatMoves.size() != 0 || lastBeatMoveOrientation != null)
					continue;
			
				toPos = fromCell.Position.Translate(-1, direction);
				if(data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null)
					simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));

				toPos = fromCell.Position.Translate(1, direction);
				if(data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null)
					simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
			}
			else {				
				// Each diagonal is searched for captures unless it points back along the previous
				// capture.
				if(lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(-1, 1))
					beatMoves.addAll(GetPossibleQueenBeatMoves(checkerType, fromCell, -1, 1));

				if(lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(-1, -1))
					beatMoves.addAll(GetPossibleQueenBeatMoves(checkerType, fromCell, -1, -1));
				
				if(lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(1, 1))
					beatMoves.addAll(GetPossibleQueenBeatMoves(checkerType, fromCell, 1, 1));

				if(lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(1, -1))
					beatMoves.addAll(GetPossibleQueenBeatMoves(checkerType, fromCell, 1, -1));
							
				if(beatMoves.size() != 0 || lastBeatMoveOrientation != null)
					continue;

				// Quiet queen moves cover every free cell of all four diagonals.
				simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, 1, -1));

				simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, -1, 1));

				simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, -1, -1));

				simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, 1, 1));
			}
		}
		if(beatMoves.size() > 0)
			return beatMoves;
		else
			return simpleMoves;
	}
	
	/**
	 * Collects every empty cell along the ray until it leaves the board or meets any piece. For
	 * example, three empty cells and then a piece yield three moves, and an adjacent piece yields
	 * none.
	 */
	protected List<CheckerMove> GetPossibleQueenSimpleMoves(CheckersBoardCell cell, int xToTranslate, int yToTranslate) {
        List<CheckerMove> simpleMoves = new ArrayList<CheckerMove>();
        
        BoardPosition toPos = cell.Position.Translate(xToTranslate, yToTranslate);
        
        while(data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null)
        {
            simpleMoves.add(new CheckerMove(data, cell.Position, toPos, FigureMoveType.SimpleMove));
            toPos = toPos.Translate(xToTranslate, yToTranslate);
        }

        return simpleMoves;
    }
	
	/**
	 * From each landing cell, searches the same direction and the two sideways diagonals, but not
	 * the way back, for a further capture. If some landing cells allow one, only those are
	 * returned; otherwise all landing cells are returned. The captured piece is still on the board
	 * during this check, but it lies in the excluded backward direction.
	 */
	protected List<CheckerMove> GetPossibleQueenBeatMoves(FigureColor checkerType, CheckersBoardCell fromCell, int xTrans, int yTrans) {
		List<CheckerMove> allMoves = GetPossibleQueenOrientedBeatMoves(checkerType, fromCell, xTrans, yTrans);
		List<CheckerMove> filteredMoves = new ArrayList<CheckerMove>();
		for(CheckerMove move : allMoves) {
			CheckersBoardCell toCell = data.GetCell(move.ToPos);
			List<CheckerMove> innerMoves = new ArrayList<CheckerMove>();
			if(xTrans == -1 && yTrans == -1) {
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, -1, -1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, -1, 1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 1, -1));
			} else if(xTrans == 1 && yTrans == 1) {
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 1, 1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, -1, 1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 1, -1));
			} else if(xTrans == 1 && yTrans == -1) {
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 1, -1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 1, 1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, -1, -1));
			} else if(xTrans == -1 && yTrans == 1) {
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, -1, 1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 1, 1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, -1, -1));
			}
			if(innerMoves.size() > 0)
				filteredMoves.add(move);
		}
		return filteredMoves.size() > 0 ? filteredMoves : allMoves;
	}
	
	/**
	 * Walks the ray while cells are on the board and not held by an own piece. The first opponent
	 * piece becomes the captured cell, each empty cell after it is a landing, and any further
	 * piece ends the search. For example, one empty cell, an opponent, two empty cells and then an
	 * own piece give two captures of that opponent, while two opponents in a row give none.
	 */
	protected List<CheckerMove> GetPossibleQueenOrientedBeatMoves(FigureColor checkerType, CheckersBoardCell fromCell, int x, int y) {
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();
		BoardPosition beatPos, iPos;
		beatPos = null;
		for(iPos = fromCell.Position.Translate(x, y);
			data.IsPositionCorrect(iPos) && (data.GetCell(iPos).getChecker() == null ||
			data.GetCell(iPos).getChecker().Color != checkerType); iPos = iPos.Translate(x, y)) {
			if(beatPos == null) {
				if(data.GetCell(iPos).getChecker() != null &&
					data.GetCell(iPos).getChecker().getOpponentCheckerType() == checkerType)
						beatPos = iPos;
			} else {
				if(data.GetCell(iPos).getChecker() != null)
					return beatMoves;
				beatMoves.add(new CheckerMove(data, fromCell.Position, iPos, FigureMoveType.BeatMove, beatPos));
			}
		}
		return beatMoves;
	}
	
	/**
	 * Tests the four two-cell jumps, skipping the one opposite the previous capture.
	 */
	protected List<CheckerMove> GetPossibleCheckerBeatMoves(CheckersBoardCell fromCell, FigureColor checkerType, CheckerMoveOrientation lastBeatMoveOrientation) {
        BoardPosition toPos, beatPos;
        CheckerMove move;
        List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();

        if(lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(-1, -1))
        {
            toPos = fromCell.Position.Translate(-2, -2);
            beatPos = fromCell.Position.Translate(-1, -1);
            if((move = CheckPossibleCheckerBeatMove(checkerType, fromCell.Position, beatPos, toPos)) != null)
                beatMoves.add(move);
        }

        if(lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(1, -1))
        {
            toPos = fromCell.Position.Translate(2, -2);
            beatPos = fromCell.Position.Translate(1, -1);
            if((move = CheckPossibleCheckerBeatMove(checkerType, fromCell.Position, beatPos, toPos)) != null)
                beatMoves.add(move);
        }

        if(lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(-1, 1))
        {
            toPos = fromCell.Position.Translate(-2, 2);
            beatPos = fromCell.Position.Translate(-1, 1);
            if((move = CheckPossibleCheckerBeatMove(checkerType, fromCell.Position, beatPos, toPos)) != null)
                beatMoves.add(move);
        }

        if(lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(1, 1))
        {
            toPos = fromCell.Position.Translate(2, 2);
            beatPos = fromCell.Position.Translate(1, 1);
            if((move = CheckPossibleCheckerBeatMove(checkerType, fromCell.Position, beatPos, toPos)) != null)
                beatMoves.add(move);
        }

        return beatMoves;
    }
	
	protected CheckerMove CheckPossibleCheckerBeatMove(FigureColor checkerType, BoardPosition fromPos, BoardPosition beatPos, BoardPosition toPos) {
        // Bounds checks come first so that GetCell is reached only for cells on the board. The
        // jumped cell must hold an opponent piece and the landing cell must be empty.
        return (data.IsPositionCorrect(beatPos) && data.IsPositionCorrect(toPos) &&
                data.GetCell(beatPos).getChecker() != null && data.GetCell(toPos).getChecker() == null &&
                data.GetCell(beatPos).getChecker().getOpponentCheckerType() == checkerType) ?
                new CheckerMove(data, fromPos, toPos, FigureMoveType.BeatMove, beatPos) : null;
    }
}
