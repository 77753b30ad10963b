package com.mivinia.gpstracker;

public class GlobalValues {
	public static boolean DEBUG = false;

	public static String DB_PATH = "";
	public static String DB_NAME = "";

	public static boolean emulation_data = false;

	/**
	 * When false, Filter accepts every point.
	 */
	public static boolean enable_filter_point = true;

	/**
	 * Milliseconds: 15 * 1000 = 15 seconds.
	 */
	public static long TimeSignalLoss = 15 * 1000;

	public static boolean gps_data_calculation = false;

	public static boolean AutoStopDetection = false;

	// Минимальное число спутников, при котором считаем, что сигнал GPS получен.
	protected static int Min_Sattelites = 4;
}
