/*
 * Draws GPS routes on a Google Map in two modes. The constructor taking a MapPosition sets up live
 * tracking: a cursor marker, a blue polyline for the route being recorded, and a follow mode in
 * which updateCurentPosition moves both the cursor and the camera and appends points while
 * recording. The two-argument constructor sets up history display: showRoute reads the bounds, the
 * start and finish points and the top speed from the database, then hands the route to LoaderData
 * with this object as listener, and onUpdateMapView draws each delivered Location as one segment.
 * That segment is gray across gaps over 200 m and otherwise colored by speed or by one fixed
 * color. The cursor, route polyline, start marker and loader are static, so each new instance
 * removes the ones left by the previous instance before adding its own.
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

import java.util.ArrayList;
import java.util.List;

public class RouteMapV2 implements GoogleMap.OnCameraChangeListener, GoogleMap.OnMapClickListener, LoaderData.UpdateMapListener {

	/**
	 * Resource ids shared by every instance; the setters change them, and only markers created
	 * afterwards by _initMarkers or _initMarkersHistory pick up the new icons.
	 */
	private static int res_icon = R.drawable.data_point;
	private static int res_start = R.drawable.start_pin;
	private static int res_finish = R.drawable.finish_pin;
	private static float line_width = 8.0f;

	/**
	 * Static, so these map objects outlive an instance and must be removed before a new instance
	 * replaces them, which the constructors do through _clearCurMap, _clearMap and the init
	 * methods.
	 */
	private static Polyline _route;
	private static Marker _cursor;
	private static Marker _start;
	/**
	 * Per instance, unlike _start, so a new instance starts with null and _initMarkersHistory
	 * creates it.
	 */
	private Marker _finish;
	/**
	 * Static loader; the history constructor cancels a running one and nulls it so that _showRoute
	 * creates a fresh one.
	 */
	private static LoaderData load;
	private GoogleMap _map;
	private Fragment _fragment;
	private CameraPosition currentCamera;
	/**
	 * Zoom used when following; it becomes 16 once a fix with nonzero coordinates arrives, and
	 * onZoomIn and onZoomOut keep it within 2 to 21.
	 */
	private float zoom = 2.0f;
	private UiSettings _settings;
	/**
	 * Route bounds filled by _getBoundsRoute and read by showTotalRoute.
	 */
	private LatLng NE, SW;
	private boolean rotateMap = false;
	private boolean hideCurRouteLine = false;
	private boolean autoZoomItMove = false;
	// camera follows the cursor
	private boolean vedenie = true;
	/**
	 * A scale of -1 means not yet computed; red, green and speedIndex are scratch values for
	 * _getColor.
	 */
	private int red, green, speedIndex, scale = -1;
	private float maxsp;
	private Location old_location;
	public static long showCurrentPointTime = -1;
	private float cursor_bearing = 0.0f;
	private List<LatLng> points = new ArrayList<LatLng>();
	/**
	 * Distance in degrees between camera target and cursor beyond which onCameraChange ends follow
	 * mode; 0.0004 degrees of latitude is about 44 m.
	 */
	private double delta = 0.0004;
	/**
	 * Set to -1 by each followed position update, so that onCameraChange skips exactly the camera
	 * change caused by that update instead of treating it as a user pan.
	 */
	private long moveTime = -1;
	/**
	 * Last point drawn by _routeLine, kept so that a later call joins its first segment to this
	 * point.
	 */
	private LatLng oldpoint = null;
	private boolean monoRoute = false;
	private int routeColor;

	public static void setMerkerResource(int res_id) {
		res_icon = res_id;
	}

	public static void setMerkersResource(int start_id, int finish_id) {
		res_start = start_id;
		res_finish = finish_id;
	}

	/**
	 * Live-mode setup: the old static route and start marker are removed and recreated, then the
	 * saved follow flag and camera are restored. With no saved position, following is on and the
	 * camera goes to the cursor. Any exception here, such as from a null map, is swallowed.
	 */
	public RouteMapV2(Fragment f, MapPosition mp, GoogleMap map) {
		_fragment = f;
		_map = map;
		_initMap();
		_clearCurMap();
		try {
			_initMarkers();
			if (mp != null) {
				System.out.println(mp.toString());
				vedenie = mp.getTrigger();
				_initCameraPosition(mp.getPosition());
			} else {
				vedenie = true;
				_initCameraPosition(null);
			}
		} catch (Exception e) {}
	}

	/**
	 * History-mode setup: a loader still running from an earlier route is stopped, the whole map
	 * is cleared, and hidden start and finish markers are created.
	 */
	public RouteMapV2(Fragment f, GoogleMap map) {
		_fragment = f;
		_map = map;
		_initMap();
		if (load != null) {
			if (load.isRunning() && !load.isCancelled()) load.onCancelled();
			load = null;
		}
		_clearMap();
		_initMarkersHistory();
	}

	/**
	 * Gradient mode: each segment is colored by its speed relative to the route's top speed.
	 */
	public void showRoute(long id) {
		_showRoute(id, 0, false);
	}

	/**
	 * Fixed-color mode: every segment uses color except gray gaps.
	 */
	public void showRoute(long id, int color) {
		_showRoute(id, color, true);
	}

	/**
	 * Displays a route on the map in a single color.
	 * 
	 * @param color Color.parseColor("#CC0000FF");
	 */
	public void showRoute(long id, String color) {
		_showRoute(id, Color.parseColor(color), true);
	}

	/**
	 * Fitting bounds with padding needs the map view to have a size, so the fit waits for the next
	 * layout pass. The listener removes itself, so it runs once, and the 20 px padding keeps the
	 * route clear of the edges.
	 */
	public void showTotalRoute() {
		if (SW != null && NE != null && _fragment != null) {
			final View view = ((SupportMapFragment) _fragment).getView();
			if (view.getViewTreeObserver().isAlive()) {
				view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						LatLngBounds bounds = new LatLngBounds.Builder().include(SW).include(NE).build();
						// The removal method was renamed at API 16, so older devices call the old
						// name.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						} else {
							view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}
						_changeCameraMove(CameraUpdateFactory.newLatLngBounds(bounds, 20));
					}
				});
			}
		}
	}

	private void _initMap() {
		if (_map == null) return;
		_map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		_map.setMyLocationEnabled(false);
		_map.setOnCameraChangeListener(this);
		_map.setOnMapClickListener(this);
		_settings = _map.getUiSettings();
		_settings.setMyLocationButtonEnabled(false);
		_settings.setZoomControlsEnabled(false);
	}

	/**
	 * The start marker is static and may belong to an earlier instance, so it is always recreated;
	 * the finish marker is per instance and only created when missing.
	 */
	private void _initMarkersHistory() {
		if (_map == null) return;
		LatLng pp = new LatLng(0.0, 0.0);
		if (_start != null) _start.remove();
		_start = _map.addMarker(new MarkerOptions().position(pp).anchor(0, 1.0f).icon(BitmapDescriptorFactory.fromResource(res_start)));
		_start.setVisible(false);

		if (_finish == null) _finish = _map.addMarker(new MarkerOptions().position(pp).anchor(0, 1.0f).icon(BitmapDescriptorFactory.fromResource(res_finish)));
		_finish.setVisible(false);
	}

	/**
	 * Cursor columns are read as 0 south latitude, 1 north latitude, 2 west longitude and 3 east
	 * longitude. The camera is animated to them at once with 10 px padding, and showTotalRoute
	 * fits them again after layout.
	 */
	private void _getBoundsRoute(SQLiteDatabase Db, long id) {
		Cursor cur = DataPoint.getBounds(Db, id);
		if (cur != null && !cur.isClosed() && cur.moveToFirst()) {
			SW = new LatLng(DataPoint.getDoubleValue(cur, 0), DataPoint.getDoubleValue(cur, 2));
			NE = new LatLng(DataPoint.getDoubleValue(cur, 1), DataPoint.getDoubleValue(cur, 3));
			_changeCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(new LatLng(DataPoint.getDoubleValue(cur, 0), DataPoint.getDoubleValue(cur, 2)),
					new LatLng(DataPoint.getDoubleValue(cur, 1), DataPoint.getDoubleValue(cur, 3))), 10));
		}
		if (cur != null) cur.close();
	}

	/**
	 * Bounds and camera come first, then the top speed, which is read only in gradient mode
	 * because _getColor needs it. Start and finish markers are placed only while hidden, so on one
	 * instance the first route shown keeps its markers. monoRoute and routeColor are stored before
	 * the loader starts because addPoint reads them for every point, and the open database is
	 * handed to the loader.
	 */
	private void _showRoute(long id, int color, boolean mono) {
		SQLiteDatabase db = new Database(_fragment.getActivity().getBaseContext()).getReadableDatabase();
		_getBoundsRoute(db, id);
		showTotalRoute();
		if (!mono) maxsp = DataPoint.getMaxSpeed(db, id);
		monoRoute = mono;
		routeColor = color;
		Cursor cur = DataPoint.getFinishPoint(db, id);
		if (cur != null && !cur.isClosed() && cur.moveToFirst()) {
			if (_finish != null && !_finish.isVisible()) {
				_finish.setPosition(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)));
				_finish.setVisible(true);
			}
		}
		if (cur != null) cur.close();
		cur = DataPoint.getStartPoint(db, id);
		if (cur != null && !cur.isClosed() && cur.moveToFirst()) {
			if (_start != null && !_start.isVisible()) {
				_start.setPosition(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)));
				_start.setVisible(true);
			}
		}
		if (cur != null) cur.close();
		if (load == null) load = new LoaderData();
		if (load != null) {
			load.setMapListener(this);
			load.getRouteData(db, id);
		}
	}

	/**
	 * Each consecutive pair of points becomes its own polyline, colored by the later point's
	 * speed, or gray when the points are over 200 m apart. Because oldpoint and old_location carry
	 * over between calls, a second cursor continues from the last point of the first.
	 */
	private void _routeLine(Cursor cur) {
		PolylineOptions line;
		if (cur != null && !cur.isClosed() && cur.moveToFirst()) {
			do {
				if (oldpoint != null) {
					line = new PolylineOptions();
					line.add(oldpoint);
					line.add(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)));
					if (old_location.distanceTo(DataPoint.convertLocation(cur)) > 200.f) {
						line.color(Color.GRAY);
					} else {
						line.color(_getColor(DataPoint.getSpeed(cur)));
					}
					line.width(line_width);
					_map.addPolyline(line);
				}
				oldpoint = new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur));
				old_location = DataPoint.convertLocation(cur);
			} while (cur.moveToNext());
		}
		cur.close();
	}

	/** Draw route line with fixed color; gaps over 200 m are drawn in gray */
	private void _routeLineColor(Cursor cur, int color) {
		PolylineOptions line, gray;
		line = new PolylineOptions();
		if (cur != null && !cur.isClosed() && cur.moveToFirst()) {
			// Seeding with the first row makes its distance to itself 0, so the first point always
			// starts the colored line.
			old_location = DataPoint.convertLocation(cur);
			do {
				if (old_location != null) {
					if (old_location.distanceTo(DataPoint.convertLocation(cur)) < 200.f) {
						line.add(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)));
					} else {
						line.width(line_width);
						line.color(color);
						_map.addPolyline(line);

						gray = new PolylineOptions();
						gray.add(new LatLng(old_location.getLatitude(), old_location.getLongitude()));
						gray.add(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)));
						gray.width(line_width);
						gray.color(Color.GRAY);
						_map.addPolyline(gray);

						line = new PolylineOptions();
						line.add(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)));
					}
				}
				old_location = DataPoint.convertLocation(cur);
				line.add(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)));
			} while (cur.moveToNext());
		}
		// The last open line is drawn after the loop; with a null or empty cursor an empty
		// polyline is still added.
		if (cur != null && !cur.isClosed()) cur.close();
		line.width(line_width);
		line.color(color);
		_map.addPolyline(line);
	}

	/**
	 * Maps speed to a red-to-yellow shade. The scale is fixed on the first call from maxsp, so a
	 * later maxsp does not change it. Example: with maxsp 20, scale = round(25.6) = 26. Speed 5 gives
	 * green 130, which is rgb(255,130,0). Speed 10 gives green 260, which clamps to rgb(250,255,0). If
	 * maxsp is 0 or less, every segment is pure red.
	 */
	private int _getColor(float sp) {
		if (scale == -1) {
			if (maxsp > 0) scale = Math.round(512 / maxsp);
			else scale = 0;
		}
		red = 255;
		green = Math.round(scale * sp);
		speedIndex = green;
		if (green > 255) {
			green = 255;
			// The excess over 255 is taken from red. With maxsp 20 and speed 20 the raw value is
			// 520, so red drops to 0 and the segment is pure green.
			red -= speedIndex - green;
			if (red < 0) red = 0;
		}
		return Color.rgb(red, green, 0);
	}

	@Override
	public void onUpdateMapView(Location res) {
		addPoint(res);
	}

	/**
	 * The first call only records the location; each later call draws one segment from the
	 * previous location, sharing old_location with the two cursor-drawing methods. The add runs
	 * while holding the map object's monitor.
	 */
	private void addPoint(Location res) {
		if (_map != null) {
			if (old_location != null) {
				PolylineOptions line = new PolylineOptions();
				line.add(new LatLng(old_location.getLatitude(), old_location.getLongitude()));
				line.add(new LatLng(res.getLatitude(), res.getLongitude()));
				if (old_location.distanceTo(res) > 200.f) {
					line.color(Color.GRAY);
				} else {
					line.color(monoRoute ? routeColor : _getColor(res.getSpeed()));
				}
				line.width(line_width);
				synchronized (_map) {
					_map.addPolyline(line);
				}
			}
			old_location = res;
		}
	}

	/**
	 * Recreates the start marker, the hidden blue route polyline and the cursor, so this instance
	 * owns them. The cursor keeps its earlier position and visibility. Without a map this throws,
	 * and both callers catch it.
	 */
	private void _initMarkers() {
		LatLng pp = new LatLng(0.0, 0.0);
		if (_start != null) {
			if (_cursor != null && _cursor.isVisible()) pp = _cursor.getPosition();
			_start.remove();
		}
		_start = _map.addMarker(new MarkerOptions().position(pp).anchor(0, 1.0f).icon(BitmapDescriptorFactory.fromResource(res_start)));
		_start.setVisible(false);

		if (_route != null) _route.remove();
		_route = _map.addPolyline(new PolylineOptions().width(line_width).color(Color.BLUE));
		_route.setVisible(false);

		boolean visible = false;
		if (_cursor != null) {
			if (_cursor.isVisible()) {
				pp = _cursor.getPosition();
				visible = true;
			}
			_cursor.remove();
		}
		_cursor = _map.addMarker(new MarkerOptions().position(pp).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(res_icon)));
		_cursor.setVisible(visible);
	}

	/**
	 * A saved camera is restored only when not following; otherwise the camera centers on the
	 * cursor. The stored points of an active recording are then reloaded either way.
	 */
	private void _initCameraPosition(CameraPosition cp) {
		if (cp != null && !isMyLocation()) {
			System.out.println(">>> current camera");
			currentCamera = cp;
			_changeCamera(CameraUpdateFactory.newCameraPosition(cp));
		} else {
			System.out.println(">>> My Position");
			showCursorPosition();
		}
		showOldPoints();
	}

	/** Moves the cursor on the map and extends the current route while recording */
	public void updateCurentPosition(Location loc) {
		updateCurentPosition(loc, true);
	}

	/** Moves the cursor on the map and extends the current route while recording */
	public void updateCurentPosition(Location loc, boolean anim) {
		if (loc != null) updateCurentPosition(loc.getLatitude(), loc.getLongitude(), loc.getBearing(), loc.getSpeed(), anim);
	}

	/** Moves the cursor on the map and extends the current route while recording */
	public void updateCurentPosition(double lat, double lng, float br, float sp, boolean anim) {
		// Subtracting 360 gives the same direction as br.
		if (rotateMap) cursor_bearing = br - 360;
		try {
			if (_cursor != null) {
				_cursor.setPosition(new LatLng(lat, lng));
				// A fix with either coordinate exactly 0.0 is treated as no fix and hides the
				// cursor.
				if (lat != 0.0 && lng != 0.0) {
					zoom = 16;
					_cursor.setVisible(true);
				} else {
					_cursor.setVisible(false);
				}
			}
			if (rotateMap) {
				if (vedenie) {
					if (_cursor.isFlat()) _cursor.setFlat(false);
					_cursor.setRotation(0);
				} else {
					if (!_cursor.isFlat()) _cursor.setFlat(true);
					_cursor.setRotation(cursor_bearing);
				}
			} else {
				if (!_cursor.isFlat()) _cursor.setFlat(true);
				_cursor.setRotation(br);
			}
		} catch (NullPointerException nex) {
			Logs.error(nex.getMessage());
		}
		// While following, the camera is moved to the fix at a zoom from _getCurrentZoom, and
		// moveTime is reset so this move does not switch following off.
		if (vedenie) {
			moveTime = -1;
			CameraPosition current = new CameraPosition.Builder().target(new LatLng(lat, lng)).bearing(cursor_bearing).zoom(_getCurrentZoom(sp)).build();
			try {
				if (anim) {
					currentCamera = current;
					_changeCamera(CameraUpdateFactory.newCameraPosition(current));
				} else {
					currentCamera = current;
					_changeCameraMove(CameraUpdateFactory.newCameraPosition(current));
				}
			} catch (NullPointerException nex) {
				Logs.error(nex.getMessage());
			}
		}
		// The route grows whether or not the camera follows.
		addPointOnMap(lat, lng);
	}

	/**
	 * With a visible cursor, the camera animates to it at zoom 16, keeping the current bearing and
	 * tilt, and the method returns true. Otherwise it falls back to showFullMap and returns false.
	 */
	private boolean showCursorPosition() {
		if (_cursor != null && _cursor.isVisible()) {
			double ll1 = 0, ll2 = 0;
			if (currentCamera != null && (currentCamera.target.latitude == _cursor.getPosition().latitude)) {
				ll1 = currentCamera.target.longitude;
				ll2 = _cursor.getPosition().longitude;
			}
			CameraPosition target = new CameraPosition.Builder().target(_cursor.getPosition()).bearing(currentCamera != null ? currentCamera.bearing : 0).zoom((_cursor != null && _cursor.isVisible()) ? (zoom = 16) : 2).tilt(currentCamera != null ? currentCamera.tilt : 0).build();
			_changeCamera(CameraUpdateFactory.newCameraPosition(currentCamera = target));
			return true;
		}
		showFullMap(false);
		return false;
	}

	/**
	 * Turns following on, but recenters only when the cursor is visible and not at 0,0.
	 */
	public void showMyLocation() {
		vedenie = true;
		if (_cursor != null && (_cursor.getPosition().latitude != 0.0 || _cursor.getPosition().longitude != 0.0) && _cursor.isVisible()) {
			showCursorPosition();
		}
	}

	/**
	 * Points are added only while a route with id above 0 is recording and not paused. The whole
	 * list is pushed to the polyline each time, and the start marker is placed on the first point
	 * once two points exist.
	 */
	private void addPointOnMap(double lat, double lng) {
		if (hideCurRouteLine) return;
		if (RouteInfo.getID() > 0 && GPSTrackingService.getRecord()) {
			if (_cursor != null && !_cursor.isVisible()) _cursor.setVisible(true);
			if (GPSTrackingService.getRecord() && !GPSTrackingService.getPause()) {
				points.add(new LatLng(lat, lng));
				if (_route != null && points != null) {
					_route.setPoints(points);
					if (!_route.isVisible()) _route.setVisible(true);

					if (points.size() > 1) {
						if (!_start.isVisible()) {
							_start.setPosition(points.get(0));
							_start.setVisible(true);
						}
					}
				}
			}
		}
	}

	/**
	 * Loads the stored points of the active recording into points, so the blue line continues from
	 * where it was when this view is recreated. The database is closed here.
	 */
	private void showOldPoints() {
		if (hideCurRouteLine) return;
		if (RouteInfo.getID() > 0 && GPSTrackingService.getRecord()) {
			SQLiteDatabase db = new Database(_fragment.getActivity().getBaseContext()).getReadableDatabase();
			Cursor cur = DataPoint.getPoints(db, RouteInfo.getID());
			if (cur != null && !cur.isClosed() && (cur.getCount() > 0)) {
				cur.moveToFirst();
				do {
					points.add(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)));
				} while (cur.moveToNext());

				_route.setPoints(points);
				if (points.size() > 0) {
					_start.setPosition(points.get(0));
					_start.setVisible(true);
					_route.setVisible(true);
				}
			}
			cur.close();
			db.close();
		}
	}

	private void _changeCameraPosition() {
		if (currentCamera != null) _changeCamera(CameraUpdateFactory.newCameraPosition(currentCamera));
	}

	/**
	 * The thresholds use the speed passed in, which comes from Location.getSpeed in meters per
	 * second. Example: speed 20 gives 16, and speed 30 gives 14.
	 */
	private float _getCurrentZoom(float val) {
		if (!autoZoomItMove) return zoom;
		else {
			if (val <= 10) return 18;
			if (val <= 16) return 17;
			if (val <= 22) return 16;
			else {
				if (val <= 28) return 15;
				if (val <= 56) return 14;
				else return 13;
			}
		}
	}

	@Override
	public void onCameraChange(CameraPosition cam) {
		System.out.println("onCameraChange");
		if (!autoZoomItMove) {
			currentCamera = new CameraPosition.Builder().target(cam.target).bearing(cam.bearing).zoom(cam.zoom).tilt(cam.tilt).build();
		} else {
			currentCamera = cam;
		}
		if (moveTime == -1) moveTime = 0;
		else {
			if (GPSTrackingService.getRecord()) vedenie = false;
			else if (vedenie) {
				if (_cursor != null && _cursor.isVisible()) {
					if (Math.abs(_cursor.getPosition().latitude - currentCamera.target.latitude) >= delta || Math.abs(_cursor.getPosition().longitude - currentCamera.target.longitude) >= delta) {
						vedenie = false;
					} else vedenie = true;
				}
			}
		}
	}

	@Override
	public void onMapClick(LatLng pt) {
		Logs.print("onMapClick  " + pt);
	}

	private void _changeCamera(CameraUpdate update) {
		_changeCamera(update, null);
	}

	/**
	 * Animations last 1100 ms; the callback may be null.
	 */
	private void _changeCamera(CameraUpdate update, GoogleMap.CancelableCallback can) {
		if (_map != null) _map.animateCamera(update, 1100, can);
	}

	/**
	 * Jumps without animation.
	 */
	private void _changeCameraMove(CameraUpdate update) {
		if (_map != null) _map.moveCamera(update);
	}

	public CameraPosition getCameraPosition() {
		return currentCamera;
	}

	/**
	 * Captures the follow flag and camera, which the live-mode constructor restores.
	 */
	public MapPosition getMapPosition() {
		return new MapPosition(vedenie, getCameraPosition());
	}

	/**
	 * The zoom counter is clamped separately from the map, which applies its own one-step zoom.
	 */
	public void onZoomIn() {
		if ((zoom += 1) > 21) zoom = 21;
		_changeCamera(CameraUpdateFactory.zoomIn());
	}

	public void onZoomOut() {
		if ((zoom -= 1) < 2) zoom = 2;
		_changeCamera(CameraUpdateFactory.zoomOut());
	}

	public float getZoomLevel() {
		if (currentCamera != null) return currentCamera.zoom;
		else return -1;
	}

	public void setMapType(int type) {
		if (_map != null) _map.setMapType(type);
	}

	/**
	 * The start marker is removed separately because it is static and kept in _start; _map.clear
	 * then removes everything else.
	 */
	private void _clearMap() {
		if (_start != null) _start.remove();
		if (_map != null) _map.clear();
	}

	/**
	 * Removes only the live route and start marker; the cursor stays.
	 */
	private void _clearCurMap() {
		if (_route != null) _route.remove();
		if (_start != null) _start.remove();
	}

	/**
	 * Empties the recorded points and rebuilds the live objects, keeping the cursor where it was.
	 */
	public void clear() {
		if (points != null) points.clear();
		_clearCurMap();
		try {
			_initMarkers();
		} catch (Exception e) {}
	}

	@Deprecated
	public void setMyLocation(boolean tr) {
		if (vedenie != tr) {
			vedenie = tr;
			if (tr) {
				if (_cursor != null && _cursor.isVisible()) {
					CameraPosition current = new CameraPosition.Builder().target(_cursor.getPosition()).bearing(currentCamera != null ? currentCamera.bearing : 0).zoom(zoom).tilt(currentCamera != null ? currentCamera.tilt : 0).build();
					_changeCamera(CameraUpdateFactory.newCameraPosition(current));
				}
			}
		}
	}

	public boolean isMyLocation() {
		return vedenie;
	}

	/**
	 * Targets the visible cursor or 0,0 with bearing and tilt reset. Both branches store the
	 * camera so that getCameraPosition matches it.
	 */
	public void showFullMap(boolean anim) {
		LatLng pp = (_cursor != null && _cursor.isVisible()) ? _cursor.getPosition() : new LatLng(0.0, 0.0);
		CameraPosition current = new CameraPosition.Builder().target(pp).bearing(0).zoom(zoom).tilt(0).build();
		if (anim) {
			currentCamera = current;
			_changeCamera(CameraUpdateFactory.newCameraPosition(current));
		} else {
			currentCamera = current;
			_changeCameraMove(CameraUpdateFactory.newCameraPosition(current));
		}
	}

	/**
	 * Created on first use and reused by every long zoom-out.
	 */
	private GoogleMap.CancelableCallback zoomcallback = null;

	public void onZoomInLong() {}

	/**
	 * Each finished zoom-out animation starts another through onFinish, so zooming continues until
	 * an animation is cancelled, for example by another camera update, which calls onCancel and
	 * ends the chain.
	 */
	public void onZoomOutLong() {
		if (zoomcallback == null) {
			zoomcallback = new GoogleMap.CancelableCallback() {
				@Override
				public void onFinish() {
					onZoomOutLong();
				}

				@Override
				public void onCancel() {}
			};
		}
		_changeCamera(CameraUpdateFactory.zoomOut(), zoomcallback);
	}
}
