/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a Chinese relative label such as "N天前", "N小时前",
 * "N分钟前" or "刚刚". Once the time is 30 or more days old, it returns the full timestamp instead.
 */
package co.prividor.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A time format util. Outgoing conversion from a timestamp to a readable
 * string.
 */
public final class TimeFormat {

    /**
     * Format to relative time. The relative time could be any time from just
     * now to 29 days ago; older times are formatted as dates.
     *
     * @param timeString timestamp string
     *
     * @return relative time
     */
    public static String formatRelativeTime(String timeString) {
        String retFormat = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        // Notice that the timeString could be null
        Date time = null;
        // Null or empty input returns null, and so does a string that fails to parse.
        if (null != timeString && timeString.length() > 0) {
            try {
                time = df.parse(timeString);
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        }

        if (null != time) {
            df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

            // This is the whole number of seconds since the time; for example, 5400 seconds gives
            // day 0 and hour 1, so the label is "1小时前". A future time gives a negative count, no
            // positive unit, and therefore "刚刚".
            long diffSec = (new Date().getTime() - time.getTime()) / 1000;
            long day = diffSec / (24 * 3600);
            long hour = diffSec % (24 * 3600) / 3600;
            long min = diffSec % 3600 / 60;

            // Only the largest nonzero unit is shown, so 1 day and 5 hours reads "1天前".
            if (day > 0 && day <= 29) {
                retFormat = day + "天前";
            } else if (day > 29) {
                retFormat = df.format(time);
            } else if (hour > 0) {
                retFormat = hour + "小时前";
            } else if (min > 0) {
                retFormat = min + "分钟前";
            } else {
                retFormat = "刚刚";
            }
        }
        return retFormat;
    }
}
