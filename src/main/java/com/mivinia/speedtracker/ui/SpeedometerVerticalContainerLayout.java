/*
 * Places the speed value and the banner once, on the first dispatchDraw, when the laid-out bottom
 * of the speedometer's central image is known.
 */
package com.mivinia.speedtracker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivinia.speedtracker.R;

/**
 * Contains Speedometer, Speed value and Banner view.
 * 
 * The main idea: adjust position of TextView "speed value" relative to bottom edge of speedometer 
 * dial (black circle).
 */
public class SpeedometerVerticalContainerLayout extends RelativeLayout {

	/**
	 * Sentinel meaning the margin has not been computed yet; once set, later draws skip the
	 * adjustment.
	 */
	private final static int NO_VALUE = -100;
	private int speedValueMargin = NO_VALUE;

	public SpeedometerVerticalContainerLayout(Context context) {
		super(context);
	}

	public SpeedometerVerticalContainerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpeedometerVerticalContainerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (speedValueMargin == NO_VALUE) {
			View valueView = findViewById(R.id.speed_value);
			LayoutParams lp = (LayoutParams) valueView.getLayoutParams();
			View s = findViewById(R.id.speedometer_central);
			// The value's XML top margin becomes an offset from the central image's bottom, e.g.
			// 10 plus a bottom of 300 gives 310.
			speedValueMargin = lp.topMargin + s.getBottom();
			lp.setMargins(lp.leftMargin, speedValueMargin, lp.rightMargin, lp.bottomMargin);
			valueView.setLayoutParams(lp);
			
			
			View bannerView = findViewById(R.id.banner_view);
			if(bannerView != null){				
				LayoutParams lp2 = (LayoutParams) bannerView.getLayoutParams();
				// Centers the banner vertically on the value view: margin 310, value height 80 and
				// banner height 50 give a banner top margin of 325.
				int topMargin = speedValueMargin + (valueView.getHeight() - bannerView.getHeight()) / 2;
				lp2.setMargins(lp2.leftMargin, topMargin, lp2.rightMargin, lp2.bottomMargin);
			}
		}
		super.dispatchDraw(canvas);
	}

}
