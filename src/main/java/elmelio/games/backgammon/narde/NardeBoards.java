/*
 * Fixed board layouts, each built fresh on every call from a white side (parse flag true) and a
 * black side (false). Each side is given as pairs of index and count. The layouts include the
 * starting stacks on both heads, every figure on a single point, runs of near points held by one
 * colour, and spread positions with single figures on many points.
 */
package elmelio.games.backgammon.narde;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGPos;

public class NardeBoards {
	/**
	 * Fifteen figures of each colour on that colour's head point.
	 */
	public static BGBoard defaultPos(){
		return new BGBoard(
				BGBoardSide.parse(true, new BGPos(BGConstants.NARDE_HEAD_WHITE, 15)),
				BGBoardSide.parse(false, new BGPos(BGConstants.NARDE_HEAD_BLACK, 15))
				);
	}
	
	/**
	 * White has three figures on the head and three on 12, with singles on 6, 7, 9, 10, 18, 20, 21
	 * and 22. Black keeps ten on its head and has singles on 0, 1, 2, 3 and 5.
	 */
	public static BGBoard hanging3(){
		return new BGBoard(
				BGBoardSide.parse(true, 
						new BGPos(BGConstants.NARDE_HEAD_WHITE, 3),
						new BGPos(22, 1),
						new BGPos(21, 1),
						new BGPos(20, 1),
						new BGPos(18, 1),
						new BGPos(12, 3),
						new BGPos(10, 1),
						new BGPos(9, 1),
						new BGPos(7, 1),
						new BGPos(6, 1)
						),
				BGBoardSide.parse(false, 
						new BGPos(BGConstants.NARDE_HEAD_BLACK, 10),
						new BGPos(5, 1),
						new BGPos(3, 1),
						new BGPos(2, 1),
						new BGPos(1, 1),
						new BGPos(0, 1)
						)
				);
	}
	
	/**
	 * Every white figure on 0 and every black figure on 12.
	 */
	public static BGBoard nearHome(){
		return new BGBoard(
				BGBoardSide.parse(true, new BGPos(0, 15)),
				BGBoardSide.parse(false, new BGPos(12, 15))
				);
	}
	
	/**
	 * White holds six adjacent points, 5 through 10, with one figure each, plus nine on the head.
	 * Black is still entirely on its head.
	 */
	public static BGBoard blockedBlack(){
		return new BGBoard(
				BGBoardSide.parse(true, 
						new BGPos(BGConstants.NARDE_HEAD_WHITE , 9),
						new BGPos(10, 1),
						new BGPos(9, 1),
						new BGPos(8, 1),
						new BGPos(7, 1),
						new BGPos(6, 1),
						new BGPos(5, 1)
						),
				BGBoardSide.parse(false, new BGPos(BGConstants.NARDE_HEAD_BLACK, 15))
				);
	}
	
	/**
	 * White has nine on the head and singles on 0, 1, 3, 4, 21 and 22, while black is entirely on
	 * its head.
	 */
	public static BGBoard block5Black(){
		return new BGBoard(
				BGBoardSide.parse(true, 
						new BGPos(BGConstants.NARDE_HEAD_WHITE, 9),
						new BGPos(22, 1),
						new BGPos(21, 1),
						new BGPos(0, 1),
						new BGPos(1, 1),
						new BGPos(3, 1),
						new BGPos(4, 1)
						),
				BGBoardSide.parse(false, new BGPos(BGConstants.NARDE_HEAD_BLACK, 15))
				);
	}
	
	/**
	 * Black has nine on its head and singles on 9, 10, 12, 13, 15 and 16, while white is entirely
	 * on its head.
	 */
	public static BGBoard block5White(){
		return new BGBoard(
				BGBoardSide.parse(true, new BGPos(BGConstants.NARDE_HEAD_WHITE, 15)),
				BGBoardSide.parse(false, 
						new BGPos(BGConstants.NARDE_HEAD_BLACK, 9),
						new BGPos(10, 1),
						new BGPos(9, 1),
						new BGPos(16, 1),
						new BGPos(12, 1),
						new BGPos(13, 1),
						new BGPos(15, 1)
						)				
				);
	}
	
	/**
	 * Same white layout as block5Black, but one black figure has already left the head for 12.
	 */
	public static BGBoard block5BlackAllowed(){
		return new BGBoard(
				BGBoardSide.parse(true, 
						new BGPos(BGConstants.NARDE_HEAD_WHITE, 9),
						new BGPos(22, 1),
						new BGPos(21, 1),
						new BGPos(0, 1),
						new BGPos(1, 1),
						new BGPos(3, 1),
						new BGPos(4, 1)
						),
				BGBoardSide.parse(false, 
						new BGPos(BGConstants.NARDE_HEAD_BLACK, 14),
						new BGPos(12, 1)
						)
				);
	}
	
	/**
	 * Four figures on each head, with singles on alternating points. White holds the even points 2
	 * to 12 and the odd points 13 to 21. Black holds 0, 1, 3, 5, 7, 9, 14, 16, 18, 20 and 22.
	 */
	public static BGBoard expanded(){
		return new BGBoard(
				BGBoardSide.parse(true, 
						new BGPos(BGConstants.NARDE_HEAD_WHITE, 4),
						new BGPos(21, 1),
						new BGPos(19, 1),
						new BGPos(17, 1),
						new BGPos(15, 1),
						new BGPos(13, 1),
						new BGPos(12, 1),
						new BGPos(10, 1),
						new BGPos(8, 1),
						new BGPos(6, 1),
						new BGPos(4, 1),
						new BGPos(2, 1)
						),
				BGBoardSide.parse(false, 
						new BGPos(BGConstants.NARDE_HEAD_BLACK, 4),
						new BGPos(20, 1),
						new BGPos(18, 1),
						new BGPos(16, 1),
						new BGPos(14, 1),
						new BGPos(9, 1),
						new BGPos(7, 1),
						new BGPos(5, 1),
						new BGPos(3, 1),
						new BGPos(1, 1),
						new BGPos(0, 1),
						new BGPos(22, 1)
						)
				);
	}
	
	/**
	 * White packs eleven figures on 12 to 14, with two on 10, one on 9 and one on the head. Black
	 * has one on the head, singles on 0 through 8, two on 21, and singles on 17, 18 and 22.
	 */
	public static BGBoard expandedDx6(){
		return new BGBoard(
				BGBoardSide.parse(true, 
						new BGPos(BGConstants.NARDE_HEAD_WHITE, 1),
						new BGPos(12, 5),
						new BGPos(13, 4),
						new BGPos(14, 2),
						new BGPos(10, 2),
						new BGPos(9, 1)
						),
				BGBoardSide.parse(false, 
						new BGPos(BGConstants.NARDE_HEAD_BLACK, 1),
						new BGPos(8, 1),
						new BGPos(7, 1),
						new BGPos(6, 1),
						new BGPos(5, 1),
						new BGPos(4, 1),
						new BGPos(3, 1),
						new BGPos(2, 1),
						new BGPos(1, 1),
						new BGPos(0, 1),
						new BGPos(22, 1),
						new BGPos(21, 2),
						new BGPos(18, 1),
						new BGPos(17, 1)
						)
				);
	}
}
