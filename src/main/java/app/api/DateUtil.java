/*
 * Formats the current moment, in the default time zone, as an eight-digit year-month-day string
 * through one shared formatter.
 */
package app.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class DateUtil {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    public static String getToday() {
        Calendar calendar = Calendar.getInstance();
        return dateFormat.format(calendar.getTime());
    }
}
