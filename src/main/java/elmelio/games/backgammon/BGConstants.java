/*
 * Shared numeric constants for the board and the narde variant. Board points are indexes 0 to 23,
 * and POS_COLLECTED (24) and POS_OUT (25) sit just past them. Most black tables are the white ones
 * shifted by 12 points: the heads are 23 and 11, and the important sixes are 22..17 and 10..5.
 */
package elmelio.games.backgammon;

public class BGConstants {

	public static int MAX_BG_SCORE = 167;
	public static int MAX_NARDE_SCORE = 360;
	
	public static int POS_COLLECTED = 24;
	public static int POS_OUT = 25;
	public static int MAX_FIGURES = 15;
	public static int POSITIONS = 24;
	
	public static int NARDE_HEAD_WHITE = 23;
	public static int NARDE_HEAD_BLACK = 11;
	
	public static int NARDE_HOME_FROM_WHITE = 0;
	public static int NARDE_HOME_TO_WHITE = 5;
	
	public static int NARDE_HOME_FROM_BLACK = 12;
	public static int NARDE_HOME_TO_BLACK = 17;

	public static int NARDE_INVALID_POS = -13;
	
	/**
	 * Lists points from 11 down to 0, then from 23 down to 12, so index i gives point (11 - i) mod
	 * 24; index 12, for example, gives 23.
	 */
	public static int NARDE_BLACK_SEQ[] = new int[] { 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 
		23, 22, 21, 20, 19, 18, 17, 16, 15, 14, 13, 12 };
	
	/**
	 * Maps point p to (p + 12) mod 24, so 0 gives 12 and 12 gives 0.
	 */
	public static int NARDE_BLACK_SEQ_INV[] = new int[] { 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 0, 
		1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
	
	public static int NARDE_WHITE_IMPORTANT_SIX[] = new int[] { 22, 21, 20, 19, 18, 17 };
	public static int NARDE_BLACK_IMPORTANT_SIX[] = new int[] { 10, 9, 8, 7, 6, 5 };
	
	/**
	 * White's four sections cover the board in blocks of six, counting down from 23; section 4
	 * (5..0) holds the same points as the white home range 0 to 5.
	 */
	public static int NARDE_WHITE_1_SECTION[] = new int[] { 23, 22, 21, 20, 19, 18 };
	public static int NARDE_WHITE_2_SECTION[] = new int[] { 17, 16, 15, 14, 13, 12 };
	public static int NARDE_WHITE_3_SECTION[] = new int[] { 11, 10, 9, 8, 7, 6 };
	public static int NARDE_WHITE_4_SECTION[] = new int[] { 5, 4, 3, 2, 1, 0 };

	/**
	 * Black's sections are white's blocks started at 11 instead of 23; section 4 (17..12) matches
	 * the black home range 12 to 17.
	 */
	public static int NARDE_BLACK_1_SECTION[] = new int[] { 11, 10, 9, 8, 7, 6 };
	public static int NARDE_BLACK_2_SECTION[] = new int[] { 5, 4, 3, 2, 1, 0 };
	public static int NARDE_BLACK_3_SECTION[] = new int[] { 23, 22, 21, 20, 19, 18 };
	public static int NARDE_BLACK_4_SECTION[] = new int[] { 17, 16, 15, 14, 13, 12 };
	
}
