/* Stand-in for the shared treasury library's DateUtils: day arithmetic; results start at midnight. */
package kd.tmc.fbp.common.util;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public class DateUtils {

    private static LocalDate day(Date date) {
        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static Date date(LocalDate day) {
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    public static Date getNextDay(Date date, int days) {
        return date(day(date).plusDays(days));
    }

    /** The first day of the month that lies months after the date's month. */
    public static Date getFirstDateOfAnyMonth(Date date, int months) {
        return date(day(date).withDayOfMonth(1).plusMonths(months));
    }

    /** The same day months before the date. */
    public static Date getLastMonth(Date date, int months) {
        return date(day(date).minusMonths(months));
    }

    public static String formatString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
