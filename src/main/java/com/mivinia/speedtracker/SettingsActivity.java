/*
 * Settings screen built on the about screen, with its own layout and menu supplied through
 * GetLayoutId and GetMenuRecourceId. Its buttons open statistics, scale selection or a store
 * search, and each logs an analytics event. Leaving through up or back, or opening the trip list,
 * first reports the current settings values to analytics.
 */
package com.mivinia.speedtracker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import com.mivinia.libs.analytics.Analytics;
import com.mivinia.speedtracker.activity.AboutFragment;
import com.mivinia.speedtracker.activity.SettingsFragment;
import com.mivinia.speedtracker.entity.Settings;

public class SettingsActivity extends AboutActivity implements SettingsFragment.OnSettingsButtonClickListener, AboutFragment.OnAboutActionSelectedListener {

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // An id of 0 counts as the up button.
    if (item.getItemId() == android.R.id.home || item.getItemId() == 0) {
      sendAnalyticsData();
      finish();
      return true;
    } else {
      if (item.getItemId() == R.id.action_track_list) {
        Analytics.event("RouteDetailesViewController", "HistoryTrips");
        sendAnalyticsData();
        Intent intent = new Intent();
        intent.setClass(this, TripsActivity.class);
        StartActivityWithoutAnimation(intent);
        return true;
      }
      // All other items fall through to the about screen's handling without sending settings data.
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(0, 0);
  }

  @Override
  public void OnStatisticsButtonClick() {
    Analytics.event("SettingsViewController", "Statistics");
    Intent intent = new Intent();
    intent.setClass(this, StatisticsActivity.class);
    StartActivityWithoutAnimation(intent);
  }

  @Override
  public void OnScaleSelectionButtonClick() {
    Analytics.event("SettingsViewController", "Scale");
    Intent intent = new Intent();
    intent.setClass(this, ScaleSelectionActivity.class);
    StartActivityWithoutAnimation(intent);
  }

  @Override
  public void OnOurAppsButtonClick() {
    // If no app can open the link, startActivity throws and the exception is swallowed. The event
    // is then not logged, because logging comes after the start.
    try {
      Intent appDetailIntent = new Intent(Intent.ACTION_VIEW);
      appDetailIntent.setData(Uri.parse("https://play.google.com/store/search?q=sampledeveloper&c=apps"));
      startActivity(appDetailIntent);
      Analytics.event("SettingsViewController", "Our Apps");
    } catch (ActivityNotFoundException e) {
    }
  }

  @Override
  public void onBackPressed() {
    sendAnalyticsData();
    super.onBackPressed();
  }

  private void sendAnalyticsData() {
    // Values are read when this runs, so they reflect changes made on this screen before leaving.
    Settings settings = Settings.GetInstance(getBaseContext());
    Analytics.data("Unit", settings.getSpeedUnit().name());
    Analytics.data("Orientation Portrait", settings.IsPortraitOrientation());
    Analytics.data("AutoStop", settings.IsEnableAutostopDetection());
    Analytics.data("Show Max and Avg", settings.isNeedShowMarks());
    Analytics.data("Max Speed Unit", settings.getMaxScaleValue());
    Analytics.data("Map Type", settings.GetMapMode());
  }

  @Override
  protected int GetLayoutId() {
    return R.layout.activity_settings;
  }

  @Override
  protected int GetMenuRecourceId() {
    return R.menu.settings;
  }
}
