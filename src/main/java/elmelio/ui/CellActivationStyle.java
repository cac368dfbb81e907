package elmelio.ui;

public enum CellActivationStyle{
	
	/**
	 * The cell is a legal target.
	 */
	Possible,
	/**
	 * Can move chosen checker
	 */
	Selected,
	/**
	 * Can move only to this cell	
	 */
	Exclusive,
	None
}
