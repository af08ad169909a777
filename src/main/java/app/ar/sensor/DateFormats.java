/*
 * Caches SimpleDateFormat instances per thread and per pattern, so each thread reuses its own
 * instances.
 */
package app.ar.sensor;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One SimpleDateFormat per pattern and thread (SimpleDateFormat is not thread-safe).
 */
public final class DateFormats {
    private static final ThreadLocal<Map<String, SimpleDateFormat>> FORMATS = new ThreadLocal<Map<String, SimpleDateFormat>>() {
        @Override
        protected Map<String, SimpleDateFormat> initialValue() {
            return new HashMap<>();
        }
    };

    private DateFormats() {
    }

    public static SimpleDateFormat get(String pattern) {
        Map<String, SimpleDateFormat> map = FORMATS.get();
        SimpleDateFormat format = map.get(pattern);
        // The first use of a pattern on a thread creates it with Locale.ENGLISH, so month and day
        // names do not follow the device language. The returned format must not be passed to
        // another thread.
        if (format == null) {
            format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            map.put(pattern, format);
        }
        return format;
    }
}
