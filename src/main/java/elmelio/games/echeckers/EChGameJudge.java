/*
 * Referees the game with EChGameRules in place of the rules set up by the parent constructor,
 * passing on the forceBeats choice.
 */
package elmelio.games.echeckers;

import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class EChGameJudge extends CheckersGameJudge
{
	public EChGameJudge(ClassicCheckersBoardData data, CheckersPlayer firstPlayer, CheckersPlayer secondPlayer, boolean forceBeats) throws Exception
	{
		super(data, firstPlayer, secondPlayer);
		
		Rules = new EChGameRules(data, forceBeats);
	}
	
	/**
	 * Skipping is allowed only when ForceBeats is off, the game has started, the asking color is
	 * on turn, and that same color's beat move is last in history, that is, during an unfinished
	 * beat sequence.
	 */
	public boolean CanSkipMove(FigureColor checkerType)
	{
		return (((EChGameRules)Rules).ForceBeats) ? false :
				
				(Status != BoardGameStatus.Started) ? false :
				(TurnCheckerType != checkerType) ? false :
				// Only when our own last move was a beat move can this one be skipped.
				(History.size() > 0 && History.getLastMove().Color == TurnCheckerType && 
				History.getLastMove().Type == FigureMoveType.BeatMove);
	}
	
}
