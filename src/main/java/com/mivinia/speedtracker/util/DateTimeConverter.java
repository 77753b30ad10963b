/*
 * Builds one SimpleDateFormat pattern at construction and reuses it for every FormatDate call. The
 * pattern is either fixed or built from the device's date order and 12/24-hour setting, and the
 * default locale is captured at the same time.
 */
package com.mivinia.speedtracker.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Creating optimized DateTime representation for different formats and device localization options.
 */
public class DateTimeConverter {
    private final String format;
    private final SimpleDateFormat dateFormat;

    /**
     * Uses either a fixed simple format or a user-friendly format built from the device's
     * date order and 12/24-hour setting.
     *
     * @param simpleFormat should be simple
     */
    public DateTimeConverter(Context context, boolean simpleFormat) {
        if (simpleFormat) {
            format = "MM.dd.yyyy HH:mm";
        } else {
            StringBuilder dateFormatBuilder = new StringBuilder(20);
            char[] dateFormatOrder = DateFormat.getDateFormatOrder(context);
            // The month is abbreviated, the day is unpadded and the year follows a comma: order d,
            // M, y gives "d MMM, yyyy", and order M, d, y gives "MMM d, yyyy". Other characters
            // are skipped.
            for (char symbol : dateFormatOrder) {
                if (symbol == 'M') {
                    if (dateFormatBuilder.length() > 0)
                        dateFormatBuilder.append(' ');
                    dateFormatBuilder.append("MMM");
                } else if (symbol == 'd') {
                    if (dateFormatBuilder.length() > 0)
                        dateFormatBuilder.append(' ');
                    dateFormatBuilder.append('d');
                } else if (symbol == 'y') {
                    if (dateFormatBuilder.length() > 0)
                        dateFormatBuilder.append(", ");
                    dateFormatBuilder.append("yyyy");
                }
            }
            // The 12-hour branch also appends the AM/PM marker, so a 12-hour device with order M,
            // d, y gets "MMM d, yyyy hh:mm:ss a".
            dateFormatBuilder.append(DateFormat.is24HourFormat(context) ? " HH:mm:ss" : " hh:mm:ss");
            if (!DateFormat.is24HourFormat(context)) {
                dateFormatBuilder.append(" a");
            }
            format = dateFormatBuilder.toString();
        }
        dateFormat = new SimpleDateFormat(format, Locale.getDefault());
    }

    /**
     * The long is taken as milliseconds since the epoch, as Date(long) expects.
     */
    public String FormatDate(long date) {
        return FormatDate(new Date(date));
    }

    public String FormatDate(Date date) {
        return dateFormat.format(date);
    }
}
