/*
 * Fullscreen map screen that opens with an optional saved map position and route id and, on
 * closing, hands the current map position back to its caller. The GetIntent overloads build the
 * launch intent, onCreate reads the extras back, and GetRouteId and GetMapInitialState expose
 * them. finish looks up the map fragment nested inside the main fragment and returns its state as
 * the activity result.
 */
package com.mivinia.speedtracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mivinia.libs.analytics.Analytics;
import com.mivinia.speedtracker.activity.MapFullscreenMainFragment;
import com.mivinia.speedtracker.activity.PhoneMapFragment;
import com.mivinia.views.MapPosition;

public class MapFullscreenActivity extends AdsAbstractSpeedtrackerActivity {
  public static final int REQUEST_CODE = 100;

  public static final String EXTRA_MAP_STATE = "map_state";

  private static final String EXTRA_ROUTE_ID = "route_id";

  private int routeId;

  private MapPosition mapState;

  public static Intent GetIntent(Context context, MapPosition mapState) {
    Intent intent = new Intent();
    intent.setClass(context, MapFullscreenActivity.class);
    // A null state adds no extra, so onCreate later reads null for it.
    if (mapState != null) {
      intent.putExtra(EXTRA_MAP_STATE, mapState);
    }
    return intent;
  }

  public static Intent GetIntent(Context context) {
    return GetIntent(context, null);
  }

  public static Intent GetIntent(Context context, int routeId) {
    Intent intent = GetIntent(context);
    intent.putExtra(EXTRA_ROUTE_ID, routeId);
    return intent;
  }

  @Override
  protected int GetMenuRecourceId() {
    return R.menu.map;
  }

  @Override
  protected boolean NeedHideStatusBar() {
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_map_fullscreen);
    EnableHomeAsUp();

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      // Without a route extra the id defaults to 0; GetIntent(Context, MapPosition) never adds
      // one.
      routeId = bundle.getInt(EXTRA_ROUTE_ID, 0);
      // Same key as EXTRA_MAP_STATE, so the state from GetIntent is found here.
      mapState = bundle.getParcelable("map_state");
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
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
          return super.onOptionsItemSelected(item);
      }
      StartActivityWithoutAnimation(intent);
      return true;
    }
  }

  @Override
  public void finish() {
    // The result is always RESULT_OK; the extra holds null when the map fragment cannot be found.
    Intent intent = new Intent();
    intent.putExtra("map_state", GetMapState());
    setResult(RESULT_OK, intent);
    super.finish();
    overridePendingTransition(0, 0);
  }

  private MapPosition GetMapState() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    // The map sits two levels down: the main fragment tagged map_fullscreen_fragment, then its
    // child in map_fragment_container. If either is missing, the method returns null.
    MapFullscreenMainFragment mapFullscreenMainFragment = (MapFullscreenMainFragment) fragmentManager.findFragmentByTag("map_fullscreen_fragment");
    if (mapFullscreenMainFragment != null) {
      Fragment fragment = mapFullscreenMainFragment.getChildFragmentManager().findFragmentById(R.id.map_fragment_container);
      if (fragment != null) {
        // The child is cast without a type check, so it must be a PhoneMapFragment.
        PhoneMapFragment mapFragment = (PhoneMapFragment) fragment;
        return mapFragment.GetMapState();
      }
    }
    return null;
  }

  public int GetRouteId() {
    return routeId;
  }

  public MapPosition GetMapInitialState() {
    return mapState;
  }

  @Override
  public void onBackPressed() {
    // Logs the return to the normal screen before the default back handling runs.
    Analytics.event("MapViewController", "NormalScreen");
    super.onBackPressed();
  }
}
