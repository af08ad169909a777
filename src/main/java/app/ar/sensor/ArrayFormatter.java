/*
 * Turns numeric arrays into log text, and zero-fills rows of arrays.
 */
package app.ar.sensor;

import java.util.Arrays;
import java.util.Locale;

public final class ArrayFormatter {
    private ArrayFormatter() {
    }

    /** Values with the given decimals, comma separated, in brackets when asked. */
    public static String format(double[] values, int digits, boolean brackets) {
        if (values == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(brackets ? "[" : "");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            // Locale.ENGLISH keeps '.' as the decimal point, so commas only separate values;
            // format({1.5, 2}, 2, true) gives [1.50,2.00].
            sb.append(String.format(Locale.ENGLISH, "%." + digits + "f", values[i]));
        }
        return sb.append(brackets ? "]" : "").toString();
    }

    public static String formatRows(double[][] rows, int digits) {
        StringBuilder sb = new StringBuilder();
        for (double[] row : rows) {
            // Each row is bracketed and followed by ';', so two rows print as [..];[..]; with a
            // trailing semicolon.
            sb.append(format(row, digits, true)).append(';');
        }
        return sb.toString();
    }

    public static void clear(double[][] rows) {
        for (double[] row : rows) {
            Arrays.fill(row, 0.0D);
        }
    }
}
