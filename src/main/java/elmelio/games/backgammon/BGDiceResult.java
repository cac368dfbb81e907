/*
 * One roll with up to four dice slots: A and B always, C and D filled only on doubles. Moves use
 * up dice through removeValue, which moves any C or D left into empty A and B slots.
 * getPossibleValues and getValuesSequences read the dice still left, and save and restore keep one
 * snapshot for trying moves. The static generate rolls a separate pair of Dice for each color and
 * uses shared per-color counts to curb frequent doubles.
 */
package elmelio.games.backgammon;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.Dice;
import elmelio.games.board.FigureColor;
import elmelio.utility.StringUtils;

public class BGDiceResult
{
	/**
	 * Roll and double counts per color, shared by every instance and process-wide until
	 * resetHistory.
	 */
	static int wMoves = 0;
	static int bMoves = 0;
	static int wDoubles = 0;
	static int bDoubles = 0;

	/**
	 * Dice adds the clock to each of these offsets, so the rolls differ from run to run and between
	 * the four dice.
	 */
	static Dice DiceWA = new Dice(Dice.DiceType.MersenneTwister, 456L);
	static Dice DiceWB = new Dice(Dice.DiceType.Standard, 482L);
	static Dice DiceBA = new Dice(Dice.DiceType.MersenneTwister, 134L);
	static Dice DiceBB = new Dice(Dice.DiceType.Standard, 716L);
	
	/**
	 * Snapshot taken by save; restore does nothing until save has run.
	 */
	BGDiceResult copy = null;
	
	public int valueA = 0;
	public int valueB = 0;
	public int valueC = 0;
	public int valueD = 0;
	public boolean isDouble;
	
	public BGDiceResult()
	{
	}

	/**
	 * A double also fills C and D, giving four dice; otherwise C and D stay 0.
	 */
	public BGDiceResult(int vA, int vB){
		valueA = vA;
		valueB = vB;
		
		if (vA == vB){
			isDouble = true;
			valueC = valueD = valueA;
		}
	}
	
	public void save()
	{
		copy = null;
		copy = copy();
	}

	/**
	 * Keeps the snapshot, so restore can run more than once after a single save.
	 */
	public void restore()
	{
		if (copy != null)
		{
			isDouble = copy.isDouble;
			valueA = copy.valueA;
			valueB = copy.valueB;
			valueC = copy.valueC;
			valueD = copy.valueD;
		}
	}

	public BGDiceResult copy()
	{
		BGDiceResult copy = new BGDiceResult();
		copy.isDouble = isDouble;
		copy.valueA = valueA;
		copy.valueB = valueB;
		copy.valueC = valueC;
		copy.valueD = valueD;
		return copy;
	}

	public static void resetHistory()
	{
		wMoves = 0;
		bMoves = 0;
		wDoubles = 0;
		bDoubles = 0;
	}
	
	/**
	 * When doubles are allowed and a color's doubles-per-roll rate has reached the threshold, a
	 * double gets its second die rolled once more. With threshold 0.17, black with 4 doubles in 20
	 * rolls (0.2) rerolls. The reroll may still match, and a double that stands is counted either
	 * way. When doubles are not allowed, B is rolled until it differs from A, so isDouble stays
	 * false and nothing is counted. Every call adds a roll to the color's count.
	 */
	public static BGDiceResult generate(FigureColor color, boolean allowDoubling, boolean minimizeDoubling)
	{
		float doublingProb;

		if (minimizeDoubling)
			doublingProb = 0.15f;
		else
			doublingProb = 0.17f;

		BGDiceResult result = new BGDiceResult();
		result.valueA = color == FigureColor.WHITE ? DiceWA.nextValue() : DiceBA.nextValue();

		if (allowDoubling)
		{
			result.valueB = color == FigureColor.WHITE ? DiceWB.nextValue() : DiceBB.nextValue();
			
			result.isDouble = result.valueA == result.valueB;

			// too many doubles so far for this color: roll the second die once more
			if (result.isDouble)
			{
				if (color == FigureColor.BLACK)
				{
					if (bMoves > 0 && (float)bDoubles / (float)bMoves >= doublingProb)
					{
						result.valueB = color == FigureColor.WHITE ? DiceWB.nextValue() : DiceBB.nextValue();
						result.isDouble = result.valueA == result.valueB;
					}
				}
				else
				{
					if (wMoves > 0 && (float)wDoubles / (float)wMoves >= doublingProb)
					{
						result.valueB = color == FigureColor.WHITE ? DiceWB.nextValue() : DiceBB.nextValue();
						result.isDouble = result.valueA == result.valueB;
					}
				}
			}

			if (result.isDouble)
			{
				if (color == FigureColor.BLACK)
					bDoubles++;
				else
					wDoubles++;

				result.valueC = result.valueA;
				result.valueD = result.valueA;
			}
		}
		else
		{
			result.valueB = color == FigureColor.WHITE ? DiceWB.nextValue() : DiceBB.nextValue();
			while (result.valueB == result.valueA)
				result.valueB = color == FigureColor.WHITE ? DiceWB.nextValue() : DiceBB.nextValue();
		}

		if (color == FigureColor.WHITE)
			wMoves++;
		else
			bMoves++;

		return result;
	}

	/**
	 * Sum of dice left: a fresh 4-4 gives 16.
	 */
	public int totalValues()
	{
		return valueA + valueB + valueC + valueD;
	}

