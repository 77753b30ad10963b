package com.mivinia.gpstracker;

import android.location.Location;
import android.location.LocationManager;

/**
 * Фильтр входящих точек.
 */
public class Filter {
	/** признак того, что передвигаемся */
	private static boolean move = false;
	
	/**
	 * Проверить точка на валидность (отфильтровать).
	 * @param location точка которую требуется проверить.
	 * @return валидная точка или нет.
	 */
	public static boolean isVolidPoint(Location location){
		//фильтр выключен - всегда TRUE
		if (!GlobalValues.enable_filter_point)
			return true;
		
		//точка не из GPS не проходит
		boolean result = LocationManager.GPS_PROVIDER.equals(location.getProvider());
		// GPS fixes whose accuracy radius is over 12 m are dropped.
		if (result){
			//дополнительные фильтры для GPS
			if (location.getAccuracy() > 12.0f)
				result = false;
		}
		
		// Hysteresis: from rest, a point needs more than 1 m/s to pass. Once moving, points pass
		// until one reports 0; that point still passes and ends the motion. The flag is static.
		if (result){
			//фильтр по скорости
			if (move){
				if (location.getSpeed() <= 0)
					move = false;
				else 
					move = true;
			} else {
				if (location.getSpeed() <= 1.0f) {
					move = false;
					result = false;
				} else 
					move = true;
			}
			
		}
		
		return result;
	}
}
