/*
 * Supplies one fixed scale factor constant; nothing is computed.
 */
package navi.util;

public class NaviConfig {
    public static float getScaleFactor() {
        return 3.7799997f;
    }
}
