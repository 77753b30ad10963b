package com.mivinia.speedtracker.entity;

import com.mivinia.speedtracker.R;

/**
 * Possible speed measurement units.
 */
public enum SpeedUnit
{
	/**
	 * Kilometers per hour.
	 */
	kmph,
	/**
	 * Miles per hour.
	 */
	mph,
	/**
	 * Declaration order differs from the indices in Settings, so ordinal() cannot stand in for
	 * them.
	 */
	kph;
	
	public static int GetName(SpeedUnit unit)
	{
		switch(unit)
		{
		
		case mph:
			return R.string.speed_unit_mph;
		case kph:
		    return R.string.speed_unit_kph;
		default:
			return R.string.speed_unit_kmph;
		}
	}
}
