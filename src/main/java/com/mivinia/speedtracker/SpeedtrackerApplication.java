/*
 * At process start it initializes the wear client with the application context and sets the GPS
 * service's first-launch flag; adsConsent is a static field that is not assigned here.
 */
package com.mivinia.speedtracker;

import androidx.multidex.MultiDexApplication;

import com.mivinia.adsother.AdsConsent;
import com.mivinia.gpstracker.GPSTrackingService;
import com.mivinia.wear.HandWearApiClient;

public class SpeedtrackerApplication extends MultiDexApplication {
  public static AdsConsent adsConsent;

  @Override
  public void onCreate() {
    super.onCreate();
    HandWearApiClient.init(getApplicationContext());
    GPSTrackingService.isFirstLaunch = true;
  }
}
