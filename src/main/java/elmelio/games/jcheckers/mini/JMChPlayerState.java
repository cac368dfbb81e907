/*
 * Scores one color by adding up a per-cell weight for each of its checkers. The weight table is
 * chosen by the direction that color moves. The home tables mark the 3x2 target corner, and the
 * near-home tables mark the wider area around it; JMChPositionState uses both to test whether the
 * home is filled.
 */
package elmelio.games.jcheckers.mini;

import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureOrientation;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.rcheckers.RChPlayerState;

public class JMChPlayerState extends RChPlayerState
{
	public static int[][] jToDownNearHome, jToUpNearHome;
	public static int[][] jToDownHome, jToUpHome;
	public static int[][] jToDownScores, jToUpScores;
	
	public static int TotalScores, MaxScores, MinScores;
	
	public boolean IsMaxScores()
	{
		// With the tables below, six checkers on the six home cells add up to 40 in either
		// direction (6+7+8+6+6+7 for UP), which matches MaxScores.
		return TotalPosScores>=MaxScores;
	}
	
	static
	{
		jToDownNearHome=new int[][]{
			{0, 0, 0, 0, 0, 0},
			{0, 0, 0, 0, 0, 0},
			{0, 0, 0, 0, 0, 0},
			{0, 1, 1, 0, 0, 0},
			{1, 1, 1, 1, 0, 0},
			{1, 1, 1, 0, 0, 0}
		};
		
		jToUpNearHome=new int[][]{
			{0, 0, 0, 1, 1, 1},
			{0, 0, 1, 1, 1, 1},
			{0, 0, 0, 1, 1, 0},
			{0, 0, 0, 0, 0, 0},
			{0, 0, 0, 0, 0, 0},
			{0, 0, 0, 0, 0, 0}
		};
		
		jToDownHome=new int[][]{
			{0, 0, 0, 0, 0, 0},
			{0, 0, 0, 0, 0, 0},
			{0, 0, 0, 0, 0, 0},
			{0, 0, 0, 0, 0, 0},
			{1, 1, 1, 0, 0, 0},
			{1, 1, 1, 0, 0, 0}
		};
		
		jToUpHome=new int[][]{
			{0, 0, 0, 1, 1, 1},
			{0, 0, 0, 1, 1, 1},
			{0, 0, 0, 0, 0, 0},
			{0, 0, 0, 0, 0, 0},
			{0, 0, 0, 0, 0, 0},
			{0, 0, 0, 0, 0, 0}
		};
		
		jToDownScores=new int[][]{
			{2, 2, 1, 1, 0, -1},
			{3, 3, 3, 2, 1, 0},
			{4, 4, 4, 3, 2, 1},
			{5, 5, 5, 4, 3, 1},
			{7, 6, 6, 5, 3, 2},
			{8, 7, 6, 5, 3, 2}
		};
		
		jToUpScores=new int[][]{
			{2, 3, 5, 6, 7, 8},
			{2, 3, 5, 6, 6, 7},
			{1, 3, 4, 5, 5, 5},
			{1, 2, 3, 4, 4, 4},
			{0, 1, 2, 3, 3, 3},
			{-1, 0, 1, 1, 2, 2}
		};
		
		TotalScores=121;
		MaxScores=40;
		MinScores=3;
	}
	
	public JMChPlayerState(CheckersBoardData data, FigureColor checkerType)
	{
		FigureOrientation orientation=data.GetCheckerOrientation(checkerType);
		
		if(orientation==FigureOrientation.UP)
			for(CheckersBoardCell cell : data.CellList){
				if(cell.getChecker()==null)
					continue;
				
				if(cell.getChecker().Color==checkerType){
					// Tables are indexed by row first (VerPos), then by column (HorPos).
					TotalPosScores+=jToUpScores[cell.Position.VerPos][cell.Position.HorPos];
				}
			}
		else
			for(CheckersBoardCell cell : data.CellList){
				if(cell.getChecker()==null)
					continue;
				
				if(cell.getChecker().Color==checkerType){
					TotalPosScores+=jToDownScores[cell.Position.VerPos][cell.Position.HorPos];
				}
			}
	}
	
	@Override
	public int GetValue(boolean hasOpponentQueen, int step)
	{
		// The score times 64 dominates. Earlier steps add more, and a small random term varies
		// values between calls. For example, score 30 at step 2 gives 1920+52 plus the random
		// part.
		return 64*TotalPosScores + 4*(15-step) + Random.nextInt(4);
	}
	
	@Override
	public int GetValue(RChPlayerState opponentState, int step)
	{
		// Both terms are computed at the same step, so the step parts cancel, leaving 64 times the
		// score difference plus the two random terms.
		return GetValue(false, step)-opponentState.GetValue(false, step);
	}
}
