/*
 * Parses a server time string with the first of three patterns that fits and reformats it, or
 * returns the input unchanged.
 */
package com.branotra.expdriver.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式转换
 */
public class DateUtil {

    /**
     * Order matters because parse accepts trailing text: "yyyy-MM-dd" would also match full
     * timestamps and drop the time. A value with only hours and minutes fails the first pattern,
     * which needs seconds, and parses with the second.
     */
    private static final String[] SOURCE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * 服务器时间（yyyy-MM-dd HH:mm[:ss]）转为 pattern 格式；无法解析时原样返回
     */
    public static String formatDate(String date, String pattern) {
        if (date == null) return null;
        for (String source : SOURCE_PATTERNS) {
            try {
                // A new formatter is made on each call, so no formatter state is shared between
                // threads.
                Date parsed = new SimpleDateFormat(source, Locale.CHINA).parse(date);
                return new SimpleDateFormat(pattern, Locale.CHINA).format(parsed);
            } catch (ParseException ignored) {
            }
        }
        return date;
    }
}
