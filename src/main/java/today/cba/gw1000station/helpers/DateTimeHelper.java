/*
 * Provides date and time formatting and comparison helpers. Each display format has a 12-hour and
 * a 24-hour pattern, and the 12-hour patterns also put month before day. Methods either format a
 * Date with a fresh SimpleDateFormat per call or just return the pattern string for the caller to
 * apply. Epoch values passed as strings or longs are treated as seconds and multiplied by 1000.
 * Day counts normalise both dates to UTC midnight of their local calendar date, and the range
 * checks parse zero-padded HH:mm strings and handle ranges that cross midnight.
 */
package today.cba.gw1000station.helpers;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import today.cba.gw1000station.R;

/**
 * Class that contains the DateTime related helper methods.
 */
public class DateTimeHelper {

    public static boolean is24HourFormat = false;
    /**
     * The 12-hour patterns put month before day and the 24-hour patterns put day before month, so
     * the flag passed to each method switches both the hour style and the date order.
     */
    private static String ClockFormat12 = "hh:mm a - MM.dd.yyyy";
    private static String ClockFormat24 = "HH:mm - dd.MM.yyyy";
    private static String DateFormat12 = "EEEE, MM.dd.yyyy";
    private static String DateFormat24 = "EEEE, dd.MM.yyyy";
    private static String TimeFormat12 = "hh:mm a";
    private static String TimeFormat24 = "HH:mm";
    /**
     * The export patterns use only hyphens as separators, with no spaces, dots or colons.
     */
    private static String ExportDateTime12 = "MM-dd-yyyy-hh-mm-ss";
    private static String ExportDateTime24 = "dd-MM-yyyy-HH-mm-ss";
    private static String DateTimeFormat12 = "hh:mm:ss a - MM.dd.yyyy";
    private static String DateTimeFormat24 = "HH:mm:ss - dd.MM.yyyy";
    private static String smallTimeFormat12 = "hh:mm a";
    private static String smallTimeFormat24 = "HH:mm";
    private static String AlertDateFormat12 = "EEEE, MM.dd.yyyy - hh:mm:ss a";
    private static String AlertDateFormat24 = "EEEE, dd.MM.yyyy - HH:mm:ss";

    /**
     * 86,400,000 ms; the L on the last factor makes the final multiplication long.
     */
    public static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;


    /**
     * Parses unformatedTime as HH:mm and reformats it; e.g. "14:05" becomes "02:05" plus the
     * locale's PM marker when is24H is false. A parse failure returns an empty string. Default
     * lenient parsing accepts out-of-range values such as "25:00" by rolling them over to "01:00".
     */
    public static String formattedStringTimePicker(String unformatedTime, boolean is24H) {

        DateFormat displayFormatterDate;
        String formattedTime = "";

        DateFormat RequestFormat = new SimpleDateFormat(TimeFormat24);
        if (is24H) {
            // 24 hour format
            displayFormatterDate = RequestFormat;
        } else {
            // 12 hour format
            displayFormatterDate = new SimpleDateFormat(TimeFormat12);
        }

        try {
            Date parsedTime = RequestFormat.parse(unformatedTime);
            formattedTime = displayFormatterDate.format(parsedTime);
            return formattedTime;
        } catch (Exception e) {
            return formattedTime;
        }
    }


    /**
     * A new SimpleDateFormat is built on every call, since instances are not thread-safe and none
     * is shared between callers. The default locale and time zone apply.
     */
    public static String formattedDateTime(final Date dateTime, final boolean is24H) {

        String dateTimeString;

        if (is24H) {
            // 24 hour format
            final SimpleDateFormat df = new SimpleDateFormat(DateTimeFormat24);
            dateTimeString = df.format(dateTime);
        } else {
            // 12 hour format
            final SimpleDateFormat df = new SimpleDateFormat(DateTimeFormat12);
            dateTimeString = df.format(dateTime);
        }

        return dateTimeString;
    }


    /**
     * Returns the pattern itself, not a formatted date; the caller must apply it with a formatter.
     */
    public static String formattedExportDateTime(final boolean is24H) {

        String dateTimeString;

        if (is24H) {
            // 24 hour format
            dateTimeString = ExportDateTime24;
        } else {
            // 12 hour format
            dateTimeString = ExportDateTime12;
        }

        return dateTimeString;

    }

    /**
     * Returns a pattern string like formattedExportDateTime; the time-only and date-only variants
     * below do the same.
     */
    public static String formattedDateTimeClock(final boolean is24H) {

        String dateTimeString;

        if (is24H) {
            // 24 hour format
            dateTimeString = ClockFormat24;
        } else {
            // 12 hour format
            dateTimeString = ClockFormat12;
        }

        return dateTimeString;

    }

    public static String formattedTimeClock(final boolean is24H) {

        String timeString;

        if (is24H) {
            // 24 hour format
            timeString = TimeFormat24;
        } else {
            // 12 hour format
            timeString = TimeFormat12;
        }

        return timeString;

    }

