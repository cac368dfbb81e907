package elmelio.utility;

/**
 * One-method callback. ActivityTimer passes itself as the sender.
 */
public interface GeneralListener {
	/**
	 * Called when the event happens; sender is whatever raised it, and may be null.
	 */
	public void OnEvent(Object sender);
}
