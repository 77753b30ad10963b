/*
 * Map view that takes its map controller once when built, then lets callers switch satellite
 * imagery on or off and zoom in one step; touches go to the base map.
 */
package com.mivinia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

/**
 * Google Map custom view
 * 
 */
public class RouteMap extends MapView {

	private MapController controller = null;

	public RouteMap(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Every constructor chains here, so controller is set before any zoom call.
		controller =  super.getController();
	}

	public RouteMap(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public RouteMap(Context context) {
		this(context, null, -1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		int	act = me.getAction();
		
		switch (act) {
		}

		return super.onTouchEvent(me);

	}

	public void setType(boolean mode) {
		super.setSatellite(mode);
	}

	public void setZoom() {
		int currZoom = super.getZoomLevel();
		// Zooms in one level from the current one, e.g. level 10 becomes 11.
		controller.setZoom(currZoom + 1);
	}

	public void update() {
	}

	public void showRoute(long id) {
	}
}
