/*
 * Static helper with one method that takes a Runnable.
 */
package elmelio.utility;

public class ThreadHelper {
	public static void RunAndEnsureTime(Runnable run) {
	}
}
