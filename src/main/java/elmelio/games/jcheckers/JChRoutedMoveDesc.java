/*
 * Plain holder pairing a routed move with its value and depth.
 */
package elmelio.games.jcheckers;

import elmelio.games.checkers.CheckerRoutedMove;

public class JChRoutedMoveDesc {
	public CheckerRoutedMove Move;
	public int Value;
	public int Depth;
}
