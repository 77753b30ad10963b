/*
 * Shows GPS tracks on a Google map held by a SupportMapFragment. The constructors store the
 * fragment and request the map asynchronously; once it arrives, _setUpMapIfNeeded configures it,
 * positions the camera and redraws the route being recorded. Live fixes arrive through
 * updateCurentPosition, which moves the camera while vedenie is set, appends the point to the live
 * polyline and moves the cursor marker. Stored routes are drawn by showRoute, which reads bounds
 * and points from the database, fits the camera to them, and draws either speed-coloured segments
 * or single-colour runs with gray gap segments. The static fields (vedenie, cursor_bearing and the
 * marker resource ids) are shared by every instance.
 */
package com.mivinia.views;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import com.mivinia.database.DataPoint;
import com.mivinia.database.Database;
import com.mivinia.database.RouteInfo;
import com.mivinia.gpstracker.GPSTrackingService;
import com.mivinia.gpstracker.Logs;
import com.mivinia.gpstracker.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * The class is its own camera-change listener, and onCameraChange keeps currentCamera and vedenie
 * in step with camera movement.
 */
public class RouteMapV2Old implements GoogleMap.OnCameraChangeListener, GoogleMap.OnMapClickListener {

  private GoogleMap _map;
  private UiSettings _settings;
  /**
   * The position cursor on this instance's map.
   */
  private Marker _marker;
  /**
   * The polyline on the map for the live route; each new point removes it and adds a fresh one
   * built from lnOpt.
   */
  private Polyline line;
  /**
   * Accumulates every point of the live route, so a fresh polyline can always be rebuilt from it
   * after line is removed.
   */
  private PolylineOptions lnOpt;
  private Fragment _fragment;

  private CameraPosition currentCamera;

  /**
   * SW and NE are filled by getBoundsRoute and read by showAllRoute to fit the camera to a stored
   * route.
   */
  private LatLng SW;

  private LatLng NE;

  private Marker _marker_finish;

  private Marker _marker_start;

  /**
   * Set by _showRoute only for speed-coloured drawing; getColor scales against it.
   */
  private float maxsp;

  /**
   * red, green and speedIndex are scratch values for getColor, overwritten on every call.
   */
  private int red;

  private int green;

  private int speedIndex;
  
  /**
   * While true, each fix updates cursor_bearing and lays the marker flat, rotated to the fix
   * bearing, even outside vedenie.
   */
  private boolean rotateMap = true;
  
  /**
   * Stays false with the first constructor and becomes true through init; it gates both
   * showCurRoute and addCurRoutePoint.
   */
  private boolean showRouteLine = false;
  
  private boolean curent_route = true;
  
  /**
   * -1 means the next camera change was caused by this class; updateCurentPosition resets it to -1
   * before moving the camera, so that move does not clear vedenie.
   */
  private long moveTime = -1;
  
  public static long showCurrentPointTime = -1;

  /**
   * Created on first use and reused, so the repeating long zoom-out always chains through the same
   * callback.
   */
  private GoogleMap.CancelableCallback _zoomcallback = null;
  
  /**
   * The marker resource ids are static, so the setters change the icons for markers created
   * afterwards by any instance.
   */
  private static int res_icon = R.drawable.data_point;

  private static int res_start = R.drawable.start_pin;

  private static int res_finish = R.drawable.finish_pin;
  
  /**
   * Used only by the single-colour drawing; the speed-coloured segments use width 8 and the live
   * line uses width 7.
   */
  private float line_width = 8;
  
  private Location old_location;
  
  /**
   * Static, so follow mode is shared by all instances; init restores a saved camera only when it
   * is false.
   */
  private static boolean vedenie = true;
  
  private static float cursor_bearing = 0;
  
  private LatLng oldpoint = null;
  
  /**
   * -1 means not yet computed for the current route; _showRoute resets it before drawing.
   */
  private int scale = -1;

  
  /**
   * No saved camera is kept, and showRouteLine stays false, so no live route is drawn for this
   * instance.
   */
  public RouteMapV2Old(Fragment fragment) {
    _fragment= fragment;
    currentCamera = null;
    _setUpMapIfNeeded();
  }
  
  public RouteMapV2Old(Fragment fragment, CameraPosition сameraPosition) {
    this._fragment = fragment;
    init(сameraPosition);
  }

