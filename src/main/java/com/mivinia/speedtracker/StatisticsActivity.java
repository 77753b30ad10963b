/*
 * Statistics screen with an up button; its menu closes it or opens settings or the trip list
 * without animation, and the about callback opens the about screen.
 */
package com.mivinia.speedtracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.mivinia.libs.analytics.Analytics;
import com.mivinia.speedtracker.activity.AbstractSettingsDialogMainFragment;

public class StatisticsActivity extends AbstractSpeedtrackerActivity implements AbstractSettingsDialogMainFragment.OnAboutApplicationClickListener {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_statistics);
    EnableHomeAsUp();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Item id 0 is handled as the up button.
    if (item.getItemId() == android.R.id.home || item.getItemId() == 0) {
      finish();
      return true;
    } else {
      Intent intent = new Intent();
      switch (item.getItemId()) {
        case R.id.action_settings:
          intent.setClass(this, SettingsActivity.class);
          break;
        case R.id.action_track_list:
          Analytics.event("RouteDetailesViewController", "HistoryTrips");
          intent.setClass(this, TripsActivity.class);
          break;
        default:
          // Unmatched ids return the parent's result without starting anything.
          return super.onOptionsItemSelected(item);
      }
      StartActivityWithoutAnimation(intent);
      return true;
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Passing 0 for both animations removes the exit transition.
    overridePendingTransition(0, 0);
  }

  @Override
  public void OnAboutApplicationClick() {
    Intent intent = new Intent();
    intent.setClass(this, AboutActivity.class);
    StartActivityWithoutAnimation(intent);
  }
}
