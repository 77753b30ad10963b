/*
 * Draws the gradient text shifted vertically: it is moved up by the space below the baseline, then
 * down by a margin read once from a dimension resource at construction.
 */
package com.mivinia.speedtracker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.mivinia.speedtracker.R;

public class ValueTextView extends GradientTextView {

	public static final float FACTOR_BOTTOM_MARGIN = -0.18f;
	public static final float FACTOR_BOTTOM_MARGIN_LARGE = -0.4f;
	
	private int	marginTop;
	
	public ValueTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Init(context);
	}

	public ValueTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init(context);
	}

	
	private void Init(Context context) {
		// Stored in pixels because it is added directly to the canvas translation in onDraw.
		marginTop = getResources().getDimensionPixelSize(R.dimen.value_container_distance_between_title_and_value);
	}
	
	/** {@inheritDoc} */
	@Override
	protected void onDraw (Canvas canvas) {
		
		int baseline = getBaseline();
		int height   = getHeight();
		// For example, height 100 and baseline 80 give shiftDown 20; with marginTop 8 the canvas
		// moves up by 12.
		int shiftDown = height - baseline;
		
		// Move the text up by the space below the baseline, then down by the top margin
		canvas.translate(0, marginTop - shiftDown);

        super.onDraw(canvas);
	}
}
