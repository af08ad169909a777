/*
 * Provides null-tolerant emptiness checks; isBlank also counts whitespace-only text such as "  "
 * as empty.
 */
package navi.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
