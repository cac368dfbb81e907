/*
 * Packs two ints as a*max+b: (3, 5, 8) gives 29, which splits back only when 0 <= b < max.
 */
package elmelio.games.board;

public class IntUtils {
	public static int mergeTwoInt(int a, int b, int max) {
		return a * max + b;
	}
}
