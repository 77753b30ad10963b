/*
 * Shows a stored route read from the database. It fits the camera to the route's bounding box,
 * places finish and start markers, and draws the track. With no colour given, each segment is
 * coloured by its speed relative to the route's top speed. With a colour, the track is drawn in
 * that colour and broken by grey links where the points jump apart. The camera fit waits for the
 * next layout pass, because newLatLngBounds needs a map view that has been laid out.
 */
package com.mivinia.hlam;

import android.annotation.SuppressLint;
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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

public class LogRoute extends RouteMapV2 {

	private float line_width = 8;
	/**
	 * The two corners come from DataPoint.getBounds; if that query returns no row, they keep the
	 * previous route's values.
	 */
	private LatLng NE;
	private LatLng SW;	
	private Marker _finish ;
	/**
	 * This is refreshed only in speed-colour mode, and getColor turns it into scale.
	 */
	private float maxsp;
	private LatLng oldpoint = null;
	private Location old_location;
	
	
	
	public LogRoute(Fragment f) {	
		super(f);
	}
	
	public void showRoute(long id){
		_showRoute(id, 0, false);
	}	
	
	public void showRoute(long id, int color){
		_showRoute(id, color, true);		
	}
	public void showRoute(long id, String color){		
		_showRoute(id, Color.parseColor(color), true);		
	}
	
	public void showTotalRoute(){
		// Nothing happens until the bounds are known; the fragment must be a SupportMapFragment
		// for the cast.
		if(SW != null && NE != null && _fragment != null)
		{
			final View mapView = (((SupportMapFragment) _fragment).getView());
			if (mapView.getViewTreeObserver().isAlive()) {
	    		mapView.getViewTreeObserver().addOnGlobalLayoutListener(
	    			new ViewTreeObserver.OnGlobalLayoutListener() {
	    		
	    				@SuppressWarnings("deprecation")
	    				@SuppressLint("NewApi")
	    				// We check which build version we are using.
	    				@Override
	    				public void onGlobalLayout() {
	    					LatLngBounds bounds = LatLngBounds.builder()
	    			        .include(SW)
	    			        .include(NE)
	    			        .build();
	    					// The listener removes itself before moving, so the fit runs once;
	    					// below API 16 only the older method name exists.
	    					if (Build.VERSION.SDK_INT < 16) {
	    						mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	    					} else {
	    						mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	    					}
	    					// 20 pixels of padding keep the route off the map edges.
	    					_changeCameraMove(CameraUpdateFactory.newLatLngBounds(bounds, 20));
	    				}
	    			}); 
	    	}
		}
	}
	
	private void getBoundsRoute(SQLiteDatabase db, long id){
		Cursor cur = DataPoint.getBounds(db, id);
		if(cur != null && !cur.isClosed() && cur.moveToFirst())
		{				
			// Columns 0 and 2 are taken as the south-west latitude and longitude, and columns 1
			// and 3 as the north-east ones.
			SW = new LatLng(DataPoint.getDoubleValue(cur, 0), DataPoint.getDoubleValue(cur, 2));
			NE = new LatLng(DataPoint.getDoubleValue(cur, 1), DataPoint.getDoubleValue(cur, 3));
		}
		if(cur != null && !cur.isClosed())
			cur.close();
	}
	
	
	
