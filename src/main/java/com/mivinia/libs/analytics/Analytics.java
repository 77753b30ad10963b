/*
 * A static facade that sends app events, screen names and a user property to a FirebaseAnalytics
 * instance, or writes most of them to logcat when the debug resource flag is set.
 * onCreateApplication must run before the other methods, because it stores the context, the
 * Firebase instance and the debug flag that they read. It then compares the version saved in the
 * default shared preferences with the installed versionName to report a first launch, an update or
 * a plain run. systemEvent and page skip a call that repeats the previous one, so a run of
 * identical events is reported once.
 */
package com.mivinia.libs.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class Analytics {

	/**
	 * Read from R.bool.debug in onCreateApplication; when true, event, page, systemEvent and
	 * eventLicense log to Log.i instead of Firebase.
	 */
	public static boolean DEBUG;
	private static final String TAG = "Analytics.class";

	private static Context _context = null;

	private static final String def_version = "0.0";
	private static final String VERSION = "APP_VERSION";
	private static final String RUN_APP = "RUN_APP";

	private static FirebaseAnalytics analytics;

	private enum SystemEvent {
		First, Run, Close, Update, Update_to
	}

	private static Map<String, String> map = new HashMap<String, String>();

	private static boolean isExistingUser = false;

	private static String GOOGLE_ID = null;

	private static final String Category = "Data";
	/**
	 * Last screen name passed to page, used to drop repeated calls.
	 */
	private static String olpPage = null;
	/**
	 * Last system event sent; a second consecutive event of the same kind is skipped.
	 */
	private static SystemEvent oldEvent = null;

	/**
	 * _context must be assigned before updateVersion, which reads and writes preferences through
	 * it.
	 */
	public static void onCreateApplication(Context c, String g_id, String f_id, FirebaseAnalytics firebaseAnalytics) {

		_context = c;
		GOOGLE_ID = g_id;
		DEBUG = c.getResources().getBoolean(R.bool.debug);
		analytics = firebaseAnalytics;
        updateVersion();
		initMAT();
	}
	/**
	 * The Close event is skipped if the previous system event was already Close.
	 */
	public static void onDestroyApplication() {
		systemEvent(SystemEvent.Close, null);
		GOOGLE_ID = null;
	}

	/**
	 * In release mode the bundle holds a single entry keyed by action, e.g. event("Data", "Speed",
	 * "On") logs event "Data" with {Speed: "On"}; in debug, "SystemEvent" calls are not echoed
	 * because systemEvent logs them itself.
	 */
	public static void event(String categ, String action, String label) {
		if (!DEBUG) {
			Bundle bundle = new Bundle();
			bundle.putString(action, label);
			analytics.logEvent(categ, bundle);
		}
		else
			if (!categ.equals("SystemEvent"))
				Log.i(TAG, "Event:  "+categ +"["+action+", "+label+"]");
	}
	/**
	 * Every map entry becomes a string parameter; this overload does not check DEBUG, so it
	 * reaches Firebase in debug builds too.
	 */
	public static void event(String eventName, Map<String, String> map) {
		Bundle bundle = new Bundle();
		for (String key : map.keySet()) {
			bundle.putString(key, map.get(key));
		}
		analytics.logEvent(eventName, bundle);
	}
	public static void setUserPropertyIsFreeVersion(boolean isFreeVersion) {
		// The value is inverted: a free version sets "no", any other sets "yes".
		String property = (isFreeVersion) ? "no" : "yes";
		analytics.setUserProperty("triplog_enabled", property);
	}
	public static void event(String categ, String action) {
		event(categ, action, "");
	}
	public static void page(Activity activity, String val) {
		// Compared by reference, so only the same String object passed twice in a row is skipped.
		if (olpPage == val) return;
		olpPage = val;
		if (!DEBUG) {
			analytics.setCurrentScreen(activity, val, null);
		}
		else
			Log.i(TAG, "Page: " + val);
	}

	public static void onStop(Context c) {
	}


	/**
	 * Example: stored "1.2", installed "1.3" sends Update "from 1.2 to 1.3" and Update_to "1.3
	 * version" and sets RUN_APP true; stored "1.3" sends Run and sets it false; nothing stored
	 * yields "0.0" and a First event.
	 */
	private static void updateVersion() {
		String ver = getVersion();
		String cur = getCurVersion();
		if (ver.equals(def_version)) {
			isExistingUser = false;
			systemEvent(SystemEvent.First, null);
			setVersion(cur);
		}
		else {
			isExistingUser = true;
			setVersion(cur);
			if (!cur.equals(ver)) {
				systemEvent(SystemEvent.Update, "from "+ver+" to "+cur);
				// Update and Update_to are different constants, so the oldEvent check does not
				// suppress this second call.
				systemEvent(SystemEvent.Update_to, cur+" version");
				setAppRun(true);
			}
			else {
				systemEvent(SystemEvent.Run, cur+" version");
				setAppRun(false);
			}
		}
	}


	private static void systemEvent(SystemEvent e, String val) {
		if (oldEvent == e) return;
		oldEvent = e;

		String act = "Action";
		switch(e) {
			case First:
				act = "FirstLaunch";
				// First ignores the passed label and reports the device model and Android release
				// instead.
				val = Build.MODEL + "     " + Build.VERSION.RELEASE;
				break;
			case Run:
				act = "AppLaunch";
				break;
			case Close:
				act = "AppTerminate";
				val = "";
				break;
			case Update:
				act = "UpdateApp";
				break;
			case Update_to:
				act = "Update to";
				break;
			default:
				val = "";
				break;
		}

		// Release mode reuses event with the category "SystemEvent" and the mapped action name.
		if (!DEBUG) 
			Analytics.event("SystemEvent", act, val);
		else
			Log.i(TAG, "SystemEvent["+act+", "+val+"]");
	}

	/**
	 * Booleans become "On"/"Off" and numbers their decimal text, e.g. data("units", true) sends
	 * Data[units, On]; a null value reaches value.toString() and throws NullPointerException.
	 */
	public static void data(String name, Object value) {
		String val = "";
		if (value instanceof String)
			val = (String)value;
		else if (value instanceof Boolean)
			val = (((Boolean)value).booleanValue()) ? "On" : "Off";
		else if (value instanceof Integer)
			val = ((Integer)value) + "";
		else if (value instanceof Float)
			val = ((Float)value) + "";
		else if (value instanceof Double)
			val = ((Double)value) + "";
		else if (value instanceof Long)
			val = ((Long)value) + "";
		else
			val = value.toString() + "";

		Analytics.event("Data", name, val);

	}

	/**
	 * Returns "0.0" when nothing is saved, which updateVersion treats as a first launch.
	 */
	private static String getVersion() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(_context);
		return settings.getString(VERSION, def_version);
	}

	/**
	 * Falls back to "0.0" when the package lookup fails.
	 */
	public static String getCurVersion() {
		String version = "0.0";
		try {
			PackageInfo pInfo = _context.getPackageManager().getPackageInfo(_context.getPackageName(),0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {}
		return version;
	}

	private static void setVersion(String ver) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(VERSION, ver);
		editor.commit();
	}

	/**
	 * Takes its own context so it can be called before onCreateApplication; defaults to true when
	 * never written, is set true after an update and false after a plain run.
	 */
	public static boolean getAppRun(Context c) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
		return settings.getBoolean(RUN_APP, true);
	}
	private static void setAppRun(boolean tr) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(RUN_APP, tr);
		editor.commit();
	}

	public static void eventLicense(String _action, String res) {
		// A null result is sent as an empty label.
		if (res == null) res = "";
		if (!DEBUG) 
			Analytics.event("LicenseEvent", _action, res);
		else
			Log.i(TAG, "LicenseEvent["+_action+", "+res+"]");

	}


	private static void initMAT() {
	}
}
