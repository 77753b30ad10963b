/*
 * Value widget that shows a latitude and longitude pair as one text, formatted by the inherited
 * converter. The single-value show inherited from ValueContainerView is rejected.
 */
package com.mivinia.speedtracker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mivinia.speedtracker.util.CoordsConverter;

public class CoordinatesContainerView extends ValueContainerView {

	public CoordinatesContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CoordinatesContainerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void show(double latitude) {
		throw new UnsupportedOperationException("Use convert(latitude, longitude).");
	}

	public void show(double latitude, double longitude) {
		// The cast requires the inherited converter to be a CoordsConverter; any other type throws
		// ClassCastException here.
		value.setText(((CoordsConverter) converter).Convert(latitude, longitude));
	}
}
