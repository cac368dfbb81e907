/*
 * Game judge for this variant, wired to JChGameRules. CanSkipMove lets the player on turn stop
 * only right after one of their own jumps, which ends a jump chain voluntarily. MakeSingleMove
 * applies a step through the rules and filters out follow-up jumps that would return to a square
 * left earlier in the same turn. It stores null in PossibleMoves when the chain cannot continue.
 */
package elmelio.games.jcheckers;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class JChGameJudge extends CheckersGameJudge {

	public JChGameJudge(ClassicCheckersBoardData data,
			CheckersPlayer firstPlayer, CheckersPlayer secondPlayer) throws Exception {
		super(data, firstPlayer, secondPlayer);
		
		Rules = new JChGameRules(data);		
	}

	@Override
	public boolean CanSkipMove(FigureColor checkerType) {
		return Status == BoardGameStatus.Started 
			&& TurnCheckerType == checkerType
			&& History.size() > 0
			&& History.getLastMove().Color == TurnCheckerType
			&& History.getLastMove().Type == FigureMoveType.BeatMove;
	}
	
	@Override
	protected void MakeSingleMove(CheckerMove move) throws Exception{
		List<CheckerMove> list = Rules.MakeSingleMove(move);
		if(list == null){
			PossibleMoves = null;
			return;
		}
		
		PossibleMoves = new ArrayList<CheckerMove>(list);
		if(History != null && list.size() > 0){
			// Walks back through history only while the moves belong to the player on turn. A
			// follow-up landing on any of their starting squares is dropped, so after A to B and B
			// to C, a jump from C back to A is removed.
			for(int i=History.size() - 1; i >= 0; i--){
				CheckerMove hm = History.getMove(i);
				if(hm.Color != TurnCheckerType){
					break;
				}
				
				for(CheckerMove cm : list){
					if(cm.ToPos.IsEqual(hm.FromPos)){
						PossibleMoves.remove(cm);
					}
				}
			}
		}
		
		// An emptied list is normalized to null, the same signal used when the rules report no
		// follow-up.
		if(PossibleMoves.size() == 0){
			PossibleMoves = null;
		}
	}
}
