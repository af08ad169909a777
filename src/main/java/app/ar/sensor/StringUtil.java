/*
 * Null-or-empty string test; whitespace counts as content.
 */
package app.ar.sensor;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
