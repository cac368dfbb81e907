/*
 * Enumerates up, down, left and right as connection orientations.
 */
package elmelio.ui.dots;

public enum ConnectionOrientation
{
	UP,
	DOWN,
	LEFT,
	RIGHT
}