  /**
   * A null MapPosition behaves like a missing camera, so setup falls back to showMyLocation.
   */
  public RouteMapV2Old(Fragment fragment, MapPosition mapPosition) {
    this._fragment = fragment;
    if(mapPosition == null)
      init(null);
    else
      init(mapPosition.getPosition());
  }


  
  /**
   * The saved camera is ignored while vedenie is set; setup then follows the cursor instead.
   */
  private void init(CameraPosition сameraPosition) {
    showRouteLine = true;
    if (сameraPosition != null && !vedenie) {
      currentCamera = сameraPosition;
    }
    _setUpMapIfNeeded();
  }

  /**
   * The first call without a map only requests it and returns; the callback re-enters with _map
   * set, so the configuration, camera and route steps run once a map exists.
   */
  private void _setUpMapIfNeeded() {
    if (_map == null) {
      ((SupportMapFragment) _fragment).getMapAsync(new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
          _map = googleMap;
          _setUpMapIfNeeded();
        }
      });
      return;
    }
    if (_map != null) {
      _map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
      _map.setOnCameraChangeListener(this);
      _map.setOnMapClickListener(RouteMapV2Old.this);
      _settings = _map.getUiSettings();
      _settings.setMyLocationButtonEnabled(false);
      _settings.setZoomControlsEnabled(false);
    }
      

    // Removes the live line and start marker only while recording; lnOpt is kept, so showCurRoute
    // can redraw the whole line from it.
    clear();

    if (_marker != null) {
      _marker.setVisible(true);
    }
    
    // A saved camera is applied instantly with moveCamera; otherwise showMyLocation switches to
    // follow mode.
    if (currentCamera != null && !vedenie) {
      _changeCameraMove(CameraUpdateFactory.newCameraPosition(currentCamera));
    } else {
      showMyLocation();
    }

    showCurRoute();
  }

  private void _changeCamera( CameraUpdate update) {
    _changeCamera(update, null);
  }

  /**
   * Animates over 1100 ms and does nothing before the map is ready.
   */
  private void _changeCamera( CameraUpdate update, GoogleMap.CancelableCallback callback) {
    if (_map == null)
      return;
    _map.animateCamera(update, 1100, callback);
  }

  private void _changeCameraMove( CameraUpdate update) {
    if (_map == null)
      return;
    _map.moveCamera(update);
  }

  @Override
  public void onCameraChange(CameraPosition cam) {
    currentCamera = cam;
    // The first camera change comes from the initial positioning; later ones end follow mode
    if(moveTime == -1){
      moveTime = 0;
    }else{
      vedenie = false;
    }
  }
  
  @Override
  public void onMapClick(LatLng target) {
  }

  /**
   * Returns null while following, so a position restored from it sends the constructors down the
   * follow-mode path.
   */
  public CameraPosition getCameraPosition() {
    return vedenie == true ? null : currentCamera;
  }
  
  public MapPosition getMapPosition() {
    return new MapPosition(vedenie, getCameraPosition());
  }

  public static void setMerkerResource(int res){
    res_icon = res;
  }
  
  public static void setMerkersResource(int s, int f){
    res_start = s;
    res_finish = f;
  }

  public void getZoomLevel() {
  }

  public void onZoomIn() {
    _changeCamera(CameraUpdateFactory.zoomIn());
  }

  public void onZoomInLong() {
  }

  public void onZoomOut() {
    _changeCamera(CameraUpdateFactory.zoomOut());
  }

  /**
   * Each finished zoom-out calls this method again, so zooming keeps stepping out until an
   * animation is cancelled, for example by another camera call.
   */
  public void onZoomOutLong() {
    if(_zoomcallback == null)
        _zoomcallback = new GoogleMap.CancelableCallback() {
          @Override
          public void onFinish() {
            onZoomOutLong();
          }

          @Override
          public void onCancel() {
          }
        };
    _changeCamera(CameraUpdateFactory.zoomOut(), _zoomcallback);
  }

  public void setMapType(int type) {
    if (_map == null)
      return;
    _map.setMapType(type);
  }

  public void showMyLocation() {
    setMyLocation(true);
  }

  /**
   * Only acts while GPSTrackingService.getRecord() is true; the finish marker and the cursor
   * marker are left in place.
   */
  public void clear() {
    if(GPSTrackingService.getRecord()){
      if (line != null)
        line.remove();
      if (_marker_start != null)
        _marker_start.remove();
      _marker_start = null;
    }
    
  }

  @Deprecated
  public boolean isMyLocation() {
    return vedenie;
  }
  
  /**
   * Turning follow mode on recentres on the cursor and keeps the current bearing, zoom and tilt,
   * or uses 0, 18 and 0 when no camera is known; nothing moves if the marker does not exist yet.
   */
  @Deprecated
  public void setMyLocation(boolean tr) {
    if(vedenie != tr){
      vedenie = tr;
      if(vedenie && _marker != null){
        _changeCamera(CameraUpdateFactory.newCameraPosition(
            new CameraPosition.Builder().target(_marker.getPosition()).bearing(currentCamera != null ? currentCamera.bearing : 0L).
            zoom(currentCamera != null ? currentCamera.zoom : 18).tilt(currentCamera != null ? currentCamera.tilt : 0).build())
          );
      }
    }
  }

  public void updateCurentPosition(Location loc){
    updateCurentPosition(loc, true);
  }
  
  public void updateCurentPosition(Location loc, boolean ANIMATE) {
    if(loc == null)
      return;
    updateCurentPosition(loc.getLatitude(), loc.getLongitude(), loc.getBearing(), loc.getSpeed(), ANIMATE);
  }

  /**
   * Moves the camera first, then extends the live route, then places the cursor; the zoom is one
   * level below getZoom, so a speed of 12 gives 17 − 1 = 16.
   */
  public void updateCurentPosition(double latitude, double longitude, float bearing, float speed, boolean ANIMATE) {
    if (vedenie || rotateMap) {
      cursor_bearing = bearing - 360f;
    }
    
    if (vedenie || vedenie) {
      // Marks the coming camera change as self-caused, so onCameraChange sets moveTime to 0 and
      // leaves vedenie on.
      moveTime = -1;
      final CameraPosition position = new CameraPosition.Builder().target(new LatLng(latitude, longitude)).bearing(cursor_bearing)
          .zoom(getZoom(speed) - 1).build();
      try {
        if(ANIMATE){
          _changeCamera(CameraUpdateFactory.newCameraPosition(position));
        }else{
          _changeCameraMove(CameraUpdateFactory.newCameraPosition(position));
        }
      } catch (NullPointerException ex) {
        Logs.error(ex.getMessage());
      }
    }

    // Skipped silently until the map exists or while no route is active.
    addCurRoutePoint(latitude, longitude);

    try {
      if (_marker == null) {
        // A null _map throws here before the marker exists; the exception is logged and the fix is
        // still added to the route whenever the map is present.
        _marker = _map.addMarker(new MarkerOptions()
        .position(new LatLng(latitude, longitude))
        .anchor(0.5f, 0.5f)
        .icon(BitmapDescriptorFactory.fromResource(res_icon)));
      } else {
        _marker.setPosition(new LatLng(latitude, longitude));
      }
      if (!vedenie && !rotateMap) {
        _marker.setFlat(false);
      } else {
        _marker.setFlat(true); // true if the marker should be laid flat against the Earth's surface and false if the marker should always be facing the camera.
        _marker.setRotation(bearing);
      }
    } catch (NullPointerException ex) {
      Logs.error(ex.getMessage());
    }
  }

  /**
   * Stored points are loaded only when lnOpt is still empty and the route id is positive; with id
   * 0 the line starts from the first live fix instead. If lnOpt already holds points, they are
   * redrawn from memory without a database read.
   */
  private void showCurRoute() {
    if (RouteInfo.getID() >= 0 && showRouteLine) {
      if(lnOpt == null && RouteInfo.getID() > 0){
        lnOpt = new PolylineOptions();
        SQLiteDatabase _db = new Database(_fragment.getActivity().getBaseContext()).getReadableDatabase();
        Cursor cr = DataPoint.getPoints(_db, RouteInfo.getID());
        if (cr != null && !cr.isClosed()) {
          if (cr.moveToFirst()) {
            if(cr.getCount() > 0 && _marker_start == null){
              // The start marker goes at the first stored point, anchored at its bottom-left
              // corner.
              _marker_start = _map.addMarker(new MarkerOptions()
                .position(new LatLng(DataPoint.getLatitude(cr), DataPoint.getLongitude(cr)))
                .anchor(0.0f, 1.0f)
                .icon(BitmapDescriptorFactory.fromResource(res_start)));
            }
            do{
              lnOpt.add(new LatLng(DataPoint.getLatitude(cr), DataPoint.getLongitude(cr)));
            }while(cr.moveToNext());
            lnOpt.width(7);
            lnOpt.color(Color.BLUE);
          }
          cr.close();
        }
        _db.close();
      }
      if (lnOpt != null)
        line = _map.addPolyline(lnOpt);
    }
  }

  /**
   * Every fix removes the whole polyline and re-adds it from lnOpt. The first fix of a route also
   * places the start marker at that point.
   */
  private void addCurRoutePoint(double latitude, double longitude) {
    if(showRouteLine && RouteInfo.getID() >= 0 && _map != null){
      if(line != null)
        line.remove();
      if(lnOpt == null){
        if (_marker_start == null) {
          _marker_start = _map.addMarker(new MarkerOptions()
          .position(new LatLng(latitude, longitude))
          .anchor(0.0f, 1.0f)
          .icon(BitmapDescriptorFactory.fromResource(res_start)));
        }
        lnOpt = new PolylineOptions();
        lnOpt.add(new LatLng(latitude, longitude));
        lnOpt.width(7);
        lnOpt.color(Color.BLUE);
      }else{
        lnOpt.add(new LatLng(latitude, longitude));
      }
      line = _map.addPolyline(lnOpt);
    }
  }

  /**
   * Draws speed-coloured segments; the other overloads draw in one colour with gray gaps.
   */
  public void showRoute(long routeId) {
    _showRoute(routeId, Color.BLUE, false);
  }

  public void showRoute(long routeId, int color) {
    _showRoute(routeId, color, true);
  }
  
  /**
   * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
   */
  public void showRoute(long routeId, String color) {
    _showRoute(routeId, Color.parseColor(color), true);
  }
  
  /**
   * Does nothing until getBoundsRoute has set both corners. The listener removes itself on the
   * first layout pass, so it fits the camera once with 20 px padding; newLatLngBounds needs the
   * view to have a size.
   */
  public void showAllRoute() {
    if(SW == null || NE == null || _fragment == null)
      return;
    final View view = ((SupportMapFragment )_fragment).getView();
    if (!view.getViewTreeObserver().isAlive())
      return;
    // Fit the route bounds once the map view has been laid out
    view.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {

          @Override
          public void onGlobalLayout() {
            LatLngBounds bounds = new LatLngBounds.Builder().include(SW).include(NE).build();
            // Below API 16 only the older, deprecated removal method exists.
            if (Build.VERSION.SDK_INT < 16) {
              view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
              view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            _changeCameraMove(CameraUpdateFactory.newLatLngBounds(bounds, 20));
          }
        });
  }

  /**
   * Clears the live overlay, hides the cursor, fits the camera to the route bounds, then draws.
   * Resetting scale makes getColor recompute it from this route's maxsp.
   */
  private void _showRoute( long routeId, int color, boolean mono) {
    clear();
    if(_marker != null)
      _marker.setVisible(false);
    // The database is closed here, after the drawing method has closed its cursor.
    SQLiteDatabase _db = new Database(_fragment.getActivity().getBaseContext()).getReadableDatabase();
    this.getBoundsRoute(_db, routeId);
    
    showAllRoute();

    if (!mono)
      maxsp = DataPoint.getMaxSpeed(_db, routeId);
    scale = -1;

    Cursor cur = DataPoint.getPoints(_db, routeId);
    if (mono)
      _routeLineColor(cur, color);
    else
      _routeLine(cur);
    _db.close();
  }

  /**
   * Each consecutive pair of points becomes its own two-point polyline coloured by the later
   * point's speed, so N points give N − 1 polylines. The start and finish markers are added only
   * if their fields are still null.
   */
  private void _routeLine(Cursor cur) {
    if (cur != null && !cur.isClosed()) {
      if (cur.moveToFirst()) {
        if (_marker_start == null) {
          _marker_start = _map.addMarker(new MarkerOptions()
          .position(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)))
          .anchor(0.0f, 1.0f)
          .icon(BitmapDescriptorFactory.fromResource(res_start)));
        }
        oldpoint = null;
        old_location = null;
        do {
          // oldpoint and old_location are fields, reset above so each route starts from its own
          // first point.
          if (oldpoint != null) {
            PolylineOptions lnOpt = new PolylineOptions();
            lnOpt.add(oldpoint);
            lnOpt.add(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)));
            // Segments spanning a gap of more than 200 m are drawn in gray
            if (old_location.distanceTo(DataPoint.convertLocation(cur)) > 200) {
              lnOpt.color(0xff888888);
            } else {
              lnOpt.color(getColor(DataPoint.getSpeed(cur)));
            }
            lnOpt.width(8);
            _map.addPolyline(lnOpt);
          }
          oldpoint = new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur));
          old_location = DataPoint.convertLocation(cur);
          if (cur.isLast() && _marker_finish == null) {
            _marker_finish = _map.addMarker(new MarkerOptions()
            .position(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)))
            .anchor(0.0f, 1.0f)
            .icon(BitmapDescriptorFactory.fromResource(res_finish)));
          }
        } while (cur.moveToNext());
      }
    }
    cur.close();
  }

  /**
   * Points closer than 200 m to the previous one are collected into one run in clr. A larger jump
   * draws the current run, adds a gray two-point link across the gap and starts a new run at the
   * current point. For example, with A, B and C where the B–C distance is 300 m, the run A–B is
   * drawn in clr, B–C in gray, and a new run begins at C.
   */
  private void _routeLineColor(Cursor cur, int clr) {
    PolylineOptions lnOpt = new PolylineOptions();
    if (cur != null && !cur.isClosed()) {
      if (cur.moveToFirst()) {
        if (_marker_start == null) {
          _marker_start = _map.addMarker(new MarkerOptions()
              .position(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)))
              .anchor(0.0f, 1.0f)
              .icon(BitmapDescriptorFactory.fromResource(res_start)));
        }
        old_location = DataPoint.convertLocation(cur);
        do {
          if (old_location != null) {
            if (old_location.distanceTo(DataPoint.convertLocation(cur)) < 200) {
              lnOpt.add(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)));
            } else {

              lnOpt.width(line_width);
              lnOpt.color(clr);
              _map.addPolyline(lnOpt);

              lnOpt = new PolylineOptions();
              lnOpt.add(new LatLng(old_location.getLatitude(), old_location.getLongitude()));
              lnOpt.add(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)));
              lnOpt.width(line_width);
              lnOpt.color(0xff888888);
              _map.addPolyline(lnOpt);

              lnOpt = new PolylineOptions();
              lnOpt.add(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)));
            }
          }
          old_location = DataPoint.convertLocation(cur);
          lnOpt.add(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)));
          if (cur.isLast() && _marker_finish == null) {
            _marker_finish = _map.addMarker(new MarkerOptions()
                .position(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)))
                .anchor(0.0f, 1.0f)
                .icon(BitmapDescriptorFactory.fromResource(res_finish)));
          }
        } while (cur.moveToNext());
      }
    }
    if (cur != null)
      if (!cur.isClosed())
        cur.close();

    // The last run is drawn after the loop; with an empty cursor this adds a polyline with no
    // points.
    lnOpt.width(line_width);
    lnOpt.color(clr);
    _map.addPolyline(lnOpt);
  }

  /**
   * Columns 0 and 2 give the south-west latitude and longitude, and columns 1 and 3 the north-east
   * ones. With no row, SW and NE keep their previous values.
   */
  private void getBoundsRoute(SQLiteDatabase _db, long routeId) {
    Cursor cr = DataPoint.getBounds(_db, routeId);
    if (cr != null && !cr.isClosed())
      if (cr.moveToFirst()) {
        this.SW = new LatLng(DataPoint.getDoubleValue(cr, 0), DataPoint.getDoubleValue(cr, 2));
        this.NE = new LatLng(DataPoint.getDoubleValue(cr, 1), DataPoint.getDoubleValue(cr, 3));
      }
    if (cr != null)
      if (!cr.isClosed())
        cr.close();
  }

  // Maps speed to a green-to-red color scaled against the route's maximum speed
  private int getColor(float sp) {
    // scale is computed on the first call for each route, from that route's maxsp, and is reused for it.
    // A zero maxsp gives scale = 0, so every segment is rgb(0,255,0).
    if(scale == -1){
      if (maxsp > 0f)
        scale = Math.round(512 / maxsp);
      else
        scale = 0;
    }
    green = 255;
    // For example, with maxsp 20, scale = round(25.6) = 26. Speed 5 gives rgb(130,255,0). Speed 15
    // gives red 390, which is clamped to 255, and green = 255 - 135 = 120.
    speedIndex = red = Math.round(scale * sp);
    if (red > 255) {
      red = 255;
      green = Math.max(0, green - (speedIndex - 255));
    }
    return Color.rgb(red, green, 0);
  }
  
  /**
   * Faster fixes get a wider view, one zoom level per speed band: for example 25 falls in the band
   * up to 28 and gives 15, and anything above 56 gives 13.
   */
  private float getZoom(float v){
    if (v <= 10) { //36 km/h
      return 18f;
    } else if (v <= 16) { //57 km/h
      return 17f;
    } else if (v <= 22) { //79 km/h
      return 16f;
    } else if (v <= 28) { //100 km/h
      return 15f;
    } else if (v <= 56) { //201 km/h
      return 14f;
    }
    return 13f;
  }
}
