/*
 * Abstract base for turning a numeric reading into display text, with a hook for speed-unit
 * changes.
 */
package com.mivinia.speedtracker.util;

import android.content.Context;

import com.mivinia.speedtracker.entity.SpeedUnit;

public abstract class Converter {
    protected String formatFull;
    protected String[] formatPartial;
    protected float[] dividers;

    public abstract String Convert(double value);

    public abstract void ChangeUnit(Context context, SpeedUnit unit);
}
