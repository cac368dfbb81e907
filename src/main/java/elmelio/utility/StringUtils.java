/*
 * Static string helpers: tests for null, empty or blank text, stripping a repeated trailing
 * character, and converting between a list of longs and comma-separated text. longListToString
 * writes each value followed by a comma, then uses TrimEnd to drop the final comma. parseLongList
 * splits that text on commas and parses each piece.
 */
package elmelio.utility;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {
    public static String Empty = "";

    public static boolean IsNullOrEmpty(final String s) {
        return (s == null || s.equals(""));
    }

    public static boolean isNullOrBlank(final String s) {
        return (s == null || s.equals("") || s.trim().equals(""));
    }

    public static String TrimEnd(String s, final char ch) {
        if (!IsNullOrEmpty(s)) {
            String newString = s;
            // Removes every trailing copy of ch, not just one. For example, "5,," with ',' gives
            // "5", and ",,," gives "".
            while (newString.length() > 0 && newString.charAt(newString.length() - 1) == ch) {
                newString = newString.substring(0, newString.length() - 1);
            }
            s = newString;
        }
        return s;
    }

    public static String longListToString(final List<Long> values) {
        String str = "";
        for (final Long i : values) {
            str = str + i + ",";
        }
        return StringUtils.TrimEnd(str, ',');
    }

    public static List<Long> parseLongList(final String data) {
        // The "" produced for an empty list is read back as an empty list.
        if (StringUtils.IsNullOrEmpty(data)) {
            return new ArrayList<Long>();
        }

        final List<Long> list = new ArrayList<Long>();
        final String[] values = data.split(",");
        for (int i = 0; i < values.length; i++) {
            // A piece that is not a number, such as " 7", makes Long.parseLong throw
            // NumberFormatException.
            list.add(Long.parseLong(values[i]));
        }

        return list;
    }
}
