/*
 * One shared Random for uniform ints; n must be positive.
 */
package elmelio.utility;

import java.util.Random;

public class MRandom {
	private static final Random random = new Random();

	/** Uniform in [0, n). */
	public static int nextInt(final int n) {
		return random.nextInt(n);
	}
}