    public static String formattedDateClock(final boolean is24H) {

        String dateString;

        if (is24H) {
            // 24 hour format
            dateString = DateFormat24;
        } else {
            // 12 hour format
            dateString = DateFormat12;
        }

        return dateString;

    }

    public static String formattedDate(final Date date, final boolean is24H) {

        String dateTimeString;

        if (is24H) {
            // 24 hour format
            final SimpleDateFormat df = new SimpleDateFormat(DateFormat24);
            dateTimeString = df.format(date);
        } else {
            // 12 hour format
            final SimpleDateFormat df = new SimpleDateFormat(DateFormat12);
            dateTimeString = df.format(date);
        }

        return dateTimeString;
    }

    /**
     * Formats calendar.getTime(), so the calendar's own time zone is ignored and the formatter's
     * default zone applies.
     */
    public static String formattedDate(final Calendar calendar, final boolean is24H) {

        String dateTimeString;

        if (is24H) {
            // 24 hour format
            final SimpleDateFormat df = new SimpleDateFormat(DateFormat24);
            dateTimeString = df.format(calendar.getTime());
        } else {
            // 12 hour format
            final SimpleDateFormat df = new SimpleDateFormat(DateFormat12);
            dateTimeString = df.format(calendar.getTime());
        }

        return dateTimeString;
    }

    /**
     * Formats the current moment.
     */
    public static String formattedDate(final boolean is24H) {

        return formattedDate(new Date(), is24H);
    }

    /**
     * The argument is taken as seconds, not milliseconds: 60 becomes 60,000 ms after the epoch.
     */
    public static Calendar getCalendarFromMillis(final long epochTime) {

        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(epochTime * 1000L);
        return c;

    }

    public static Date stringToDate(final String dateStr, final String format) {

        if (dateStr == null) {
            return null;
        }
        // The ParsePosition overload returns null instead of throwing when parsing fails, and any
        // text after a successful parse is ignored.
        final ParsePosition pos = new ParsePosition(0);
        final SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.parse(dateStr, pos);

    }

    public static String epochToDateString(final String epoch, final boolean isTimeFormat24) {

        // epoch is a decimal count of seconds; a non-numeric string throws NumberFormatException.
        // Only the hour and minute are kept.
        final Date date = new Date(Long.valueOf(epoch) * 1000);
        if (isTimeFormat24) {
            // 24 hour format
            final SimpleDateFormat simpleDate = new SimpleDateFormat(smallTimeFormat24);
            return simpleDate.format(date);
        } else {
            // 12 hour format
            final SimpleDateFormat simpleDate = new SimpleDateFormat(smallTimeFormat12);
            return simpleDate.format(date);
        }
    }

    public static String formatAlertDateTime(final Date date, final boolean is24H) {

        final SimpleDateFormat sdf;

        if (is24H) {
            // 24 hour format
            sdf = new SimpleDateFormat(AlertDateFormat24);
        } else {
            // 12 hour format
            sdf = new SimpleDateFormat(AlertDateFormat12);
        }

        // Passes epoch milliseconds as a Long, which DateFormat.format(Object) accepts as a
        // Number.
        return sdf.format(date.getTime());
    }

    // special string time format for the lightning
    public static String epochToLightningTime(final String epoch, final boolean isTimeFormat24, final Context context) {

        // epoch is seconds as a string, as in epochToDateString.
        final Long time = Long.valueOf(epoch) * 1000;
        final Date date = new Date(time);

        // A strike today shows a clock time; an older one shows a whole-day count from
        // daysBetween.
        if (DateUtils.isToday(time)) {

            //format for today
            if (isTimeFormat24) {
                // 24 hour format
                final SimpleDateFormat simpleDate = new SimpleDateFormat(smallTimeFormat24);
                return simpleDate.format(date);
            } else {
                // 12 hour format
                final SimpleDateFormat simpleDate = new SimpleDateFormat(smallTimeFormat12);
                return simpleDate.format(date);
            }
        }

        // if lightning was not today

        int noOfDays = daysBetween(date, new Date());
        // Counts of 1 or less use the singular resource, including a negative count for a future
        // date on another day; e.g. yesterday gives "1" plus the day string.
        if (noOfDays > 1) {
            // more than one day
            return noOfDays + " " + context.getResources().getString(R.string.days);
        } else {
            //one day
            return noOfDays + " " + context.getResources().getString(R.string.day);
        }
    }

    public static String formattedSmallTime(final Date dateTime, final boolean is24H) {

        String smallTimeString;

        if (is24H) {
            // 24 hour format
            final SimpleDateFormat df = new SimpleDateFormat(smallTimeFormat24);
            smallTimeString = df.format(dateTime);
        } else {
            // 12 hour format
            final SimpleDateFormat df = new SimpleDateFormat(smallTimeFormat12);
            smallTimeString = df.format(dateTime);
        }

        return smallTimeString;
    }

