/*
 * Draws the live route on the map: a rotating position cursor, a start marker and a blue polyline
 * for the route being recorded. Construction creates hidden markers, places the camera, and
 * reloads any points already stored for the current route (RouteInfo.getID() > 0). Each location
 * update moves the cursor, follows it with the camera while my_location is set, and extends the
 * polyline while recording. A camera move the user makes clears my_location, so following stops
 * until showCurPosition turns it back on.
 */
package com.mivinia.hlam;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Location;

import androidx.fragment.app.Fragment;

import com.mivinia.database.DataPoint;
import com.mivinia.database.Database;
import com.mivinia.database.RouteInfo;
import com.mivinia.gpstracker.Logs;
import com.mivinia.views.MapPosition;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class CurRoute extends RouteMapV2 {

	private Polyline _route;
	private boolean rotateMap = true;
	private boolean hideCurRouteLine = false;
	private boolean record = false;
	/**
	 * -1 marks that the next camera change is expected to come from a follow update, not from the
	 * user.
	 */
	private long moveTime = -1;
	private float cursor_bearing = 0;
	/**
	 * The whole list is passed to setPoints each time, so the polyline always shows every point
	 * gathered so far.
	 */
	private List<LatLng> points = new ArrayList<LatLng>();
	
	
	public CurRoute(Fragment f, CameraPosition cam) {		
		super(f);
		initMarkers();
		initPosition(cam);
	}
	
	public CurRoute(Fragment f, MapPosition val) {		
		super(f);
		initMarkers();
		if(val != null){
			my_location = val.getTrigger();
			initPosition(val.getPosition());
		}else{
			my_location = true;		
			initPosition(null);
		}		
	}
	
	/**
	 * Markers and the line are created at 0,0 and hidden; they become visible only once a real fix
	 * or stored point arrives.
	 */
	private void initMarkers(){		
		LatLng pos = new LatLng(0.0, 0.0);
		if(_cursor == null)
		{
			_cursor = addMarker(new MarkerOptions()
				.position(pos)
				.anchor(0.5f, 0.5f)
				.icon(BitmapDescriptorFactory.fromResource(res_icon)));
		}
		if(_start == null)
		{
			_start = addMarker(new MarkerOptions()
				.position(pos)
				.anchor(0, 1)
				.icon(BitmapDescriptorFactory.fromResource(res_start)));
		}
		if(_route == null)
		{	
			_route  = addPolyline(new PolylineOptions()
		    	.width(7)
		    	.color(Color.BLUE));
		}
		_cursor.setVisible(false);
		_start.setVisible(false);
		_route.setVisible(false);
	}
	
	
	
	private void initPosition(CameraPosition cam){
		 // A saved camera is restored only when not following the location; otherwise the view
		 // centres on the cursor.
		 if(cam != null && !isMyLocation())
		 {
			 _changeCamera(CameraUpdateFactory.newCameraPosition(cam));
		 }
		 else
		 {
			 showCurPosition();
		 }
		 
		 showOldPoints();

	}
	
	public void showCurPosition(){
		// When already following, the view re-centres on the last camera only after the cursor has
		// been shown by a first fix; otherwise following is switched on, which animates to the
		// cursor.
		if(isMyLocation())
		{
			if(_cursor != null && _cursor.isVisible())
				changeCameraPosition();
		}
		else
		{
			setMyLocation(true);			
		}
	}
	
	
	public void startRecord(){
		
		// While the route line is hidden, recording is never switched on, so addPointOnMap adds
		// nothing either.
		if(hideCurRouteLine) return;
		record = true;
		if(_cursor != null && _cursor.isVisible())
		{
			_start.setPosition(_cursor.getPosition());
			_start.setVisible(true);
			_route.setVisible(true);			
		}
	}
	public void clear(){
		record = false;
    	if(_start != null) _start.remove();
    	if(_route != null) _route.remove();
	}
	public MapPosition getMapPosition(){
		return new MapPosition(my_location, getCameraPosition());
	}
	
	public void onCameraChange(CameraPosition cam){
		super.onCameraChange(cam);
		// The first camera change after a follow update is taken as the one that update caused;
		// any later change means the map was moved by hand, so following stops.
		if(moveTime == -1){	moveTime = 0;}
		else{my_location = false;}
	}
	
	public void updateCurentPosition(Location loc){
		updateCurentPosition(loc, true);
	}
	
	public void updateCurentPosition(Location loc, boolean anim){
		if(loc != null)
		updateCurentPosition(loc.getLatitude(), loc.getLongitude(),
				loc.getBearing(), loc.getSpeed(), anim);
	}
	
	public void updateCurentPosition(double lat, double lon, float br, float sp, boolean anim){
		
			if(my_location || rotateMap)
				cursor_bearing = br-360;
			if(my_location)
			{    			
				moveTime = -1;
				currentCamera = (new CameraPosition.Builder())
						.target(new LatLng(lat, lon))						
						.bearing(cursor_bearing)				// 45 и -315 это одинаковые значения
						.zoom(getZoom(sp)-1)
						.build();
			    try{
			    	if(anim){
		    			_changeCamera(CameraUpdateFactory.newCameraPosition(currentCamera));
		    		}else{
		    			_changeCameraMove(CameraUpdateFactory.newCameraPosition(currentCamera));
		    		}			
			    }
			    catch(NullPointerException ex){
			    	Logs.error(ex.getMessage());
			    }
			}
	    	try{
		    	if(_cursor != null)
		    		_cursor.setPosition(new LatLng(lat, lon));
		    			    		
		    	if(!_cursor.isVisible())
		    		_cursor.setVisible(true);
		    	// While following or rotating, the cursor lies flat and turns with the bearing;
		    	// otherwise it is drawn upright.
		    	if(my_location || rotateMap){
		    		_cursor.setFlat(true);
		    		_cursor.setRotation(br);
		    	}
		    	else
		    		_cursor.setFlat(false);
	    	}
	    	catch(NullPointerException ex){
			    	Logs.error(ex.getMessage());
			}
	    	addPointOnMap(lat, lon);
    	
    }
	
	private void addPointOnMap(double lat, double lon){
		
		if(hideCurRouteLine) return;
					
			// Points are collected only while recording and while a route id above 0 is set.
			if(record && (RouteInfo.getID() > 0))
			{
				if(_cursor != null && !_cursor.isVisible())
					_cursor.setVisible(true);
				points.add(new LatLng(lat, lon));
				_route.setPoints(points);
		    	if(!_route.isVisible())
		    		_route.setVisible(true);
		    	// The start marker appears once there are two points, at the first one.
		    	if(points.size()>1 && !_start.isVisible()){
		    		_start.setPosition(points.get(0));
		    		_start.setVisible(true);
		    	}
				
			}
	}
	
	private void showOldPoints() {
		if(hideCurRouteLine) return;
		if(RouteInfo.getID() > 0){
			Database db = new Database(_fragment.getActivity().getBaseContext());
			SQLiteDatabase dbw = db.getReadableDatabase();            	
	        // Stored points of the current route are loaded in cursor order, so the start marker
	        // lands on the first row.
	        Cursor cur = DataPoint.getPoints(dbw, RouteInfo.getID());
	        if(cur != null && !cur.isClosed() && cur.getCount() > 0)  {
	        	cur.moveToFirst();
	        	do {
	        		points.add(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)));
	        	} while(cur.moveToNext());
	        	_route.setPoints(points);	   
	        	if(points.size() > 0){
	        		_start.setPosition(points.get(0));
	        		_start.setVisible(true);
	        		_route.setVisible(true);
	        	}
	        }		
	        cur.close();
	        dbw.close();
		}
	}
	
	/**
	 * Closer zoom at lower speed; for speeds from Location.getSpeed the limits are in metres per
	 * second. Speed 20 gives 16, and anything above 56 gives 13.
	 */
	private float getZoom(float speed){
		if(speed <= 10)
			return 18;
		if(speed <= 16)
			return 17;
		if(speed <= 22)
			return 16;
		if(speed <= 28)
			return 15;
		if(speed <= 56)
			return 14;
		return 13;
	}

}
