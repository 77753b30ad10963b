/*
 * Formats a distance given in metres in a unit-specific format, dividing by 1000, 1609.344 or 1852
 * depending on the SpeedUnit. ChangeUnit swaps the format and the divisor in place.
 */
package com.mivinia.speedtracker.util;

import android.content.Context;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.entity.SpeedUnit;

/**
 * Creating optimized String representation of distance.
 */
public class DistanceConverter extends Converter {
    private float divider;

    public DistanceConverter(Context context, SpeedUnit unit) {
        UpdateFormat(context, unit);
    }

    @Override
    public void ChangeUnit(Context context, SpeedUnit newUnit) {
        UpdateFormat(context, newUnit);
    }

    private void UpdateFormat(Context context, SpeedUnit newUnit) {
        switch (newUnit) {
            case kmph:
                formatFull = context.getString(R.string.format_string_value_kmph_distance);
                divider = 1000;
                break;
            case mph:
                formatFull = context.getString(R.string.format_string_value_mph_distance);
                divider = 1609.344f;
                break;
            case kph:
                formatFull = context.getString(R.string.format_distance_string);
                divider = 1852f;
                break;
            default:
                formatFull = "%s";
                divider = -1;
                break;
        }
    }

    @Override
    public String Convert(double unconvertedValue) {
        // show distance with 1 digit after period
        // round to N digit: ((int) (value * 10^N)) / (double) 10^N
        return String.format(formatFull, ((int) (ConvertToValue(unconvertedValue) * 10)) / 10d);
    }

    /**
     * Returns the raw converted number, which Convert also uses before truncating. NaN and
     * infinite inputs become 0, so Convert shows zero for them.
     */
    public double ConvertToValue(double unconvertedValue) {
        if (Double.isInfinite(unconvertedValue) || Double.isNaN(unconvertedValue))
            return 0D;
        return (double) (unconvertedValue / (double) divider);
    }
}
