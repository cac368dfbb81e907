/*
 * Named square indices for the bitboard layout, computed as rank index times 8 plus file index,
 * with files A to H as 0 to 7 and ranks 1 to 8 as 0 to 7. For example, E4 is 3 * 8 + 4 = 28. This
 * layout matches BitBoard.toString, which prints A8 (56) at the top left. It also matches
 * Geometry.flipX, which maps A1 (0) to A8 (56) by XOR with 56.
 */
package elmelio.games.bitboard;

public interface BoardConstants
{
    /**
     * Within one file the values step by 8 up the ranks: A1 is 0, A2 is 8, and so on up to A8 at
     * 56.
     */
    public static final int A1 = 0;
    public static final int A2 = 8;
    public static final int A3 = 16;
    public static final int A4 = 24;
    public static final int A5 = 32;
    public static final int A6 = 40;
    public static final int A7 = 48;
    public static final int A8 = 56;
    /**
     * Moving one file to the right adds 1, so B1 is A1 plus 1.
     */
    public static final int B1 = 1;
    public static final int B2 = 9;
    public static final int B3 = 17;
    public static final int B4 = 25;
    public static final int B5 = 33;
    public static final int B6 = 41;
    public static final int B7 = 49;
    public static final int B8 = 57;
    public static final int C1 = 2;
    public static final int C2 = 10;
    public static final int C3 = 18;
    public static final int C4 = 26;
    public static final int C5 = 34;
    public static final int C6 = 42;
    public static final int C7 = 50;
    public static final int C8 = 58;
    public static final int D1 = 3;
    public static final int D2 = 11;
    public static final int D3 = 19;
    public static final int D4 = 27;
    public static final int D5 = 35;
    public static final int D6 = 43;
    public static final int D7 = 51;
    public static final int D8 = 59;
    public static final int E1 = 4;
    public static final int E2 = 12;
    public static final int E3 = 20;
    public static final int E4 = 28;
    public static final int E5 = 36;
    public static final int E6 = 44;
    public static final int E7 = 52;
    public static final int E8 = 60;
    public static final int F1 = 5;
    public static final int F2 = 13;
    public static final int F3 = 21;
    public static final int F4 = 29;
    public static final int F5 = 37;
    public static final int F6 = 45;
    public static final int F7 = 53;
    public static final int F8 = 61;
    public static final int G1 = 6;
    public static final int G2 = 14;
    public static final int G3 = 22;
    public static final int G4 = 30;
    public static final int G5 = 38;
    public static final int G6 = 46;
    public static final int G7 = 54;
    public static final int G8 = 62;
    /**
     * H-file squares end each row: H1 is 7, and H8, the highest index, is 63.
     */
    public static final int H1 = 7;
    public static final int H2 = 15;
    public static final int H3 = 23;
    public static final int H4 = 31;
    public static final int H5 = 39;
    public static final int H6 = 47;
    public static final int H7 = 55;
    public static final int H8 = 63;
}
