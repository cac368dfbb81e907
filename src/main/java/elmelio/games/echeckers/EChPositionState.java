/*
 * Pairs a white and a black EChPlayerState built from the same board and scores a position for
 * either color. GetValue picks the asked color's state and passes the opponent's state to its
 * evaluation. GetValue(data, color) first rebuilds both states from the given board, overwriting
 * the stored ones.
 */
package elmelio.games.echeckers;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.ICheckersPositionState;

public class EChPositionState implements ICheckersPositionState
{
    public EChPlayerState WhitesState;
    public EChPlayerState BlacksState;

    /**
     * Leaves both states null until GetValue(data, color) fills them.
     */
    EChPositionState()
    {
    }

    public EChPositionState(CheckersBoardData data)
    {
        WhitesState = new EChPlayerState(data, FigureColor.WHITE);
        BlacksState = new EChPlayerState(data, FigureColor.BLACK);
    }

    public EChPlayerState GetPlayerState(FigureColor checkerType)
    {
        return (checkerType == FigureColor.BLACK) ? BlacksState : WhitesState;
    }

    public int GetValue(FigureColor checkerType)
    {
        return (checkerType == FigureColor.BLACK) ? BlacksState.GetValue(WhitesState) :
                                                    WhitesState.GetValue(BlacksState);
    }

    public int GetValue(CheckersBoardData data, FigureColor checkerType)
    {
        WhitesState = new EChPlayerState(data, FigureColor.WHITE);
        BlacksState = new EChPlayerState(data, FigureColor.BLACK);
        return GetValue(checkerType);
    }

    public String toString()
    {
        return "W: " + WhitesState.toString() + " B: " + BlacksState.toString();
    }
}
