/*
 * Renders a reading as a whole number; unit changes are ignored.
 */
package com.mivinia.speedtracker.util;

import android.content.Context;

import com.mivinia.speedtracker.entity.SpeedUnit;

public class IntegerConverter extends Converter {

    @Override
    public String Convert(double value) {
        // The cast truncates toward zero, so 3.9 gives 3 and -3.9 gives -3.
        return Integer.toString((int) value);
    }

    @Override
    public void ChangeUnit(Context context, SpeedUnit unit) {
        // do nothing
    }

}
