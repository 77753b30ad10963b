/*
 * Screen hosting the scale picker; picking a scale, the up button or the settings item all close
 * it, while the trip list item and the about callback open other screens without animation.
 */
package com.mivinia.speedtracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.mivinia.libs.analytics.Analytics;
import com.mivinia.speedtracker.activity.AbstractSettingsDialogMainFragment;
import com.mivinia.speedtracker.activity.ScaleSelectionFragment;

public class ScaleSelectionActivity extends AbstractSpeedtrackerActivity implements ScaleSelectionFragment.OnScaleSelectionChangedListener, AbstractSettingsDialogMainFragment.OnAboutApplicationClickListener {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scale_selection);
    EnableHomeAsUp();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // An id of 0 is treated like the up button.
    if (item.getItemId() == android.R.id.home || item.getItemId() == 0) {
      finish();
      return true;
    } else {
      // Stays null on the settings path, so nothing is started after finish.
      Intent intent = null;
      switch (item.getItemId()) {
        case R.id.action_settings:
          // Settings is the screen below this one, so just close
          finish();
          break;
        case R.id.action_track_list:
          intent = new Intent();
          Analytics.event("RouteDetailesViewController", "HistoryTrips");
          intent.setClass(this, TripsActivity.class);
          break;
        default:
          // Unmatched items fall through to the parent's handling.
          return super.onOptionsItemSelected(item);
      }

      if (intent != null) {
        ScaleSelectionActivity.this.StartActivityWithoutAnimation(intent);
      }
      return true;
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Zero animation ids suppress the closing transition.
    overridePendingTransition(0, 0);
  }

  @Override
  public void onScaleSelectionChanged(int maxScale) {
    // The chosen value is not used here; a selection just closes the screen.
    finish();
  }

  @Override
  public void OnAboutApplicationClick() {
    Intent intent = new Intent();
    intent.setClass(this, AboutActivity.class);
    StartActivityWithoutAnimation(intent);
  }
}
