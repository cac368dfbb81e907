/*
 * Rolls a six-sided die using java.util.Random or the Commons Math Mersenne Twister, seeded with
 * the current time plus exSeed.
 */
package elmelio.games.board;

import java.util.Date;
import java.util.Random;

import org.apache.commons.math3.random.MersenneTwister;

public class Dice {

	public enum DiceType {
		MersenneTwister, Standard
	}

	private int lastValue = 0;
	private DiceType type;
	private Random rand;
	private MersenneTwister mtRand;

	public Dice(DiceType type, long exSeed) {
		this.type = type;

		if (type == DiceType.Standard) {
			rand = new Random(new Date().getTime() + exSeed);
		} else {
			mtRand = new MersenneTwister(new Date().getTime() + exSeed);
		}
	}

	public Dice() {
		this(DiceType.Standard, 0);
	}

	public int nextValue() {
		int val;
		if (type == DiceType.Standard) {
			val = (rand.nextInt(6) + 1);

			// A roll equal to the previous one is rerolled once, so a repeat comes up with chance
			// 1/36 instead of 1/6.
			if (lastValue == val)
				val = (rand.nextInt(6) + 1);
		} else {
			val = (mtRand.nextInt(6) + 1);

			if (lastValue == val)
				val = (mtRand.nextInt(6) + 1);
		}

		lastValue = val;
		return val;
	}

	/**
	 * Returns 1/6 for one die and 0 for any other count, whatever the value.
	 */
	public static float getProbability(int diceCount, int value) {
		return diceCount == 1 ? (1.f / 6) : 0;
	}
}
