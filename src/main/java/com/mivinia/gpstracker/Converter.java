package com.mivinia.gpstracker;

import android.content.Context;
import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Преобразователь данных в строки с различными единицами измерения.
 */
public class Converter {
	/**
	 * Формат даты в строку для отображения её на экране.
	 */
	static private String TimeFormat = "MMM dd, yyyy hh:mm:ss aa";

	/**
	 * Коэф. преобразования из м в мили.
	 */
	static private final float k_to_mi = 0.0006213712f;
	/**
	 * Коэф. преобразования из м в км.
	 */
	static private final float k_to_km = 0.001f;
	/**
	 * Коэф. преобразования из м в морские мили.
	 */
	static private final float k_to_nmi = 0.0005399568f;
	/**
	 * Коэф. преобразования из м в feet.
	 */
	static private final float k_to_ft = 3.28084f;

	/**
	 * Выбранная единица измерения.
	 */
	static private Unit selectedUnit = Unit.Default;

	/**
	 * Multipliers for values in metres and m/s. selectKoef sets them from the chosen unit; until
	 * then they are 1.0, so values stay in metres and m/s.
	 */
	public static float KSpeed = 1.0f;
	public static float KDistance = 1.0f;
	public static float KAltitude = 1.0f;

	/**
	 * Преобразовать время в строку.
	 * @param val data time.
	 * @return string.
	 */
	static public String timeToString(long val) {
		return timeToString(TimeFormat, val);
	}

	/**
	 * Преобразовать время в строку.
	 * @param c context.
	 * @param resId id string for format.
	 * @param val date time.
	 * @return string.
	 */
	static public String timeToString(Context c, int resId, long val) {
		return timeToString(c.getString(resId), val);
	}

	/**
	 * Преобразовать время в строку с заданным в параметре формате.
	 * @param format string for format.
	 * @param val date time.
	 * @return string.
	 */
	static public String timeToString(String format, long val) {
		// A new SimpleDateFormat is made on each call because instances are not thread-safe. It
		// uses the default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(val));
	}

	/**
	 * Выбрать единицу измерения.
	 * @param unit to set.
	 */
	protected static void selectUnit(Unit unit) {
		// The unit and the coefficients are set together so the dimension strings match the
		// converted numbers.
		selectedUnit = unit;
		selectKoef(unit);
	}

	/**
	 * Получить единица измерения из целого числа.
	 * @param unit to select.
	 * @return selected unit.
	 */
	protected static Unit getUnit(int unit) {
		// Stored codes are 0 for MPH, 1 for KMH and 2 for KN. Any other value falls back to
		// Default, which keeps metres and m/s.
		switch (unit) {
		case 1:
			return Unit.KMH;
		case 0:
			return Unit.MPH;
		case 2:
			return Unit.KN;
		default:
			return Unit.Default;
		}
	}

	/**
	 * Выбирает единицу измерения.
	 * @deprecated
	 * @return Unit.
	 */
	@Deprecated
	public static Unit getUnit() {
		return selectedUnit;
	}

	/**
	 * Выбрать коэфициент преобразования.
	 * @param unit unit.
	 */
	private static void selectKoef(Unit unit) {
		// Kh turns a per-second speed into a per-hour one. It stays 1 for Default, so speed
		// remains in m/s.
		int Kh = 1;
		switch (unit) {
		case MPH:
			KDistance = k_to_mi;
			KAltitude = k_to_ft;
			Kh = 3600;
			break;
		case KMH:
			KDistance = k_to_km;
			KAltitude = 1;
			Kh = 3600;
			break;
		case KN:
			KDistance = k_to_nmi;
			KAltitude = k_to_ft;
			Kh = 3600;
			break;
		default:
			KDistance = 1.0f;
			KAltitude = 1.0f;
			break;
		}
		// KSpeed is KDistance * Kh. For KMH that is 0.001 * 3600 = 3.6, so 10 m/s shows as 36. MPH
		// gives about 2.237 and KN about 1.944.
		KSpeed = KDistance * Kh;
	}

	/**
	 * Получить размерность скорости.
	 * @param context context.
	 * @return dimension string.
	 */
	public static String getSpeedDimension(Context context) {
		String out = null;
		switch (selectedUnit) {
		case KMH:
			out = context.getString(R.string.km_h);
			break;
		case MPH:
			out = context.getString(R.string.mph);
			break;
		case KN:
			out = context.getString(R.string.kn);
			break;
		default:
			out = context.getString(R.string.dimension_ms);
			break;
		}
		return out;
	}

	/**
	 * Получить размерность пройденного пути.
	 * @param context context.
	 * @return dimension string.
	 */
	public static String getDistanceDimension(Context context) {
		String out = null;
		switch (selectedUnit) {
		case KMH:
			out = context.getString(R.string.system_of_measures_metric_distance);
			break;
		case MPH:
			out = context.getString(R.string.system_of_measures_english_distance);
			break;
		case KN:
			out = context.getString(R.string.system_of_measures_knots);
			break;
		default:
			out = context.getString(R.string.system_of_measures_metric_elevation);
			break;
		}
		return out;
	}

	/**
	 * Получить размерность высоты.
	 * @param context context.
	 * @return dimension string.
	 */
	public static String getAltitudeDimension(Context context) {
		String out = null;
		switch (selectedUnit) {
		// Both imperial and nautical units show altitude in feet, to match KAltitude = k_to_ft.
		case MPH:
		case KN:
			out = context.getString(R.string.system_of_measures_english_elevation);
			break;
		default:
			out = context.getString(R.string.system_of_measures_metric_elevation);
			break;
		}
		return out;
	}

	/**
	 * Строковое представление текущего местоположения.
	 * @param c contex.
	 * @param loc location.
	 * @return string.
	 */
	public static String getStringLocation(Context c, Location loc) {
		// A missing location prints as zero degrees for both axes, with no hemisphere letters.
		if (loc == null)
			return getStringLocation(c, 0, 0);
		return getStringLocation(c, loc.getLatitude(), loc.getLongitude());
	}

	/**
	 * Строковое представление текущего местоположения.
	 * @param c contex.
	 * @param latitude latitude.
	 * @param longitude longitude.
	 * @return string.
	 */
	public static String getStringLocation(Context c, double latitude, double longitude) {

		StringBuffer buffer = new StringBuffer();

		// The magnitude is printed first, then a letter chosen by sign. Exactly zero gets no
		// letter.
		buffer.append(getCoordinates(Math.abs(latitude)));
		if (latitude > 0) {
			buffer.append(c.getString(R.string.north));
		} else if (latitude < 0) {
			buffer.append(c.getString(R.string.south));
		}

		buffer.append(", ");

		buffer.append(getCoordinates(Math.abs(longitude)));
		if (longitude > 0) {
			buffer.append(c.getString(R.string.CompassDirections__E));
		} else if (longitude < 0) {
			buffer.append(c.getString(R.string.CompassDirections__W));
		}

		return buffer.toString();
	}

	/**
	 * Получить координаты
	 * @param c coordinate.
	 * @return string.
	 */
	private static String getCoordinates(double c) {
		// Decimal degrees become degrees, minutes and seconds, each cut rather than rounded. For
		// example, 10.5 gives 10°30'00".
		int deg = (int) c;
		int min = (int)(60 * (c -deg));
		double sec = 60 * (60 * (c -deg) - min);		
		return String.format("%d°%02d'%02d\"", deg, min, (int)sec);
	}
}
