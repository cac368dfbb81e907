/*
 * Converts square indices 0 to 63 to and from two-character names, using the low three bits as the
 * file letter and the remaining bits as the rank digit.
 */
package elmelio.games.reversi;

public final class Move
{
    public static final int NULL_MOVE = 255;
    public static final String NULL_MOVE_STRING = "--";

    private Move()
    {

    }

    public static String toString(int move)
    {
        if (move == NULL_MOVE) return NULL_MOVE_STRING;

        StringBuffer result = new StringBuffer();
        // Square 19 gives 'a' + 3 = 'd' and '1' + 2 = '3', so it prints as d3.
        result.append((char) ((move & 7) + 'a'));
        result.append((char) ((move >> 3) + '1'));

        return result.toString();
    }

    /**
     * Accepts upper- or lower-case files, so D3 and d3 both give 2 * 8 + 3 = 19; the input is not
     * validated.
     */
    public static int parseMove(String move)
    {
        char fileChar = move.charAt(0);
        int file;
        if (fileChar >= 'A' && fileChar <= 'H') file = fileChar - 'A';
        else file = fileChar - 'a';

        int rank = move.charAt(1) - '1';

        return rank * 8 + file;
    }
}
