/*
 * Formats a latitude/longitude pair as degrees, minutes and seconds with hemisphere labels from
 * string resources. Only the two-argument Convert works, and unit changes are ignored because
 * coordinates have no speed unit.
 */
package com.mivinia.speedtracker.util;

import android.content.Context;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.entity.SpeedUnit;

/**
 * Creating optimized String representation of coordinates.
 */
public class CoordsConverter extends Converter {
    private final String north, south, west, east;
    private final String formatSingle;

    public CoordsConverter(Context context) {
        formatFull = context.getString(R.string.format_string_value_coords_full);
        formatSingle = context.getString(R.string.format_string_value_coords_single);
        north = context.getString(R.string.format_string_value_coords_north);
        south = context.getString(R.string.format_string_value_coords_south);
        west = context.getString(R.string.format_string_value_coords_west);
        east = context.getString(R.string.format_string_value_coords_east);
    }

    @Override
    public String Convert(double unconvertedValue) {
        throw new UnsupportedOperationException("Use Convert(latitude, longitude).");
    }

    private String ConvertSingleCoord(double unconvertedValue) {
        if (Double.isInfinite(unconvertedValue) || Double.isNaN(unconvertedValue))
            unconvertedValue = 0;
        // transform decimal degrees into degrees, minutes and seconds
        int degrees = (int) unconvertedValue;
        // Example: 12.3456 gives 12 degrees; 0.3456 × 60 = 20.736, so 20 minutes; and 0.736 × 60 =
        // 44.16 seconds. Callers pass absolute values, so every part is non-negative.
        int minutes = (int) ((unconvertedValue - degrees) * 60);
        double seconds = ((((unconvertedValue - degrees) * 60) - minutes) * 60);

        return String.format(formatSingle, degrees, minutes, seconds);
    }

    public String Convert(double latitude, double longitude) {
        // Zero counts as north or east. A NaN fails the >= test, so it is labelled south or west,
        // and its value is formatted as 0.
        String latitudeOrientation = latitude >= 0 ? north : south;
        String longitudeOrientation = longitude >= 0 ? east : west;
        return String.format(formatFull, ConvertSingleCoord(Math.abs(latitude)), latitudeOrientation,
                ConvertSingleCoord(Math.abs(longitude)), longitudeOrientation);
    }

    @Override
    public void ChangeUnit(Context context, SpeedUnit newUnit) {
    }
}
