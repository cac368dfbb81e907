/*
 * Keeps statistics on one stream of rolls. addValue(int, int) counts each die face in d1..d6,
 * counts doubles in dd1..dd6 and appends both dice to Values. The getters derive moves, the
 * doubles rate, the average face and a pip total from those counters; skipedScore is a separate
 * running sum.
 */
package elmelio.games.backgammon;

import java.util.ArrayList;
import java.util.List;

import elmelio.utility.StringUtils;

public class BGDiceHistory {

	public List<Integer> Values = new ArrayList<Integer>();
	public int skipedScore = 0;
	
	public int d1 = 0;
	public int d2 = 0;
	public int d3 = 0;
	public int d4 = 0;
	public int d5 = 0;
	public int d6 = 0;

	public int dd1 = 0;
	public int dd2 = 0;
	public int dd3 = 0;
	public int dd4 = 0;
	public int dd5 = 0;
	public int dd6 = 0;
	
	public BGDiceHistory(){
		
	}
	
	public void clear(){
		d6 = 0;
		d5 = 0;
		d4 = 0;
		d3 = 0;
		d2 = 0;
		d1 = 0;

		dd6 = 0;
		dd5 = 0;
		dd4 = 0;
		dd3 = 0;
		dd2 = 0;
		dd1 = 0;
		
		skipedScore = 0;
	}
	
	public void addSkipedScore(int score){
		skipedScore += score;
	}
	
	/**
	 * A double bumps its face counter twice and its double counter once, so 3-3 adds 2 to d3 and 1
	 * to dd3.
	 */
	public void addValue(int dA, int dB){
		addValue(dA);
		addValue(dB);

		// Faces outside 1..6 are still appended to Values but counted nowhere.
		if (dA == dB)
			addDouble(dA);
		
		Values.add(dA);
		Values.add(dB);
	}
	
	private void addValue(int d){
		switch (d){
		case 1: d1++;
		break;
		case 2: d2++;
		break;
		case 3: d3++;
		break;
		case 4: d4++;
		break;
		case 5: d5++;
		break;
		case 6: d6++;
		break;
		default: break;
		}
	}
	
	private void addDouble(int d){
		switch (d){
		case 1: dd1++;
		break;
		case 2: dd2++;
		break;
		case 3: dd3++;
		break;
		case 4: dd4++;
		break;
		case 5: dd5++;
		break;
		case 6: dd6++;
		break;
		default: break;
		}
	}
	
	public int getDoubles(){
		return dd1 + dd2 + dd3 + dd4 + dd5 + dd6;
	}
	
	/**
	 * Doubles per roll: 20 face counts give 10 moves, so 2 doubles give 0.2. No rolls gives 0
	 * instead of dividing by zero.
	 */
	public float getDoublesPercent(){
		float moves = getMoves();
		return moves != 0 ? getDoubles() / moves : 0;
	}
	
	/**
	 * Mean face per die: rolls 2-4 and 6-6 give (2 + 4 + 12) / 4 = 4.5.
	 */
	public float getDiceAverage(){
		float div = d1 + d2 + d3 + d4 + d5 + d6;
		return div != 0 ? (d1 + d2 * 2 + d3 * 3 + d4 * 4 + d5 * 5 + d6 * 6) / div : 0;
	}

	public int getMoves(){
		return (d1 + d2 + d3 + d4 + d5 + d6) / 2;
	}
	
	/**
	 * A double's face counts four times in all, twice through d and twice more through dd; 3-3
	 * scores 6 + 3*2 = 12.
	 */
	public int getTotalScore(){
		int score = d1 + d2 * 2 + d3 * 3 + d4 * 4 + d5 * 5 + d6 * 6;
		score += (dd1 + dd2 * 2 + dd3 * 3 + dd4 * 4 + dd5 * 5 + dd6 * 6) * 2;

		return score;
	}
	
	@Override
	public String toString(){
		String sValues = "";
		for (Integer val : Values)
			sValues += "" + val + ",";
		
		sValues = StringUtils.TrimEnd(sValues, ',');
		
		return sValues;
	}
	
}
