/*
 * Base map wrapper shared by the live and stored route views. It receives a GoogleMap
 * asynchronously from a SupportMapFragment. Until onMapReady stores the map, each map call here is
 * skipped, and addMarker and addPolyline return null. It records the latest camera position from
 * camera-change events and keeps the flag that says whether the view follows the cursor.
 */
package com.mivinia.hlam;

import androidx.fragment.app.Fragment;

import com.mivinia.gpstracker.Logs;
import com.mivinia.gpstracker.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

public class RouteMapV2
	implements
		GoogleMap.OnCameraChangeListener,
		GoogleMap.OnMapClickListener
		{
		
	protected Marker _cursor;
	protected Marker _start;
	/**
	 * Static resource ids are shared by all instances; changing them affects only markers created
	 * afterwards.
	 */
	protected static int res_icon = R.drawable.data_point;
	protected static int res_start = R.drawable.start_pin;
	protected static int res_finish = R.drawable.finish_pin;
	protected Fragment _fragment;
	protected CameraPosition currentCamera;
	private GoogleMap _map;
	private UiSettings _settings;
	/**
	 * A new map view follows the cursor by default.
	 */
	protected boolean my_location = true;
	
	public RouteMapV2(Fragment f) {
		_fragment = f;
		_setUpMapIfNeeded();
	}
	
	private void _setUpMapIfNeeded() {
        if (_map == null) {        	
            // Only a SupportMapFragment can supply the map; with any other fragment _map stays
            // null and every call does nothing.
            if((_map == null) && (_fragment instanceof SupportMapFragment))
            {
                ((SupportMapFragment) _fragment).getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                _map = map;
                if (_map != null)
                {
                	_map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                	// Listening here keeps currentCamera current; subclasses extend onCameraChange
                	// and call this version first.
                	_map.setOnCameraChangeListener(RouteMapV2.this);
                	_map.setOnMapClickListener(RouteMapV2.this);
                	_settings = _map.getUiSettings();                	
                	_settings.setMyLocationButtonEnabled(false);
                	_settings.setZoomControlsEnabled(false);
                }
                }
                });
            }
        }
    }
	
	public void clear(){
		if(_map != null)
			_map.clear();	
	}
	protected void _changeCamera(CameraUpdate camUpd) {
		_changeCamera(camUpd,null);
	}
	
	protected void _changeCamera(CameraUpdate camUpd, GoogleMap.CancelableCallback callback) {		
		if(_map != null)
			_map.animateCamera(camUpd, 1100, callback);
	}
	
	protected void _changeCameraMove(CameraUpdate camUpd) {
		if(_map != null)
			_map.moveCamera(camUpd);
}
	
	public CameraPosition getCameraPosition()
	{
		return currentCamera;
	}
	
	public void onZoomIn(){		
		_changeCamera(CameraUpdateFactory.zoomIn());		
	}
	
	public void onZoomOut(){
		_changeCamera(CameraUpdateFactory.zoomOut());		
	}
	
	public float getZoomLevel(){
		if(_map != null)
			return _map.getCameraPosition().zoom;
		// -1 signals that the map is not ready yet.
		return -1.0f;
	}
	
	public void setMapType(int val){
		if(_map != null)
			_map.setMapType(val);
	}
	
	public void setMyLocation(boolean tr){
		my_location = tr;
		// Turning following on jumps to the cursor and keeps the last bearing, zoom and tilt.
		// Before any camera event these are 0, 18 and 0.
		if(tr && _cursor != null)
		{
			_changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
				.target(_cursor.getPosition())
				.bearing(currentCamera != null ? currentCamera.bearing : 0)
				.zoom(currentCamera != null ? currentCamera.zoom : 18)
				.tilt(currentCamera != null ? currentCamera.tilt : 0)
				.build()));
		}
	}
	
	public boolean isMyLocation(){
		return my_location;
	}
	
	protected void changeCameraPosition(){
		if(currentCamera != null){
			_changeCamera(CameraUpdateFactory.newCameraPosition(currentCamera));
		}
	}
	
	public Marker addMarker(MarkerOptions markerOptions) {
		if(_map != null)
			return _map.addMarker(markerOptions);
		else 
			return null;
		
	}
	
	public Polyline addPolyline(PolylineOptions polylineOptions){ 
		if(_map != null)
			return _map.addPolyline(polylineOptions);
		else 
			return null;
	}
	
	protected GoogleMap getMap()
	{
		return _map;
	}
	
	protected UiSettings getSettings()
	{
		if(_map != null)
			return _map.getUiSettings();
		else 
			return null;
	}
	
	@Override
	public void onCameraChange(CameraPosition cam) {
		currentCamera = cam;		
	}
	@Override
	public void onMapClick(LatLng target) {
		Logs.print("onMapClick  " + target);		
	}
	
	public static void setMerkerResource(int res_id){
		res_icon = res_id;
	}
	public static void setMerkersResource(int start_res_id, int finish_res_id){
		res_start = start_res_id;
		res_finish = finish_res_id;
	}
}
