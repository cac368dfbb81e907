/*
 * Builds JChPlayerState for both colours from one board and answers end-of-game questions about
 * it. IsEndGame reports whether either side's positional total has reached the home-corner
 * maximum. IsHomeFilled checks one colour's target corner directly on a board.
 */
package elmelio.games.jcheckers;

import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureOrientation;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.rcheckers.RChPositionState;

public class JChPositionState extends RChPositionState {
    public JChPositionState(CheckersBoardData data){
        WhitesState=new JChPlayerState(data, FigureColor.WHITE);
        BlacksState=new JChPlayerState(data, FigureColor.BLACK);
    }

    public boolean IsEndGame(){
        // Both states are created as JChPlayerState in the constructor, which is what makes these
        // casts hold.
        return (((JChPlayerState)WhitesState).IsMaxScores() || ((JChPlayerState)BlacksState).IsMaxScores());
    }

    /**
     * The home corner is chosen by the colour's orientation. Every occupied home cell is counted
     * whatever its colour, but near-home cells count only for the given colour's checkers.
     */
    public boolean IsHomeFilled(CheckersBoardData data, FigureColor color){
        int homeFilled=0;
        int myNearHomeFilled=0;
        FigureOrientation figureOrientation=data.GetCheckerOrientation(color);
        if(figureOrientation==FigureOrientation.UP) {
            for (CheckersBoardCell cell : data.CellList)
                if (cell.getChecker() != null){
                    homeFilled +=JChPlayerState.jToUpHome[cell.Position.VerPos][cell.Position.HorPos];
                    if(cell.getChecker().Color==color)
                        myNearHomeFilled += JChPlayerState.jToUpNearHome[cell.Position.VerPos][cell.Position.HorPos];
                }
        }
        else{
            for (CheckersBoardCell cell : data.CellList)
                if (cell.getChecker() != null){
                    homeFilled += JChPlayerState.jToDownHome[cell.Position.VerPos][cell.Position.HorPos];
                    if(cell.getChecker().Color==color)
                        myNearHomeFilled += JChPlayerState.jToDownNearHome[cell.Position.VerPos][cell.Position.HorPos];
                }
        }

        // This is true only when all 12 home cells are occupied and exactly 12 of this colour's
        // checkers stand inside the 17-cell near-home mask.
        return (homeFilled==12 && myNearHomeFilled==12);

    }
}
