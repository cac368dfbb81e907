/*
 * Tallies counts two ways: per die value in D (value v at index v - 1) and per board point in
 * Board. addValue fills both, and the getters turn D into scores. They differ in whether a present
 * value counts as 1 or as its face, and in how many counts each value may add.
 */
package elmelio.games.backgammon;

public class BGDiceMoves {

	public int[] Board = new int[BGConstants.POSITIONS];
	public int[] D = new int[6];
	
	public BGDiceMoves(){
	}
	
	/**
	 * The value and point checks are separate, so a value outside 1..6 still records its point and
	 * the reverse.
	 */
	public void addValue(int val, int pos, int count){
		if (val >= 1 && val <= 6)
			D[val - 1] += count;
		
		if (pos >= 0 && pos <= 23)
			Board[pos] += count;
	}
	
	public int getMin(){
		int min = D[0];
		for (int i=1; i<6; i++){
			if (D[i] < min)
				min = D[i];
		}
		return min;
	}
	
	/**
	 * Adds the face of each value with a nonzero count: D = {0,3,0,1,0,0} gives 2 + 4 = 6, and
	 * getFirstPoints gives 2.
	 */
	public int getFirstSum(){
		int score = 0;
		score += D[0] > 0 ? 1 : 0;
		score += D[1] > 0 ? 2 : 0;
		score += D[2] > 0 ? 3 : 0;
		score += D[3] > 0 ? 4 : 0;
		score += D[4] > 0 ? 5 : 0;
		score += D[5] > 0 ? 6 : 0;
		
		return score;
	}
	
	public int getFirstPoints(){
		int score = 0;
		score += D[0] > 0 ? 1 : 0;
		score += D[1] > 0 ? 1 : 0;
		score += D[2] > 0 ? 1 : 0;
		score += D[3] > 0 ? 1 : 0;
		score += D[4] > 0 ? 1 : 0;
		score += D[5] > 0 ? 1 : 0;
		
		return score;
	}
	
	/**
	 * Caps each value's count at max: max 1 equals getFirstPoints, and max 2 on D = {0,3,0,1,0,0}
	 * gives 2 + 1 = 3.
	 */
	public int getTotalPointsSum(int max){
		int score = 0;
		
		score += Math.min(max, D[0]);
		score += Math.min(max, D[1]);
		score += Math.min(max, D[2]);
		score += Math.min(max, D[3]);
		score += Math.min(max, D[4]);
		score += Math.min(max, D[5]);
		
		return score;
	}
	
	/**
	 * Same cap, weighted by face: max 2 on D = {0,3,0,1,0,0} gives 2*2 + 1*4 = 8.
	 */
	public int getTotalSum(int max){
		int score = 0;
		
		score += Math.min(max, D[0]);
		score += Math.min(max, D[1]) * 2;
		score += Math.min(max, D[2]) * 3;
		score += Math.min(max, D[3]) * 4;
		score += Math.min(max, D[4]) * 5;
		score += Math.min(max, D[5]) * 6;
		
		return score;
	}
	
	public int getTotalPointsSum(){
		int score = 0;
		
		score += D[0];
		score += D[1];
		score += D[2];
		score += D[3];
		score += D[4];
		score += D[5];
		
		return score;
	}
	
	/**
	 * Caps each count at one above the smallest count: D = {1,3,0,2,5,1} has minimum 0, so the cap
	 * is 1 and the sum is 1+1+0+1+1+1 = 5, against 12 uncapped.
	 */
	public int getSmartSum(){
		int min = getMin() + 1;
		
		int score = 0;
		score += Math.min(min, D[0]);
		score += Math.min(min, D[1]);
		score += Math.min(min, D[2]);
		score += Math.min(min, D[3]);
		score += Math.min(min, D[4]);
		score += Math.min(min, D[5]);
		
		return score;
	}
	
	public int getTotalSum(){
		int score = 0;
		score += D[0];
		score += D[1] * 2;
		score += D[2] * 3;
		score += D[3] * 4;
		score += D[4] * 5;
		score += D[5] * 6;
		
		return score;
	}
	
}
