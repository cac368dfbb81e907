/*
 * Holds scores for both colors, calculated once when the object is built from the board data. The
 * AI and the rules read end-game status and home filling from these scores.
 */
package elmelio.games.jcheckers.mini;

import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureOrientation;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.rcheckers.RChPositionState;

public class JMChPositionState extends RChPositionState
{
	public JMChPositionState(CheckersBoardData data)
	{
		WhitesState=new JMChPlayerState(data, FigureColor.WHITE);
		BlacksState=new JMChPlayerState(data, FigureColor.BLACK);
	}
	
	public boolean IsEndGame()
	{
		// The game ends for the search as soon as either color reaches MaxScores.
		return ((JMChPlayerState)WhitesState).IsMaxScores() || ((JMChPlayerState)BlacksState).IsMaxScores();
	}
	
	/**
	 * homeFilled counts checkers of either color on this color's six home cells, and
	 * myNearHomeFilled counts only this color's checkers in the wider near-home area. For example,
	 * five own checkers at home, one opponent checker on the sixth home cell, and one more own
	 * checker in the near-home area give 6 and 6, which returns true.
	 */
	public boolean IsHomeFilled(CheckersBoardData data, FigureColor color){
		int homeFilled=0;
		int myNearHomeFilled=0;
		FigureOrientation orientation=data.GetCheckerOrientation(color);
		
		if(orientation==FigureOrientation.UP)
			for(CheckersBoardCell cell : data.CellList){
				if(cell.getChecker()==null)
					continue;
				
				homeFilled+=JMChPlayerState.jToUpHome[cell.Position.VerPos][cell.Position.HorPos];
				
				if(cell.getChecker().Color==color)
					myNearHomeFilled+=JMChPlayerState.jToUpNearHome[cell.Position.VerPos][cell.Position.HorPos];
			}
		else
			for(CheckersBoardCell cell : data.CellList){
				if(cell.getChecker()==null)
					continue;
				
				homeFilled+=JMChPlayerState.jToDownHome[cell.Position.VerPos][cell.Position.HorPos];
				
				if(cell.getChecker().Color==color)
					myNearHomeFilled+=JMChPlayerState.jToDownNearHome[cell.Position.VerPos][cell.Position.HorPos];
			}
		
		return homeFilled==6 && myNearHomeFilled==6;
	}
}
