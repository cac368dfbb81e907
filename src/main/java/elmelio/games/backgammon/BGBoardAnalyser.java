package elmelio.games.backgammon;

/**
 * Position tests and scores in backgammon geometry: a Clockwise (white) side moves up and has its
 * home on 18..23, the other side moves down with its home on 0..5. Scores grow with what is good
 * for the side asked about.
 */
public class BGBoardAnalyser {

	/**
	 * Rolls out of 36 that move one checker exactly 1..24 pips, blocks aside.
	 */
	private static final int[] SHOTS = new int[] { 0, 11, 12, 14, 15, 15, 17, 6, 6, 5, 3, 2, 3, 0, 0, 1, 1, 0, 1, 0, 1,
			0, 0, 0, 1 };

	/**
	 * True when every checker is home or borne off; a checker on the bar is not home.
	 */
	public static boolean allInHome(BGBoardSide side) {
		int count = side.Positions[BGConstants.POS_COLLECTED];

		for (int pos : getHomePositions(side))
			count += side.Positions[pos];

		return count == BGConstants.MAX_FIGURES;
	}

	/**
	 * The six home points, farthest from bearing off first.
	 */
	public static int[] getHomePositions(BGBoardSide side) {
		return side.Clockwise ? new int[] { 18, 19, 20, 21, 22, 23 } : new int[] { 5, 4, 3, 2, 1, 0 };
	}

	public static boolean isHomePos(BGBoardSide side, int pos) {
		return side.Clockwise ? pos >= 18 && pos <= 23 : pos >= 0 && pos <= 5;
	}

	/**
	 * Checkers on the point times its progress: 1 for the starting end of the board up to 24 for
	 * the last point, 25 when borne off, 0 on the bar. All 15 borne off give 375.
	 */
	public static int getPosScoreAsc(BGBoardSide side, int pos) {
		int weight;

		if (pos == BGConstants.POS_COLLECTED)
			weight = 25;
		else if (pos == BGConstants.POS_OUT)
			weight = 0;
		else
			weight = side.Clockwise ? pos + 1 : BGConstants.POSITIONS - pos;

		return side.Positions[pos] * weight;
	}

	private static int getProgress(BGBoardSide side) {
		int score = 0;

		// Covers every index up to POS_COLLECTED, including the bar, which weighs 0.
		for (int pos = 0; pos <= BGConstants.POS_COLLECTED; pos++)
			score += getPosScoreAsc(side, pos);

		return score;
	}

	/**
	 * Progress of the side to move less the opponent's, so hits count too: -375..375.
	 */
	public static int getScoreAsc(BGBoard board) {
		return getProgress(board.getActiveSide()) - getProgress(board.getPassiveSide());
	}

	/**
	 * The distance score of the side to move, 0..1023: 1023 less the rolls (out of 36) with which
	 * an opposing checker within reach, or on the bar, hits one of its blots.
	 */
	public static int getScoreByD5(BGBoard board) {
		BGBoardSide side = board.getActiveSide();
		BGBoardSide opponent = board.getPassiveSide();
		int risk = 0;

		for (int blot = 0; blot < BGConstants.POSITIONS; blot++) {
			if (side.Positions[blot] != 1)
				continue;

			// The opponent moves the other way, entering from just beyond the far end.
			int entry = side.Clockwise ? BGConstants.POSITIONS : -1;

			if (opponent.Positions[BGConstants.POS_OUT] > 0)
				risk += SHOTS[Math.abs(entry - blot)];

			for (int pos = 0; pos < BGConstants.POSITIONS; pos++) {
				// Only opposing checkers behind the blot in their direction of travel count. The
				// distance stays within 1..23, inside SHOTS.
				int distance = side.Clockwise ? pos - blot : blot - pos;

				if (opponent.Positions[pos] > 0 && distance > 0)
					risk += SHOTS[distance];
			}
		}

		// Clamped so that heavy exposure scores 0 rather than a negative value.
		return Math.max(0, 1023 - risk);
	}

	/**
	 * Per checker 19 less the pips it still needs to reach home (0 from the bar, 19 at home), and
	 * 20 per checker borne off: at most 300.
	 */
	public static int getScoreNearHomeAsc(BGBoardSide side) {
		int score = side.Positions[BGConstants.POS_COLLECTED] * 20;

		for (int pos = 0; pos < BGConstants.POSITIONS; pos++) {
			// E.g. a white checker on 10 is 8 pips from 18 and scores 11. Any checker already home
			// scores 19.
			int toHome = side.Clockwise ? 18 - pos : pos - 5;

			score += side.Positions[pos] * (19 - Math.max(0, toHome));
		}

		return score;
	}

	/**
	 * Chance that a checker of the passive side on the bar gets in against the active side's home
	 * board: 1 - (made points / 6) squared.
	 */
	public static float getChancesGetOfTheBar(BGBoardSide active, BGBoardSide passive) {
		int made = 0;

		for (int pos : getHomePositions(active))
			if (active.Positions[pos] >= 2)
				made++;

		// E.g. 3 made points give 1 - 0.25 = 0.75.
		return 1 - (made / 6f) * (made / 6f);
	}

	/**
	 * The square of the longest run of made points (two or more checkers): at most 49.
	 */
	public static int getScoreByBlockSeq(BGBoardSide side) {
		int longest = 0;
		int run = 0;

		for (int pos = 0; pos < BGConstants.POSITIONS; pos++) {
			// A point with fewer than two checkers ends the run. E.g. points 5, 6 and 7 made, then
			// 8 open: a run of 3, scoring 9.
			run = side.Positions[pos] >= 2 ? run + 1 : 0;
			longest = Math.max(longest, run);
		}

		return longest * longest;
	}

	/**
	 * True when more than count home points hold a single checker.
	 */
	public static boolean areBlotsAtHome(BGBoardSide side, int count) {
		int blots = 0;

		for (int pos : getHomePositions(side))
			if (side.Positions[pos] == 1)
				blots++;

		return blots > count;
	}

	/**
	 * Chance that one roll moves a checker exactly distance pips.
	 */
	public static float getDiceProbability(int distance) {
		// Distances of 0 and below, or of 25 and above, fall outside the table and give 0.
		return distance > 0 && distance < SHOTS.length ? SHOTS[distance] / 36f : 0;
	}

	/**
	 * Chance that one roll shows the distance on either die: 11/36 for 1..6.
	 */
	public static float getDiceDirectProbability(int distance) {
		// Each number from 1 to 6 shows on at least one die in 11 of the 36 rolls.
		return distance >= 1 && distance <= 6 ? 11 / 36f : 0;
	}
}
