/*
 * Rounds half up to scale decimals using the decimal string, so round(2.345, 2) gives 2.35; on
 * failure it returns the input.
 */
package navi.util;

import java.math.BigDecimal;

public class NumberUtil {
    public static double round(double value, int scale) {
        double ret = value;
        try {
            return new BigDecimal(String.valueOf(value)).setScale(scale, 4).doubleValue();
        } catch (Exception e) {
            return ret;
        }
    }
}
