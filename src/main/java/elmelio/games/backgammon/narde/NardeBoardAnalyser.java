/*
 * Static helpers that measure one side of a board for evaluation. They cover weighted distance,
 * occupied-point counts over ranges and quadrants, the index ranges that hold figures, home and
 * head tests, and whether a finished game is mars. Ranges come back as flat int arrays of
 * inclusive from/to pairs, and any slot the code never assigns stays 0. Black ranges may span the
 * top half 12..23 and the bottom half 0..11, in which case they are returned as two pairs, top
 * first.
 */
package elmelio.games.backgammon.narde;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.board.FigureColor;

public class NardeBoardAnalyser{
	
	/**
	 * Sums getDistance times the figure count over positions 0 to POSITIONS-1. A white figure on
	 * position i weighs i+1, so three white figures on 4 add 15.
	 */
	public static int getScore(BGBoardSide side){
		int score = 0;		
		
		for(int i = 0; i< BGConstants.POSITIONS; i++){
			score += getDistance(side.isWhite(), i) * side.Positions[i];
		}
		
		return score;
	}
	
	/**
	 * Positions from 0 up to NARDE_HEAD_BLACK gain 13; any other value, including a negative one,
	 * is measured from NARDE_HEAD_BLACK.
	 */
	public static int getBDistance(int value){
		return (value <= BGConstants.NARDE_HEAD_BLACK && value >= 0)
				? (value + 13)
				: (value - BGConstants.NARDE_HEAD_BLACK);
	}
	
	public static int getDistance(boolean isWhite, int value){
		return isWhite ? value + 1 : getBDistance(value);
	}
	
	/**
	 * Counts occupied points rather than figures, so five figures on one point score 1.
	 */
	public static int getAreaScore(BGBoardSide side){
		int score = 0;
		
		for(int i = 0; i< BGConstants.POSITIONS; i++){
			if(side.Positions[i] > 0){
				score ++;
			}
		}
		
		return score;
	}
	
	public static int[] getActiveScopes2(BGBoardSide side){
		int[] result = null;
		
		// Null once every figure is collected.
		if(side.Positions[BGConstants.POS_COLLECTED] == BGConstants.MAX_FIGURES){
			return result;
		}
		
		// White: the range runs from the lowest to the highest occupied index. If no figure is on
		// 0..23, the defaults give {0, 23}.
		if(side.isWhite()){
			int from = 0;
			int to = 23;
			
			for(int i = 23; i>= 0; i --){
				if(side.Positions[i] > 0){
					to = i;
					break;
				}
			}
			
			for(int i = 0; i <= to; i ++){
				if(side.Positions[i] > 0){
					from = i;
					break;
				}
			}
			
			return new int[]{from, to};
		}
		
		// black
		int fromTop = -1;
		// -1 marks a half that holds no black figure.
		int toBottom = -1;
		
		for(int i = 11; i >= 0; i --){
			if(side.Positions[i] > 0){
				toBottom = i;
				break;
			}
		}
		
		for(int i = 12; i <= 23; i++){
			if(side.Positions[i] > 0){
				fromTop = i;
				break;
			}
		}
		
		// Both halves occupied: the result is {fromTop, 23, 0, toBottom}, with slot 2 left at its
		// default 0.
		if(toBottom >= 0 && fromTop >= 0){
			// both parts are in the bottom and top
			// [reversed] top part
			// [reversed] bottom part
			
			result = new int[4];
			result[0] = fromTop;
			result[1] = 23;
			
			result[3] = toBottom;
			
			return result;
		}
		
		// Top half empty: the range runs from the lowest occupied bottom index up to toBottom.
		if(fromTop == -1){
			// top part is empty
			// find bottom part
			// bottom part
			
			for(int i = 0; i<= toBottom ; i++){
				if(side.Positions[i] > 0){
					int fromBottom = i;
					return new int[]{fromBottom, toBottom};
				}
			}
		}
		
		// bottom part is empty
		// top part is not empty
		// [reversed] top part
		
		for(int i = 23; i >= fromTop; i--){
			// Only the top half is occupied: the range runs from fromTop to the highest occupied
			// top index.
			if(side.Positions[i] > 0){
				int toTop = i;
				return new int[]{fromTop, toTop};
			}
		}
		
		return result;		
	}
	
