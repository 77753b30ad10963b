/*
 * Formats altitudes given in metres for the current SpeedUnit, keeping format strings and divisors
 * in the inherited arrays. ChangeUnit rebuilds those arrays in place.
 */
package com.mivinia.speedtracker.util;

import android.content.Context;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.entity.SpeedUnit;

/**
 * Creating optimized String representation of altitude or height over sea level or ground.
 */
public class AltitudeConverter extends Converter {
    private SpeedUnit unit;

    public AltitudeConverter(Context context, SpeedUnit unit) {
        formatPartial = new String[2];
        dividers = new float[2];
        UpdateFormat(context, unit);
    }

    @Override
    public void ChangeUnit(Context context, SpeedUnit newUnit) {
        UpdateFormat(context, newUnit);
    }

    private void UpdateFormat(Context context, SpeedUnit newUnit) {
        unit = newUnit;
        switch (unit) {
            case kmph:
                formatPartial[0] = context.getString(R.string.format_string_value_kmph_altitude);
                dividers[0] = 1;
                break;
            case mph:
                formatPartial[0] = context.getString(R.string.format_string_value_english_altitude);
                formatPartial[1] = context.getString(R.string.format_string_value_mph_altitude_small);
                // These are 39.37008 inches per metre and 12 inches per foot; only the mph case
                // fills the second slot of each array.
                dividers[0] = 39.37008f;
                dividers[1] = 12f;
                break;
            case kph:
                formatPartial[0] = context.getString(R.string.format_string_value_kph_altitude);
                dividers[0] = 1;
                break;
            default:
                formatFull = "%s";
                break;
        }
    }

    @Override
    public String Convert(double unconvertedValue) {
        // mph output splits the inches into feet plus inches: 10 m is 393.70 inches, giving 32
        // feet and 9 inches. Below one foot, and for any negative altitude, only the inch part is
        // formatted.
        if (unit == SpeedUnit.mph) {
            if (Double.isInfinite(unconvertedValue) || Double.isNaN(unconvertedValue))
                unconvertedValue = 0f;
            float result = (float) (unconvertedValue * dividers[0]);
            int feets = (int) (result / dividers[1]);
            if (feets > 0) {
                float inches = result - feets * dividers[1];
                return String.format(formatPartial[0], feets)
                        + String.format(formatPartial[1], (int) inches);
            } else {
                return String.format(formatPartial[1], (int) result);
            }
        }
        // Other units divide by dividers[0], which is 1, so the metre value is formatted as it is;
        // NaN and infinite values reach the format unchanged.
        return String.format(formatPartial[0], unconvertedValue / dividers[0]);
    }
}
