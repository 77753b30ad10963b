/*
 * Formats a whole number of seconds as hours, minutes and seconds, using a format string picked
 * once from the ShowMode given to the constructor.
 */
package com.mivinia.speedtracker.util;

import android.content.Context;

import com.mivinia.speedtracker.R;

public class TimeFormatter {

    // --------------------------------------------------
    public enum ShowMode { simple, extended }
    // --------------------------------------------------
    private final String formatString;
    private final ShowMode mode;

    // --------------------------------------------------
    public TimeFormatter(final Context context, final ShowMode _mode)
    {
        mode = _mode;
        // Simple mode uses the same format resource as TimeConverter's short format; the other
        // mode uses the extended one.
        if (mode == ShowMode.simple) formatString = context.getString(R.string.format_time_simple);
        else                         formatString = context.getString(R.string.format_time_extended);
    }

    // --------------------------------------------------
    public String Format(int totalSeconds)
    {
        // Hours are not wrapped into days, so 90000 s gives 25 h, 0 m, 0 s.
        int h = totalSeconds / 3600;

        totalSeconds = totalSeconds % 3600;
        int m = totalSeconds / 60;
        int s = totalSeconds % 60;

        String result = String.format(formatString, h, m, s);

        return result;
    }
}
