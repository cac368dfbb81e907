/*
 * Scores one colour by summing a per-cell weight for each of its checkers, picking the table that
 * matches that colour's orientation. It then turns the sum into a search value. The constructor
 * does the summing, and GetValue packs the total with a step bonus and a random tie-breaker. The
 * static home and near-home masks are read by JChPositionState.IsHomeFilled.
 */
package elmelio.games.jcheckers;

import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureOrientation;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.rcheckers.RChPlayerState;

public class JChPlayerState extends RChPlayerState {
    /**
     * A 1 marks a cell near the bottom-left corner (17 cells); IsHomeFilled counts own
     * DOWN-oriented checkers standing on these cells.
     */
    public static int[][] jToDownNearHome= {
            //0,1,2,3,4,5,6,7
            {0,0,0,0,0,0,0,0},
            {0,0,0,0,0,0,0,0},
            {0,0,0,0,0,0,0,0},
            {0,0,0,0,0,0,0,0},
            {0,1,1,1,0,0,0,0},
            {1,1,1,1,1,0,0,0},
            {1,1,1,1,1,0,0,0},
            {1,1,1,1,0,0,0,0}};

    /**
     * This is the top-right counterpart of jToDownNearHome for UP-oriented checkers, also marking
     * 17 cells.
     */
    public static int[][] jToUpNearHome={
        //0,1,2,3,4,5,6,7
        {0,0,0,0,1,1,1,1}, //0
        {0,0,0,1,1,1,1,1}, //1
        {0,0,0,1,1,1,1,1}, //2
        {0,0,0,0,1,1,1,0}, //3
        {0,0,0,0,0,0,0,0}, //4
        {0,0,0,0,0,0,0,0}, //5
        {0,0,0,0,0,0,0,0}, //6
        {0,0,0,0,0,0,0,0}};//7

    /**
     * A 1 marks one of the 12 bottom-left cells (rows 5-7, columns 0-3), which IsHomeFilled needs
     * all occupied.
     */
    public static int[][] jToDownHome={
        //0,1,2,3,4,5,6,7
        {0,0,0,0,0,0,0,0}, //0
        {0,0,0,0,0,0,0,0}, //1
        {0,0,0,0,0,0,0,0}, //2
        {0,0,0,0,0,0,0,0}, //3
        {0,0,0,0,0,0,0,0}, //4
        {1,1,1,1,0,0,0,0}, //5
        {1,1,1,1,0,0,0,0}, //6
        {1,1,1,1,0,0,0,0}};//7

    /**
     * Its 12 marked cells are rows 0-2, columns 4-7, in the top-right.
     */
    public static int[][] jToUpHome={
        //0,1,2,3,4,5,6,7
        {0,0,0,0,1,1,1,1}, //0
        {0,0,0,0,1,1,1,1}, //1
        {0,0,0,0,1,1,1,1}, //2
        {0,0,0,0,0,0,0,0}, //3
        {0,0,0,0,0,0,0,0}, //4
        {0,0,0,0,0,0,0,0}, //5
        {0,0,0,0,0,0,0,0}, //6
        {0,0,0,0,0,0,0,0}};//7

    /**
     * Weights are indexed [VerPos][HorPos] and rise toward the bottom-left, peaking at 12 at
     * [7][0] and going down to -3 at [0][7]. DOWN-oriented checkers therefore gain by advancing to
     * that corner.
     */
    public static int[][] jToDownScores={
            //0,1,2,3,4,5,6,7
            {3,3,3,3,1,0,-2,-3},
            {3,4,4,4,2,1,0,-1},
            {4,5,5,5,3,2,1,0},
            {6,6,6,6,5,4,3,2},
            {7,7,7,7,6,5,4,3},
            {9,9,8,8,7,6,5,4},
            {10,10,9,8,7,6,5,4},
            {12,11,10,9,7,6,5,4}};

    /**
     * This mirrors jToDownScores, peaking at 12 at [0][7] in the top-right, the UP home corner.
     */
    public static int[][] jToUpScores={
            //0,1,2,3,4,5,6,7
            {4,5,6,7,9,10,11,12},
            {4,5,6,7,8,9,10,10},
            {4,5,6,7,8,8,9,9},
            {3,4,5,6,7,7,7,7},
            {2,3,4,5,6,6,6,6},
            {0,1,2,3,5,5,5,4},
            {-1,0,1,2,4,4,4,3},
            {-3,-2,0,1,3,3,3,3}};

    /**
     * MaxScores equals the sum of the weights over the 12 home cells: 42+37+34 = 113 in either
     * table.
     */
    public boolean IsMaxScores(){
        return (TotalPosScores >= MaxScores);
    }

    public static int TotalScores=313;
    public static int MaxScores=113;
    public static int MinScores=4;

    @Override
    public int GetValue(boolean hasOpponentQueen, int step){
        // Each positional point is worth 64, while the step bonus plus random noise is at most
        // 60+3 = 63 for steps 0 to 15. A point therefore always outweighs them, and earlier steps
        // break ties. Example: total 50 at step 2 gives 3200+52+0..3. hasOpponentQueen is not
        // used.
        return (TotalPosScores*64 + (15-step)*4 + Random.nextInt(4));
    }

    @Override
    public int GetValue(RChPlayerState opponentState, int step){
        return GetValue(false, step) - opponentState.GetValue(false, step);
    }

    /**
     * Checkers of other colours and empty cells contribute nothing.
     */
    public JChPlayerState(CheckersBoardData data, FigureColor checkerType){
        FigureOrientation figureOrientation=data.GetCheckerOrientation(checkerType);
        if(figureOrientation==FigureOrientation.UP) {
            for (CheckersBoardCell cell : data.CellList)
                if (cell.getChecker() != null && cell.getChecker().Color==checkerType)
                    TotalPosScores += jToUpScores[cell.Position.VerPos][cell.Position.HorPos];
        }
        else{
            for (CheckersBoardCell cell : data.CellList)
                if (cell.getChecker() != null && cell.getChecker().Color==checkerType)
                    TotalPosScores += jToDownScores[cell.Position.VerPos][cell.Position.HorPos];
        }
    }
}
