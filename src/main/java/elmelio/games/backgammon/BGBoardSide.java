package elmelio.games.backgammon;

/**
 * One colour's checkers: Positions holds the count on each point 0..23, borne off at POS_COLLECTED
 * and on the bar at POS_OUT. Clockwise is set for the white side.
 */
public class BGBoardSide {

	/**
	 * Sized POS_OUT + 1 so that the bar count at index POS_OUT fits.
	 */
	public int[] Positions = new int[BGConstants.POS_OUT + 1];

	public boolean Clockwise = false;

	public BGBoardSide() {
	}

	/**
	 * Each BGPos adds its count of checkers to its point.
	 */
	public static BGBoardSide parse(boolean isWhite, BGPos... positions) {
		BGBoardSide side = new BGBoardSide();
		side.Clockwise = isWhite;

		// Counts add up, so two BGPos on the same point give their sum.
		for (BGPos p : positions)
			side.Positions[p.pos] += p.pips;

		return side;
	}

	public boolean isWhite() {
		return Clockwise;
	}

	public int getOut() {
		return Positions[BGConstants.POS_OUT];
	}

	public BGBoardSide copy() {
		BGBoardSide side = new BGBoardSide();
		side.Clockwise = Clockwise;
		// The copy gets its own array, so moves played on it leave this side's counts unchanged.
		side.Positions = Positions.clone();

		return side;
	}
}
