/*
 * Game rules in which position values and results come from a JMChPositionState that is built
 * fresh from the board on each call. No state is cached between calls, so each result reflects the
 * board as it stands, including moves the search has applied but not yet undone.
 */
package elmelio.games.jcheckers.mini;

import java.util.List;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.jcheckers.JChGameRules;

public class JMChGameRules extends JChGameRules
{
	public JMChGameRules(CheckersBoardData data) throws Exception
	{
		super(data);
	}
	
	public JMChPositionState GetJMPositionState()
	{
		return new JMChPositionState(data);
	}
	
	@Override
	public int GetPositionValue(FigureColor figureColor, int step)
	{
		return new JMChPositionState(data).GetValue(figureColor, step);
	}
	
	@Override
	public int GetPositionValue(FigureColor figureColor)
	{
		return new JMChPositionState(data).GetValue(figureColor);
	}
	
	/**
	 * The result depends on how many routed moves have been played. After 160, the higher total
	 * score wins: for example, white at 35 and black at 30 gives WhitesWin, and equal scores give
	 * a draw. After 60, a side whose home is filled while the other's is not wins first.
	 * Otherwise, reaching MaxScores decides the game, but a white win by score needs checkerType
	 * to be WHITE, while a black win does not.
	 */
	@Override
	public BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves, FigureColor checkerType, CheckersGameHistory history)
	{
		JMChPositionState state=new JMChPositionState(data);
		JMChPlayerState ws=(JMChPlayerState)state.WhitesState;
		JMChPlayerState bs=(JMChPlayerState)state.BlacksState;
		BoardGameResult result;

		if(history!=null && history.getRoutedMovesCount()>160){
			result=ws.TotalPosScores==bs.TotalPosScores ? BoardGameResult.Draw : 
				(ws.TotalPosScores>bs.TotalPosScores ? BoardGameResult.WhitesWin :
					BoardGameResult.BlacksWin);
			
		}else if(history!=null && history.getRoutedMovesCount()>60){
			boolean wf=state.IsHomeFilled(data, FigureColor.WHITE);
			boolean bf=state.IsHomeFilled(data, FigureColor.BLACK);
	
			if(wf && !bf)
				return BoardGameResult.WhitesWin;
	
			else if(bf && !wf)
				return BoardGameResult.BlacksWin;
			
			result=bs.IsMaxScores() && ws.IsMaxScores() ? BoardGameResult.Draw : 
				(bs.IsMaxScores() ? BoardGameResult.BlacksWin : 
					(ws.IsMaxScores() && checkerType==FigureColor.WHITE ? BoardGameResult.WhitesWin : BoardGameResult.Undefined));
		}else{
			result=bs.IsMaxScores() && ws.IsMaxScores() ? BoardGameResult.Draw : 
				(bs.IsMaxScores() ? BoardGameResult.BlacksWin : 
					(ws.IsMaxScores() && checkerType==FigureColor.WHITE ? BoardGameResult.WhitesWin : BoardGameResult.Undefined));
		}
		
		return result;
	}
}