	private void _showRoute(long id, int color, boolean mono){		
		Database db = new Database(_fragment.getActivity().getBaseContext());
		SQLiteDatabase dbw = db.getReadableDatabase();            	
        getBoundsRoute(dbw, id);
        showTotalRoute();
        if(!mono)
        	maxsp = DataPoint.getMaxSpeed(dbw, id);
        // Resetting scale makes getColor recompute it from this route's maxsp.
        scale = -1;
        Cursor cur = DataPoint.getFinishPoint(dbw, id);
        // The finish marker is created once per instance, so a later showRoute leaves it where the
        // first route put it.
        if(_finish == null)
        {
        	_finish = addMarker(new MarkerOptions()
            .position(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)))
            .anchor(0, 1)
            .icon(BitmapDescriptorFactory.fromResource(res_finish)));
        }
        cur.close();
        
        cur = DataPoint.getPoints(dbw, id);
       
        // mono decides the mode: one-colour drawing when a colour was passed, speed colouring
        // otherwise.
        if(mono)
        	_routeLineColor(cur, color);
        else
        	_routeLine(cur);        
        
        dbw.close();
	}
	
	/**
	 * Each consecutive pair of points becomes its own segment, coloured by the later point's
	 * speed. A jump over 200 metres is drawn grey. oldpoint and old_location are reset here, so
	 * each route starts from its own first point.
	 */
	private void _routeLine(Cursor cur){		
		if(cur != null && !cur.isClosed())  {   		
    		if(cur.moveToFirst())
    		{
    			if(_start == null)
    	        {
    				_start = addMarker(new MarkerOptions()    					
    		        .position(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)))
    		        .anchor(0, 1)
    		        .icon(BitmapDescriptorFactory.fromResource(res_start)));
    	        }    		    			
    			Location pl;
    			oldpoint = null;
    			old_location = null;
        		do {
        			PolylineOptions line = null;
        			if(oldpoint != null)
        			{
        				line = new PolylineOptions();
        				line.add(oldpoint);        			
        				line.add(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)));        		
    					pl = DataPoint.convertLocation(cur);
    					if(old_location.distanceTo(pl) > 200)
    					{
    						line.color(Color.GRAY);
    					}
    					else
    					{
    						line.color(getColor(DataPoint.getSpeed(cur)));
    					}
        				line.width(8);
        				addPolyline(line);
        			}
        			oldpoint = new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur));
        			old_location = DataPoint.convertLocation(cur);        			
        		}while(cur.moveToNext());
        	}
    	}    	
		cur.close();
	}
	
/**
 * Working values for getColor, kept as fields and overwritten on every call.
 */
private int green, red, speedIndex;
	/**
	 * One polyline in colour clr keeps growing while points are under 200 m apart. At a jump it is
	 * drawn and closed, a grey two-point link bridges the gap, and a new line starts at the
	 * current point.
	 */
	private void _routeLineColor(Cursor cur, int clr){
		PolylineOptions line = new PolylineOptions();
		if(cur != null && !cur.isClosed())  {  
    		if(cur.moveToFirst())
    		{
    			if(_start == null)
    	        {
    				_start = addMarker(new MarkerOptions()    					
    		        .position(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)))
    		        .anchor(0, 1)
    		        .icon(BitmapDescriptorFactory.fromResource(res_start)));
    	        }    		    			
    			
    			// Seeding with the first row makes the first distance 0, so the first point always
    			// goes into the line.
    			old_location = DataPoint.convertLocation(cur);        			
        		do {
        			if(old_location != null)
        			{
        				if(old_location.distanceTo(DataPoint.convertLocation(cur)) < 200)
        				{
        					line.add(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)));
        				}
        				else
        				{        						
    						line.width(line_width);    			    				
    						line.color(clr);
    						addPolyline(line);
    						line = new PolylineOptions();
    						line.add(new LatLng(old_location.getLatitude(), old_location.getLongitude()));
    						line.add(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)));
    						line.width(line_width);    			    				
    						line.color(Color.GRAY);
    						addPolyline(line);
    						line = new PolylineOptions();
    						line.add(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)));        						
        				}
        				
        			}
        			old_location = DataPoint.convertLocation(cur);
    				line.add(new LatLng(DataPoint.getLatitude(cur), DataPoint.getLongitude(cur)));
    				
        		}while(cur.moveToNext());
        	}
    	}    	
		// The last open line is always drawn, even for a null, closed or empty cursor, in which
		// case it holds no points.
		if(cur != null && !cur.isClosed())
			cur.close();		
			line.width(line_width);
			line.color(clr);
			addPolyline(line);
	}

	/**
	 * -1 means scale has not yet been worked out for the current route.
	 */
	private int scale = -1;
	/**
	 * Maps speed from green to red. With maxsp 20, scale is round(25.6) = 26. Speed 5 gives red 130 and
	 * green 255. Speed 15 gives speedIndex 390, so red 255 and green 120.
	 */
	private int getColor(float speed) {
		// scale is worked out once per route and cached. A maxsp of 0 gives scale 0, so every segment is green.
		if(scale == -1)
			scale = (maxsp > 0) ? Math.round(512.0f/maxsp) : 0;
	 
		green = 255;      
		// speedIndex keeps the unclipped value, so the part above 255 is taken off green; from 510
		// upward green is 0 and the colour is pure red.
		speedIndex = red = Math.round(scale * speed);
		if(red > 255){			
			red = 255;
            green -= speedIndex-255;           
            if(green < 0)
            	green = 0;
		}
	                
		return Color.rgb(red, green, 0);		
	}
}
