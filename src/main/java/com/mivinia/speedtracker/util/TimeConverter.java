/*
 * Formats durations given in seconds as text. Convert splits a double into hours, minutes and
 * seconds and fills the format string chosen in the constructor. The static ConvertTime builds a
 * compact day, hour, minute and second label from whole seconds without any resources. ChangeUnit
 * does nothing, since durations have no speed unit.
 */
package com.mivinia.speedtracker.util;

import android.content.Context;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.entity.SpeedUnit;

public class TimeConverter extends Converter
{
    // --------------------------------------------------
    public TimeConverter(final Context context, boolean shortFormat)
    {
        // The format is picked once; Convert always passes hours, minutes and seconds in that
        // order.
        if (shortFormat) formatFull = context.getString(R.string.format_time_simple);
        else             formatFull = context.getString(R.string.format_string_time_full);
    }
    public TimeConverter(final Context context)
    {
        this(context, false);
    }

    // --------------------------------------------------
    @Override
    public void ChangeUnit(final Context context, SpeedUnit newUnit)
    {
        // Do nothing
    }

    // --------------------------------------------------
    @Override
    public String Convert(double seconds)
    {
        int totalSeconds = 0;
        // Infinite or NaN input shows as zero time; other values are truncated toward zero, so
        // 59.9 s counts as 59.
        if (!Double.isInfinite(seconds) && !Double.isNaN(seconds))
        {
            totalSeconds = (int)seconds;
        }

        // Hours are not wrapped into days: 3725 s gives 1 h, 2 m, 5 s, and 90000 s gives 25 h.
        int h = totalSeconds / 3600;

        totalSeconds = totalSeconds % 3600;
        int m = totalSeconds / 60;
        int s = totalSeconds % 60;

        String result = String.format(formatFull, h, m, s);

        return result;
    }

    public static String ConvertTime(final long timeSeconds)
    {

        long totalSeconds = timeSeconds;

        // 86400 seconds per day; for example 90061 s gives 1 d, 1 h, 1 m, 1 s.
        int d = (int)(totalSeconds / 86400L);

        totalSeconds = totalSeconds % 86400L; // The remainder of days are hours
        int h = (int)(totalSeconds / 3600L);

        totalSeconds = totalSeconds % 3600L; // The remainder are mins
        int m = (int)(totalSeconds / 60L);

        int s = (int)(totalSeconds % 60L);

        StringBuilder sb = new StringBuilder();
        // Days appear only once at least one whole day has passed, while hours always appear, so
        // 3725 s reads 01h02m05s and 90061 s reads 01d01h01m.
        if (d != 0)
        {
            sb.append(String.format("%02d", d));
            sb.append('d');
        }

        sb.append(String.format("%02d", h));
        sb.append('h');

        sb.append(String.format("%02d", m));
        sb.append('m');

        // Sec are seen only when we less then day
        if (d == 0)
        {
            sb.append(String.format("%02d", s));
            sb.append('s');
        }

        return sb.toString();
    }
}