    /**
     * Counts calendar days from d1 to d2 by comparing the UTC midnights of each local date, so the
     * time of day and daylight saving offsets do not shift the count. A d1 later than d2 gives a
     * negative number.
     */
    static int daysBetween(final Date d1, final Date d2) {

        final long diff_millisecond = toDateUtcMillis(d2) - toDateUtcMillis(d1);

        return (int) TimeUnit.MILLISECONDS.toDays(diff_millisecond);
    }

    /**
     * Year, month and day must be read in the default zone before the zone switch. clear() then
     * resets every field, so set() yields midnight UTC of that local date.
     */
    static long toDateUtcMillis(final Date date) {

        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        final int y = cal.get(Calendar.YEAR);
        final int m = cal.get(Calendar.MONTH);
        final int d = cal.get(Calendar.DATE);
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        cal.clear();
        cal.set(y, m, d);
        return cal.getTimeInMillis();
    }

    /**
     * Check if now is between given times
     * <p>
     * ## Input format = use Timepicker value
     * 12h or 24h Format handled same way
     *
     * @param startTime start of the range, in HH:mm format
     * @param endTime end of the range, in HH:mm format
     * @return boolean true if now is between the two times, false otherwise.
     * @throws IllegalArgumentException if the input is not a valid time, e.g. "13:68" or "1:00"
     */
    public static boolean isNowBetweenTwoTime(final String startTime, final String endTime) throws IllegalArgumentException {
        // this is the default format from the time picker
        String isPattern = "HH:mm";

        // Current local time truncated to minutes, in the same zero-padded form that the check
        // below requires.
        final String nowTime = new SimpleDateFormat(isPattern).format(new Date());

        return isTimeBetweenTwoTime(startTime, endTime, nowTime);
    }

    /**
     * Check if time is between given times
     * <p>
     * Input format = use Timepicker value
     * <p>
     * 12h or 24h Format handled same way
     *
     * @param startTime start of the range, in HH:mm format
     * @param endTime end of the range, in HH:mm format
     * @param time time to check, in HH:mm format
     * @return boolean true if the time is between the two times, false otherwise.
     * @throws IllegalArgumentException if the input is not a valid time, e.g. "13:68" or "1:00"
     */
    public static boolean isTimeBetweenTwoTime(final String startTime, final String endTime, final String time) throws IllegalArgumentException {

        // this is the default format from the time picker
        String isPattern = "HH:mm";

        // Two digits each, with hours 00-23 and minutes 00-59, so "1:00" or "24:00" is rejected
        // before parsing.
        String regex = "^([0-1][0-9]|2[0-3]):([0-5][0-9])$";

        if (!startTime.matches(regex) || !endTime.matches(regex) || !time.matches(regex)) {
            throw new IllegalArgumentException("Not a valid time, expecting HH:MM:SS format");
        }

        // All three values parse onto the same base day, so only their time of day differs.
        final SimpleDateFormat sdf = new SimpleDateFormat(isPattern);
        Date start = parseDate(sdf, startTime);
        Date end = parseDate(sdf, endTime);
        Date now = parseDate(sdf, time);

        // special case for a range crossing midnight
        if (endTime.compareTo(startTime) < 0) {
            // Zero-padded HH:mm strings compare lexicographically in time order, so end < start
            // marks a range crossing midnight. In that case end moves to the next day, and so does
            // a time earlier than start. E.g. 22:00-06:00 with 02:00 gives true; 12:00 also moves
            // forward and, being after 06:00 of the next day, gives false.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(end);
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            end = calendar.getTime();

            if (time.compareTo(startTime) < 0) {
                calendar.setTime(now);
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                now = calendar.getTime();
            }
        }

        // Start is inclusive and end exclusive, so a range with equal start and end never matches
        // and always gives false.
        return (now.after(start) || now.compareTo(start) == 0) && now.before(end);
    }

    private static Date parseDate(SimpleDateFormat sdf, String timeString) {

        try {
            // Converts the checked ParseException into the IllegalArgumentException that the
            // callers declare.
            return sdf.parse(timeString);

        } catch (ParseException pe) {
            throw new IllegalArgumentException("Not a valid time");
        }
    }

    public static boolean isWithin24Hours(final Date date) {

        // Uses the absolute difference, so dates up to 24 hours in the future also count; a
        // difference of exactly 24 hours gives false.
        final Date currentDate = new Date();
        // time difference between now and then in milliseconds
        final long diff = Math.abs(date.getTime() - currentDate.getTime());

        // return true if the difference is less than 24 hours in milliseconds
        if (diff < MILLIS_PER_DAY) {
            return true;
        }

        return false;
    }

    public static boolean isSameDay(Date date, Date date2) {

        // Compares year, month and day in the default time zone, ignoring the time of day.
        final Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);
        final Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)) {
            return true;
        }
        return false;
    }

}
