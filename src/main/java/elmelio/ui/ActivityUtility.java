/*
 * Declares an empty public utility class that holds no members.
 */
package elmelio.ui;

public class ActivityUtility {
	
}