	/**
	 * Coarser variant of the range search. White gets {lowest occupied, 23}. Black gets {0,
	 * highest bottom, 12, 23} when any bottom point is occupied, and otherwise {12, highest top}.
	 * The result is null when all figures are collected or no figure is found.
	 */
	public static int[] getActiveScopes(BGBoardSide side){
		int[] result = null;
		
		if(side.Positions[BGConstants.POS_COLLECTED] == BGConstants.MAX_FIGURES){
			return result;
		}
		
		if(side.isWhite()){
			int to = 23;
			
			for(int i = 0; i <= to; i ++){
				if(side.Positions[i] > 0){
					return new int[]{i, to};
				}
			}
		} else {
			for(int i = 11; i >= 0; i --){
				if(side.Positions[i] > 0){
					result = new int[4];
					result[1] = i;
					result[2] = 12;
					result[3] = 23;
					
					return result;
				}
			}
			
			for(int i = 23; i >= 12; i--){
				if(side.Positions[i] > 0){
					return new int[]{12, i};
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Counts occupied points in the first and third pairs of getQuadrantScopes.
	 */
	public static int get1st3rdQuadrantScore(BGBoardSide side){
		int score = 0;
		
		int[] scopes = getQuadrantScopes(side);
		
		for(int i = scopes[0]; i<= scopes[1]; i++){
			if(side.Positions[i] > 0){
				score ++;
			}
		}
		
		for(int i = scopes[4]; i<= scopes[5]; i++){
			if(side.Positions[i] > 0){
				score ++;
			}
		}
		
		return score;
	}
	
	/**
	 * Each quadrant's occupied points count once, the first and third quadrants count a second
	 * time, and the second and fourth add a second count capped at 2. For q1=3, q2=4, q3=1, q4=0
	 * this gives 8+3+1+2+0=14.
	 */
	public static int getExpansionScore(BGBoardSide side){
		int q1 = 0;
		int q2 = 0;
		int q3 = 0;
		int q4 = 0;
		
		int[] scopes = getQuadrantScopes(side);
		
		for(int i = scopes[0]; i<= scopes[1]; i++){
			if(side.Positions[i] > 0){
				q1 ++;
			}
		}
		
		for(int i = scopes[2]; i<= scopes[3]; i++){
			if(side.Positions[i] > 0){
				q2 ++;
			}
		}
		
		for(int i = scopes[4]; i<= scopes[5]; i++){
			if(side.Positions[i] > 0){
				q3 ++;
			}
		}
		
		for(int i = scopes[6]; i<= scopes[7]; i++){
			if(side.Positions[i] > 0){
				q4 ++;
			}
		}
		
		return q1 + q2 + q3 + q4 +	q1 + q3 + Math.min(2, q2) + Math.min(2, q4);
	}
	
	/**
	 * Same count as the first-and-third score, but over the second and fourth pairs.
	 */
	public static int get2st4rdQuadrantScore(BGBoardSide side){
		int score = 0;
		
		int[] scopes = getQuadrantScopes(side);
		
		for(int i = scopes[2]; i<= scopes[3]; i++){
			if(side.Positions[i] > 0){
				score ++;
			}
		}
		
		for(int i = scopes[6]; i<= scopes[7]; i++){
			if(side.Positions[i] > 0){
				score ++;
			}
		}
		
		return score;
	}
	
	public static boolean isHeadPos(FigureColor color, int pos){
		return (color == FigureColor.WHITE && pos == BGConstants.NARDE_HEAD_WHITE)
				|| color == FigureColor.BLACK && pos == BGConstants.NARDE_HEAD_BLACK;
	}
	
	public static int[] getHomePosScope(BGBoardSide side){
		int[] scope;
		
		if(side.isWhite()){
			scope = new int[]{BGConstants.NARDE_HOME_FROM_WHITE, BGConstants.NARDE_HOME_TO_WHITE};
		} else{
			scope = new int[]{BGConstants.NARDE_HOME_FROM_BLACK, BGConstants.NARDE_HOME_TO_BLACK};
		}
		
		return scope;
	}
	
	/**
	 * Four inclusive pairs: white 18-23, 12-17, 6-11, 0-5, and black 6-11, 0-5, 18-23, 12-17. The
	 * unassigned start slot (6 for white, 2 for black) defaults to 0.
	 */
	public static int[] getQuadrantScopes(BGBoardSide side){
		int[] scope;
		
		if(side.isWhite()){
			scope = new int[8];
			
			scope[0] = 18;
			scope[1] = 23;
			
			scope[2] = 12;
			scope[3] = 17;
			
			scope[4] = 6;
			scope[5] = 11;
			
			scope[7] = 5;
		} else{
			scope = new int[8];
			
			scope[0] = 6;
			scope[1] = 11;
			
			scope[3] = 5;
			
			scope[4] = 18;
			scope[5] = 23;
			
			scope[6] = 12;
			scope[7] = 17;
		}
		
		return scope;
	}
	
	/**
	 * True only when the collected figures plus those inside the home range add up to exactly
	 * MAX_FIGURES.
	 */
	public static boolean allInHome(BGBoardSide side){
		int[] home = getHomePosScope(side);
		
		int count = side.Positions[BGConstants.POS_COLLECTED];
		
		for(int i = home[0]; i<= home[1]; i++){
			count += side.Positions[i];
		}
		
		return count == BGConstants.MAX_FIGURES;
	}
	
	/**
	 * Checks both orders, so the answer does not depend on which side is active: one side has
	 * collected all MAX_FIGURES while the other has collected none.
	 */
	public static boolean isMars(BGBoard board){
		return (board.getActiveSide().Positions[BGConstants.POS_COLLECTED] == BGConstants.MAX_FIGURES
					&& board.getPassiveSide().Positions[BGConstants.POS_COLLECTED] == 0)
				|| 
				(board.getPassiveSide().Positions[BGConstants.POS_COLLECTED] == BGConstants.MAX_FIGURES
					&& board.getActiveSide().Positions[BGConstants.POS_COLLECTED] == 0);
	}
}
