/*
 * Adjusts the brain's search depth once per turn from how far this player's positional score
 * trails or leads the opponent's. The constructor sets the starting depth and the upper bound.
 * Control builds a fresh JChPositionState from Player.data, compares the two TotalPosScores,
 * clamps the new depth, appends it to history and writes it into Player.brain.Depth.
 * IsPossibleBeat is a separate query on the judge's current move list.
 */
package elmelio.games.jcheckers;

import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.CheckersPlayerBrainController;

public class JChPlayerBrainController extends CheckersPlayerBrainController {

    public JChPlayerBrainController(int initialDepth,  int maxDepth) {
        lastDepth=initialDepth;
        this.maxDepth=maxDepth;
        minDepth=0;
        this.maxDepth=maxDepth;
    }

    public boolean IsPossibleBeat(){
        // Only the first listed move's type is checked; a null or empty list gives false.
        return (Player.judge.PossibleMoves != null && Player.judge.PossibleMoves.size()>0 && Player.judge.PossibleMoves.get(0).Type== FigureMoveType.BeatMove);
    }

    @Override
    public void Control(boolean iShouldWin){
        JChPositionState state=new JChPositionState(Player.data);
        int myScores=state.GetPlayerState(Player.MyFigureColor).TotalPosScores;
        int oppScores=state.GetPlayerState(Player.MyFigureColor.getOpponentColor()).TotalPosScores;

		if(iShouldWin) {
			// When trying to win: trailing by more than 9 deepens up to maxDepth, and a near-level
			// score (at most 2 ahead) deepens only up to maxDepth-1, so a depth already at
			// maxDepth drops back one. Leading by more than 7 shallows toward minDepth, and a lead
			// of 3 to 7 leaves the depth as is. Example: 40 against 52 gives 49 < 52, so the depth
			// grows.
			if (myScores + 9 < oppScores)
				lastDepth = Math.min(++lastDepth, maxDepth);
			else if (myScores <= oppScores+2)
				lastDepth = Math.min(++lastDepth, maxDepth-1);
			else if (myScores > oppScores+7)
				lastDepth = Math.max(--lastDepth, minDepth);
		}
		else {
			// Otherwise the deficit threshold widens to 10 and the lead margins narrow to 1 and 3.
			// For example, 30 against 34 is within 1, so the depth grows to at most maxDepth-1.
			if (myScores + 10 < oppScores)
				lastDepth = Math.min(++lastDepth, maxDepth);
			else if (myScores <= oppScores+1)
				lastDepth = Math.min(++lastDepth, maxDepth-1);
			else if (myScores > oppScores+3)
				lastDepth = Math.max(--lastDepth, minDepth);
		}


        history.add(lastDepth);
        Player.brain.Depth=lastDepth;
    }
}
