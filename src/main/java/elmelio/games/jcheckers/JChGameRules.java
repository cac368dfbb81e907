/*
 * Move rules for this variant. Checkers step one square in the four straight directions, or jump
 * two squares over any occupied neighbouring square. Nothing is captured, because a jump only
 * relocates the moving checker. GetPossibleMoves lists single steps, MakeSingleMove and UndoMove
 * apply and reverse them on the shared board data, and GetPossibleRoutedMoves combines these into
 * full turns. It expands jump chains by applying each jump, recursing into its follow-ups and
 * undoing it again.
 */
package elmelio.games.jcheckers;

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

public class JChGameRules extends RChGameRules{

	public JChGameRules(CheckersBoardData data) throws Exception {
		super(data);
	}

	/**
	 * Each call builds a fresh JChPositionState from the current board, so results reflect any
	 * moves applied since.
	 */
	public JChPositionState GetPositionState(){				
		return new JChPositionState(data);		
	}
	
	@Override
	public int GetPositionValue(FigureColor figureColor, int step){
		return new JChPositionState(data).GetValue(figureColor, step);
	}
	
	@Override
	public int GetPositionValue(FigureColor figureColor){
		return new JChPositionState(data).GetValue(figureColor);
	}
	
	@Override
	public BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves, FigureColor checkerType, CheckersGameHistory history) {
		JChPositionState state = new JChPositionState(data);
		JChPlayerState blacksState = (JChPlayerState)state.BlacksState;
		JChPlayerState whitesState = (JChPlayerState)state.WhitesState;
		
		BoardGameResult result;
		
		// After more than 260 routed moves the game ends on total position score, for example
		// whites 50 against blacks 45 gives WhitesWin, and equal scores give a draw.
		if(history != null && history.getRoutedMovesCount() > 260){
			result = whitesState.TotalPosScores == blacksState.TotalPosScores 
					? BoardGameResult.Draw 
					: whitesState.TotalPosScores > blacksState.TotalPosScores ? BoardGameResult.WhitesWin : BoardGameResult.BlacksWin;
		}
		else{		
			// After more than 130 routed moves, a side whose home is filled wins, but only if the
			// other side's home is not; both or neither filled falls through to the score check.
			if(history != null && history.getRoutedMovesCount() > 130){
				boolean whiteHomeFilled = state.IsHomeFilled(data, FigureColor.WHITE);
				boolean blackHomeFilled = state.IsHomeFilled(data, FigureColor.BLACK);
				
				if(whiteHomeFilled && !blackHomeFilled){
					return BoardGameResult.WhitesWin;
				}
				else if(blackHomeFilled && !whiteHomeFilled){
					return BoardGameResult.BlacksWin;
				}
			}
			
			// A white win at maximum score is reported only when checkerType is WHITE, while a
			// black win at maximum needs no such condition.
			result = blacksState.IsMaxScores() && whitesState.IsMaxScores()
					? BoardGameResult.Draw
					: (blacksState.IsMaxScores()
							? BoardGameResult.BlacksWin
							: (whitesState.IsMaxScores() && checkerType == FigureColor.WHITE 
									? BoardGameResult.WhitesWin 
									: BoardGameResult.Undefined));
		}
		
		return result;
	}
	
	@Override
	public List<CheckerMove> GetPossibleMoves(FigureColor checkerType, CheckersBoardCell cellToCheck, CheckerMoveOrientation lastBeatMoveOrientation){
		List<CheckersBoardCell> list = data.CellList;
		if(cellToCheck != null){
			list = new ArrayList<CheckersBoardCell>();
			list.add(cellToCheck);
		}
		
		List<CheckerMove> simpleMoves = new ArrayList<CheckerMove>();
		List<CheckerMove> jumpMoves = new ArrayList<CheckerMove>();

		for(CheckersBoardCell fromCell : list){
			Checker fromChecker = fromCell.getChecker();
			if(fromChecker == null || fromChecker.Color != checkerType){				
				continue;
			}
			
			if(lastBeatMoveOrientation == null){
				BoardPosition toPos = fromCell.Position.Translate(-1, 0);
				if(data.IsPositionCorrect(toPos)){
					if(data.GetCell(toPos).getChecker() == null){
						simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
					}
				}
				
				toPos = fromCell.Position.Translate(1, 0);
				if(data.IsPositionCorrect(toPos)){
					if(data.GetCell(toPos).getChecker() == null){
						simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
					}
				}
				
				toPos = fromCell.Position.Translate(0, 1);
				if(data.IsPositionCorrect(toPos)){
					if(data.GetCell(toPos).getChecker() == null){
						simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
					}
				}
				
				toPos = fromCell.Position.Translate(0, -1);
				if(data.IsPositionCorrect(toPos)){
					if(data.GetCell(toPos).getChecker() == null){
						simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
					}
				}
			}
				
			if(lastBeatMoveOrientation == null || (lastBeatMoveOrientation != null && !lastBeatMoveOrientation.IsInverseOrientation(-1, 0))){
				BoardPosition toPos = fromCell.Position.Translate(-2, 0);
				BoardPosition middlePos = fromCell.Position.Translate(-1, 0);
				if(data.IsPositionCorrect(toPos)){
					// The jumped-over square may hold a checker of either color, and the landing
					// square must be empty.
					if(data.GetCell(toPos).getChecker() == null && data.GetCell(middlePos).getChecker() != null){
						jumpMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.BeatMove));
					}
				}
			}
			
			if(lastBeatMoveOrientation == null || (lastBeatMoveOrientation != null && !lastBeatMoveOrientation.IsInverseOrientation(1, 0))){
				BoardPosition toPos = fromCell.Position.Translate(2, 0);
				BoardPosition middlePos = fromCell.Position.Translate(1, 0);
				if(data.IsPositionCorrect(toPos)){
					if(data.GetCell(toPos).getChecker() == null && data.GetCell(middlePos).getChecker() != null){
						jumpMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.BeatMove));
					}
				}
			}
			
			if(lastBeatMoveOrientation == null || (lastBeatMoveOrientation != null && !lastBeatMoveOrientation.IsInverseOrientation(0, 1))){
				BoardPosition toPos = fromCell.Position.Translate(0, 2);
				BoardPosition middlePos = fromCell.Position.Translate(0, 1);
				if(data.IsPositionCorrect(toPos)){
					if(data.GetCell(toPos).getChecker() == null && data.GetCell(middlePos).getChecker() != null){
						jumpMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.BeatMove));
					}
				}
			}
			
			if(lastBeatMoveOrientation == null || (lastBeatMoveOrientation != null && !lastBeatMoveOrientation.IsInverseOrientation(0, -1))){
				BoardPosition toPos = fromCell.Position.Translate(0, -2);
				BoardPosition middlePos = fromCell.Position.Translate(0, -1);
				if(data.IsPositionCorrect(toPos)){
					if(data.GetCell(toPos).getChecker() == null && data.GetCell(middlePos).getChecker() != null){
						jumpMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.BeatMove));
					}
				}
			}
		}
	
		jumpMoves.addAll(simpleMoves);
		return jumpMoves;
	}
	
	@Override
	public List<CheckerRoutedMove> GetPossibleRoutedMoves(FigureColor checkerType) throws Exception
	{
		List<CheckerRoutedMove> possibleRoutedMoves = new ArrayList<CheckerRoutedMove>();

		// Single steps become one-item routes; each jump is expanded into every chain it can
		// start, beginning with an empty route prefix.
		List<CheckerMove> possibleMoves = GetPossibleMoves(checkerType, null, null);		
		for(CheckerMove move : possibleMoves){
			if(move.Type == FigureMoveType.SimpleMove){
				CheckerRoutedMove rMove = new CheckerRoutedMove();
				rMove.Items.add(move);
				possibleRoutedMoves.add(rMove);					
			}
			else{
				List<CheckerRoutedMove> list = GetPossibleRoutedBeatMoves2(new CheckerRoutedMove(), move);
				possibleRoutedMoves.addAll(list);
			}
		}

		return possibleRoutedMoves;
	}
	
	
	/**
	 * Reports true when the jump lands on the start square of any route item except the last two.
	 * For example, in the route A to B, B to C, C to D, a jump D to A matches item 0, while routes
	 * shorter than three items never match.
	 */
	private boolean HasRecursion(CheckerRoutedMove previousRoutedMove, CheckerMove beatMove){
		if(previousRoutedMove.Items.size() >= 3){
			for(int i=previousRoutedMove.Items.size() - 3; i>=0; i--){
				if(previousRoutedMove.Items.get(i).FromPos.IsEqual(beatMove.ToPos)){
					return true;
				}
			}
			
			return false;
		}
		else{
			return false;
		}
	}
	
	/**
	 * Builds the chains that start with beatMove, where each chain runs on until no further jump
	 * exists. Unlike GetPossibleRoutedBeatMoves2, it adds no route that stops early. A jump
	 * rejected by HasRecursion yields an empty list.
	 */
	private List<CheckerRoutedMove> GetPossibleRoutedBeatMoves(CheckerRoutedMove previousRoutedMove, CheckerMove beatMove) throws Exception{
		List<CheckerRoutedMove> list = new ArrayList<CheckerRoutedMove>();
		
		if(!HasRecursion(previousRoutedMove, beatMove)){
			List<CheckerMove> nextMoves = MakeSingleMove(beatMove);
			if(nextMoves != null){
				for(CheckerMove move : nextMoves){
					CheckerRoutedMove tempRoutedMove = new CheckerRoutedMove(previousRoutedMove);
					tempRoutedMove.Items.add(beatMove);
					
					List<CheckerRoutedMove> innerMoves = GetPossibleRoutedBeatMoves(tempRoutedMove, move);
					for(CheckerRoutedMove riMove : innerMoves){
						CheckerRoutedMove rNewMove = new CheckerRoutedMove();
						rNewMove.Items.add(beatMove);
						rNewMove.Items.addAll(riMove.Items);
						list.add(rNewMove);
					}
				}
			}
			else{
				CheckerRoutedMove rNewMove = new CheckerRoutedMove();
				rNewMove.Items.add(beatMove);
				list.add(rNewMove);
			}
			
			UndoMove(beatMove);
		}
		
		return list;
	}
	
	/**
	 * Returns every route that begins with beatMove. If jump X has one follow-up Y with nothing
	 * after it, the result is X then Y, plus X alone. The board is changed by MakeSingleMove
	 * during the recursion and restored by UndoMove before returning; previousRoutedMove serves
	 * only the HasRecursion check.
	 */
	private List<CheckerRoutedMove> GetPossibleRoutedBeatMoves2(CheckerRoutedMove previousRoutedMove, CheckerMove beatMove) throws Exception{
		List<CheckerRoutedMove> list = new ArrayList<CheckerRoutedMove>();
		
		if(!HasRecursion(previousRoutedMove, beatMove)){
			List<CheckerMove> nextMoves = MakeSingleMove(beatMove);
			if(nextMoves != null){
				for(CheckerMove move : nextMoves){
					CheckerRoutedMove tempRoutedMove = new CheckerRoutedMove(previousRoutedMove);
					tempRoutedMove.Items.add(beatMove);
					
					List<CheckerRoutedMove> innerMoves = GetPossibleRoutedBeatMoves2(tempRoutedMove, move);
					for(CheckerRoutedMove riMove : innerMoves){
						CheckerRoutedMove rNewMove = new CheckerRoutedMove(beatMove);
						rNewMove.Items.addAll(riMove.Items);
						list.add(rNewMove);
					}
				}
				
				// stopping after this jump is also allowed
				list.add(new CheckerRoutedMove(beatMove));
			}
			else{
				CheckerRoutedMove rNewMove = new CheckerRoutedMove();
				rNewMove.Items.add(beatMove);
				list.add(rNewMove);
			}
			
			UndoMove(beatMove);
		}
		
		return list;
	}

	@Override
	public List<CheckerMove> MakeSingleMove(CheckerMove move, boolean getNextMoves) throws Exception{		
		if(move == null){
			throw new Exception();
		}
		
		List<CheckerMove> PossibleMoves;
		switch(move.Type){
			case SimpleMove:
				// Steps and jumps move the checker the same way; a jump differs only in looking
				// for follow-up jumps.
				data.GetCell(move.ToPos).setChecker(data.GetCell(move.FromPos).getChecker());
				data.GetCell(move.FromPos).RemoveChecker();
				
				PossibleMoves = null;
				break;
			case BeatMove:
				data.GetCell(move.ToPos).setChecker(data.GetCell(move.FromPos).getChecker());
				data.GetCell(move.FromPos).RemoveChecker();
				
				// Follow-ups are searched from the landing cell with this jump's orientation, so
				// no single steps and no immediate reversal are offered.
				PossibleMoves = GetPossibleMoves(data.GetCell(move.ToPos).getChecker().Color, data.GetCell(move.ToPos), new CheckerMoveOrientation(move));
				// Null signals that the chain ends here, either because no follow-up exists or
				// because the first entry is not a jump.
				if(PossibleMoves.size() == 0 || (PossibleMoves.size() > 0 && PossibleMoves.get(0).Type == FigureMoveType.SimpleMove)){
					PossibleMoves = null;
				}
				break;
			default:
				throw new Exception();
		}
		
		return PossibleMoves;
	}
	
	@Override
	public void UndoMove(CheckerMove move) throws Exception{
		if(move == null){
			throw new Exception();
		}
		
		// Because MakeSingleMove never removes a jumped-over checker, moving the piece back from
		// ToPos to FromPos fully restores the board for both move types.
		data.GetCell(move.FromPos).setChecker(data.GetCell(move.ToPos).getChecker());
		data.GetCell(move.ToPos).RemoveChecker();
	}
}
