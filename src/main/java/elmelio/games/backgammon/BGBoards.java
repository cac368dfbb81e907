/*
 * Static factories that each build a fresh BGBoard from two BGBoardSide.parse calls: first the
 * side flagged true, then the side flagged false. Each BGPos pairs a point (0 to 23, or
 * BGConstants.POS_COLLECTED) with a checker count. Every factory places 15 checkers per side,
 * collected ones included, which matches BGConstants.MAX_FIGURES. Each call returns a new
 * instance, so callers may change the board freely.
 */
package elmelio.games.backgammon;

public class BGBoards {
	
	/**
	 * Mirrored layout: each point p on the true side matches point 23 - p on the false side, so 0
	 * pairs with 23, 11 with 12, 16 with 7 and 18 with 5.
	 */
	public static BGBoard Default(){
		BGBoard board = new BGBoard(
				BGBoardSide.parse(true, new BGPos(0, 2), new BGPos(11, 5), new BGPos(16, 3), new BGPos(18, 5)),
				BGBoardSide.parse(false, new BGPos(23, 2), new BGPos(12, 5), new BGPos(7, 3), new BGPos(5, 5))
				);
		return board;
	}

	/**
	 * Fourteen checkers per side are already at POS_COLLECTED; the one left is on point 23 for
	 * true and on the mirrored point 0 for false.
	 */
	public static BGBoard Collected(){
		//Collected
		BGBoard board = new BGBoard(
				BGBoardSide.parse(true, new BGPos(23, 1), new BGPos(BGConstants.POS_COLLECTED, 14)),
				BGBoardSide.parse(false, new BGPos(0, 1), new BGPos(BGConstants.POS_COLLECTED, 14))
				);
		return board;
	}

	/**
	 * Mirrored again: 23 pairs with 0 and 21 with 2, with 12 collected on each side.
	 */
	public static BGBoard BearingOff2and2(){
		BGBoard board = new BGBoard(
				BGBoardSide.parse(true, new BGPos(23, 2), new BGPos(21, 1), new BGPos(BGConstants.POS_COLLECTED, 12)),
				BGBoardSide.parse(false, new BGPos(0, 2), new BGPos(2, 1), new BGPos(BGConstants.POS_COLLECTED, 12))
				);
		return board;
	}

	/**
	 * Not mirrored: the true side has 14 on 23 and 1 on 1, while the false side has 6 on the board
	 * and 9 collected.
	 */
	public static BGBoard HitAndRace2and5(){
		BGBoard board = new BGBoard(
				BGBoardSide.parse(true, new BGPos(23, 14), new BGPos(1, 1)),
				BGBoardSide.parse(false, new BGPos(0, 2), new BGPos(2, 2), new BGPos(3, 1), new BGPos(6, 1), new BGPos(BGConstants.POS_COLLECTED, 9))
				);
		return board;
	}

	public static BGBoard HitAndRace2x2(){
		BGBoard board = new BGBoard(
				BGBoardSide.parse(true, new BGPos(23, 14), new BGPos(1, 1)),
				BGBoardSide.parse(false, new BGPos(0, 2), new BGPos(2, 2), new BGPos(3, 1), new BGPos(BGConstants.POS_COLLECTED, 10))
				);
		return board;
	}

	public static BGBoard HomeWithOpponent(){
		//home with opponent
		BGBoard position = new BGBoard(
				BGBoardSide.parse(true, new BGPos(22, 15)),
				BGBoardSide.parse(false, new BGPos(23, 2), new BGPos(10, 13))
				);
		return position;
	}
	
	public static BGBoard HomeTest2(){
		//home
		BGBoard board = new BGBoard(
				BGBoardSide.parse(true, new BGPos(23, 2), new BGPos(22, 2), new BGPos(21, 3), new BGPos(20, 3), new BGPos(19, 3), new BGPos(18, 2)),
				BGBoardSide.parse(false, new BGPos(0, 8), new BGPos(5, 7))
				);
		return board;
	}

	public static BGBoard HomeTest4(){
		//home
		BGBoard board = new BGBoard(
				BGBoardSide.parse(true, new BGPos(23, 5), new BGPos(22, 5), new BGPos(18, 5)),
				BGBoardSide.parse(false, new BGPos(0, 3), new BGPos(1, 3), new BGPos(2, 3), new BGPos(3, 3), new BGPos(4, 2), new BGPos(5, 1))
				);
		return board;
	}

	public static BGBoard RaceHomeTest2(){
		//home
		BGBoard board = new BGBoard(
				BGBoardSide.parse(true, new BGPos(21, 3), new BGPos(20, 3), new BGPos(19, 2), new BGPos(18, 2), new BGPos(17, 2), new BGPos(16, 2), new BGPos(15, 1)),
				BGBoardSide.parse(false, new BGPos(4, 7), new BGPos(5, 8))
				);
		return board;
	}
	
}
