/*
 * Turns a speed in metres per second into display text or a plain number in the chosen unit.
 * UpdateFormat picks the unit's divider and format string, and the constructor also picks an
 * optional DecimalFormat. Convert uses that DecimalFormat when it is set and otherwise
 * String.format with the unit's format string, both applied to the value from ConvertToValue.
 * ChangeUnit swaps only the unit, so the short format chosen at construction stays. GetFactor
 * gives the same scale as a multiplier without needing an instance.
 */
package com.mivinia.speedtracker.util;

import android.content.Context;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.entity.SpeedUnit;

import java.text.DecimalFormat;

public class SpeedConverter extends Converter
{
    // --------------------------------------------------
    private DecimalFormat formatShort;
    /**
     * Metres per unit of distance; ConvertToValue divides metres per hour by it.
     */
    private float         divider;

    public enum SpeedFormat
    { SHORT, SHORT_FIXED_SIZE, LONG }

    // --------------------------------------------------
    public SpeedConverter(final Context context, SpeedUnit speedUnit, final SpeedFormat formatType)
    {
        // Sets the unit's format string and divider first; the switch below only decides the short
        // format.
        UpdateFormat(context, speedUnit);
        switch (formatType)
        {
            case SHORT:
                formatShort = new DecimalFormat(context.getString(R.string.format_string_value_short_speed));
                break;
            case SHORT_FIXED_SIZE:
                formatShort = new DecimalFormat(context.getString(R.string.format_string_value_short_fixed_size_speed));
                break;
            case LONG:
                formatShort = null;
                break;
        }
    }

    public SpeedConverter(final Context context, SpeedUnit speedUnit)
    {
        this(context, speedUnit, SpeedFormat.LONG);
    }

    // --------------------------------------------------
    public void ChangeUnit(final Context context, SpeedUnit newUnit)
    {
        UpdateFormat(context, newUnit);
    }

    // --------------------------------------------------
    private void UpdateFormat(final Context context, SpeedUnit unit)
    {
        switch (unit)
        {
            case kmph:
                formatFull = context.getString(R.string.format_string_value_metric_speed);
                divider = 1000; // from meters to kilometers
                break;

            case mph:
                formatFull = context.getString(R.string.format_string_value_english_speed);
                divider = 1609.344f; // from meters to miles
                break;

            case kph:
                formatFull = context.getString(R.string.format_string_value_maritime_speed);
                divider = 1852f; // from meters to nautical miles
                break;

            // Any unit not listed gets a divider of -1 and the short speed pattern as its format
            // string.
            default:
                formatFull = context.getString(R.string.format_string_value_short_speed);
                divider = -1;
        }
    }

    @Override
    public String Convert(double m_per_sec)
    {
        if (formatShort != null) return formatShort.format(ConvertToValue(m_per_sec));
        else                     return String.format(formatFull, ConvertToValue(m_per_sec));
    }

    public double ConvertToValue(double m_per_sec)
    {
        // Infinite or NaN speeds read as 0, so neither reaches the formatter.
        if (Double.isInfinite(m_per_sec) || Double.isNaN(m_per_sec)) return 0;

        // Metres per second times 3600 is metres per hour; for example 10 m/s with kmph gives
        // 36000 / 1000 = 36.
        double result = (m_per_sec * 3600) / divider;

        return result;
    }

    public static float GetFactor(final SpeedUnit unit)
    {
        float speedFactor = 1;
        switch (unit)
        {
            case kmph: speedFactor = 1000; break; // as kilometers
            case mph:  speedFactor = 1609.344f; break; // as miles
            case kph:  speedFactor = 1852f; break; // as nautical miles
        }

        // Returns the multiplier from m/s to the unit: kmph gives 3600 / 1000 = 3.6, and a unit
        // not listed keeps factor 1, giving 3600.
        return 3600 / speedFactor;
    }
}
