/*
 * Stores the tracking service state, the chosen unit and the auto-stop flag in the app's default
 * shared preferences. The getters and setters for unit and auto-stop also copy the value into
 * Converter and GlobalValues. The constructor saves the preferences and one editor in static
 * fields, so initSettings must run before any static getter or setter is used.
 */
package com.mivinia.gpstracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ServiceSettings {

	private static SharedPreferences settings;
	private static SharedPreferences.Editor edit;
	private final static String ServiceStatus = "SERVICE_STATUS";
	private final static String UnitName = "UNIT_NAME";
	private final static String StopDetectionName = "STOP_DETECTION";
	
	
	protected ServiceSettings(Context context) {
		settings = PreferenceManager.getDefaultSharedPreferences(context);
	    edit = settings.edit();	      

	}
    protected ServiceState getStatus(){
    	// Stored codes 1, 2 and 3 map to Record, Pause and Stop; a missing key reads as 0, and 0
    	// or any other number gives Default.
    	switch(settings.getInt(ServiceStatus, 0)){
    	case 1:
    		return ServiceState.Record;
    	case 2:
    		return ServiceState.Pause;
    	case 3:
    		return ServiceState.Stop;
    		default:
    			return ServiceState.Default;    		
    	}
    }
    protected void setStatus(ServiceState val){
    	int temp = 0;
    	switch(val){
    	case Record:
    		temp = 1;
    		break;
    	case Pause:
    		temp = 2;
    		break;
    	case Stop:
    		temp = 3;
    		break;
    	default:
    		temp = 0;
    	}
    	
    	// commit writes synchronously, so a status read straight afterwards sees the new value.
    	edit.putInt(ServiceStatus, temp);
        edit.commit();
    }
	
    
    
	public static void initSettings(Context context){
		
		new ServiceSettings(context);		
		// Both getters also push their values into Converter and GlobalValues, so calling them
		// here applies the saved unit and auto-stop flag at startup.
		getUnitSelect();
		getStopDetection();
	}
	
	public static Unit getUnitSelect(){
		// A missing key passes -1 to Converter.getUnit, and whatever unit comes back is also made
		// the selected one.
		Unit tempu = Converter.getUnit(settings.getInt(UnitName, -1));
		Converter.selectUnit(tempu);
		return tempu;
		
	}
	public static void setUnitSave(Unit val){
		Converter.selectUnit(val);
		edit.putInt(UnitName, val.getNumber());
		edit.commit();
	}
	
	public static boolean getStopDetection(){
		GlobalValues.AutoStopDetection = settings.getBoolean(StopDetectionName, false);
		return GlobalValues.AutoStopDetection;
		
	}
	public static void setStopDetection(boolean val){
		
		edit.putBoolean(StopDetectionName, val);
		edit.commit();
		// The global flag is set only after the commit.
		GlobalValues.AutoStopDetection = val;
	}

}
