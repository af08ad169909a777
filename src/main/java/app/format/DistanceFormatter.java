/*
 * Formats metres as display text: empty at 25 or below, "N米" under 1000, else kilometres to one
 * decimal, e.g. 2000 gives "2公里" and 1500 gives "1.5公里".
 */
package app.format;

public class DistanceFormatter {
    public static String formatDistance(int distance) {
        if (distance <= 25) {
            return "";
        } else if (distance < 1000) {
            return distance + "米";
        } else {
            String format = String.format("%.1f", Double.valueOf(((double) distance) / 1000.0d));
            return (format.endsWith(".0") ? format.substring(0, format.length() - 2) : format) + "公里";
        }
    }
}