	/**
	 * Adds each single die, their sum and, for doubles with enough slots filled, three and four
	 * times the face: 2-5 gives [2, 5, 7] and a fresh 4-4 gives [4, 8, 12, 16].
	 */
	public List<Integer> getPossibleValues()
	{
		List<Integer> list = new ArrayList<Integer>();

		if (valueA > 0)
			list.add(valueA);
		if (valueB > 0 && valueA != valueB)
			list.add(valueB);

		if (valueA > 0 && valueB > 0)
			list.add(valueA + valueB);

		if (isDouble && valueA > 0 && valueB > 0 && valueC > 0)
			list.add(valueA * 3);

		if (isDouble && valueA > 0 && valueB > 0 && valueC > 0 && valueD > 0)
			list.add(valueA * 4);

		return list;
	}

	/**
	 * Chooses the orders of dice by matching the total left: 2-5 gives [2,5] and [5,2], and 3-3
	 * with one die used (total 9) gives [3,3,3]. It returns null when no dice are left.
	 */
	public int[][] getValuesSequences(){
		int[][] sequences = null;
		int total = totalValues();

		if (total == 0)
			sequences =  null;
		else if (total == valueA)
			sequences = new int[][] { new int[]{ valueA } };
		else if (total == valueB)
			sequences = new int[][] { new int[]{ valueB } };
		else if (total == valueA + valueB && valueA != valueB)
			sequences = new int[][] { new int[]{ valueA, valueB }, new int[]{ valueB, valueA } };
		else if (total == valueA + valueB)
			sequences = new int[][] { new int[]{ valueA, valueB } };
		else if (total == valueA * 3)
			sequences = new int[][] { new int[]{ valueA, valueA, valueA } };
		else if (total == valueB * 3)
			sequences = new int[][] { new int[]{ valueB, valueB, valueB } };
		else if (total == valueA * 4)
			sequences = new int[][] { new int[]{ valueA, valueA, valueA, valueA } };
		else if (total == valueB * 4)
			sequences = new int[][] { new int[]{ valueB, valueB, valueB, valueB } };
		else
			throw new RuntimeException("Invalid getValuesSequences method");

		return sequences;
	}
	
	/**
	 * Nonzero distinct values. If both A and B are 0, it returns {0, 0}.
	 */
	public int[] getDifferentValues(){
		if (valueA == valueB){
			if (valueA > 0)
				return new int[]{ valueA, };
			else if (valueB > 0)
				return new int[]{ valueB, };
		}
		else{
			if (valueA > 0 && valueB == 0)
				return new int[]{ valueA, };
			else if (valueB > 0 && valueA == 0)
				return new int[]{ valueB, };
		}
		
		return new int[]{ valueA, valueB };
	}

	/**
	 * B is checked before A, then the pair, then the three- and four-die sums of a double; a value
	 * matching none changes nothing. A fresh 4-4 asked for 12 clears A, B and D, and the shift
	 * below then moves C into A, leaving one 4.
	 */
	public void removeValue(int value){
		if (value == 0)
			return;
	
		if (valueB == value)
			valueB = 0;
		else if (valueA == value)
			valueA = 0;
		else if (valueA + valueB == value)
		{
			valueA = 0;
			valueB = 0;
		}
		else if (isDouble && valueA + valueB + valueD == value)
		{
			valueA = 0;
			valueB = 0;
			valueD = 0;
		}
		else if (isDouble && valueA + valueB + valueC == value)
		{
			valueA = 0;
			valueB = 0;
			valueC = 0;
		}
		else if (isDouble && valueA + valueB + valueC + valueD == value)
		{
			valueA = 0;
			valueB = 0;
			valueC = 0;
			valueD = 0;
		}
	
		// on doubles, move remaining values into the A and B slots
		if (isDouble && valueA == 0)
		{
			if (valueC > 0)
			{
				valueA = valueC;
				valueC = 0;
			}
			else if (valueD > 0)
			{
				valueA = valueD;
				valueD = 0;
			}
		}
	
		if (isDouble && valueB == 0)
		{
			if (valueC > 0)
			{
				valueB = valueC;
				valueC = 0;
			}
			else if (valueD > 0)
			{
				valueB = valueD;
				valueD = 0;
			}
		}
	}
	
	/**
	 * True only for doubles showing a 3, a 4 or a 6.
	 */
	public boolean isDouble346()
	{
		return isDouble && (valueA == 3 || valueB == 3 || valueA == 4 || valueB == 4 || valueA == 6 || valueB == 6);
	}

	/**
	 * The two main dice as digits, for example "25"; parse reads this form back.
	 */
	public String toString()
	{
		return "" + valueA + valueB;
	}
	
	/**
	 * Reads the first two characters as single digits. When StringUtils.IsNullOrEmpty reports the
	 * string, the result is all zeros; otherwise a one-character string makes charAt throw, and a
	 * non-digit makes parseInt throw NumberFormatException.
	 */
	public static BGDiceResult parse(String str){
		BGDiceResult dice = new BGDiceResult();
		 
		if (!StringUtils.IsNullOrEmpty(str)){
			dice.valueA = Integer.parseInt("" + str.charAt(0));
			dice.valueB = Integer.parseInt("" + str.charAt(1));
			
			dice.isDouble = dice.valueA == dice.valueB;
			
			if (dice.isDouble){
				dice.valueC = dice.valueA;
				dice.valueD = dice.valueA;
			}
		}
		
		return dice;
	}
	
}
