/*
 * Passes the value to SidesOfTheWorld.GetName to get a string resource id and returns that
 * localized text; unit changes are ignored.
 */
package com.mivinia.speedtracker.util;

import android.content.Context;
import android.content.res.Resources;

import com.mivinia.speedtracker.entity.SpeedUnit;

public class SideOfTheWorldConverter extends Converter {

	private final Resources resources;

	public SideOfTheWorldConverter(Context context) {
		// Resources are captured once here, so Convert needs no Context.
		resources = context.getResources();
	}

	@Override
	public String Convert(double value) {
		return resources.getString(SidesOfTheWorld.GetName((float) value));
	}

	@Override
	public void ChangeUnit(Context context, SpeedUnit unit) {
		// do nothing
	}

}
