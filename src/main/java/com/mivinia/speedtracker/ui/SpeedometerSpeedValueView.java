/*
 * Shows the speed as text in a digital font from assets, shifts the text vertically while drawing
 * and paints a drawable over its lower third. InitView loads the font, drawable and top margin;
 * onLayout sizes the drawable and onDraw draws text then drawable on the same shifted canvas.
 */
package com.mivinia.speedtracker.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.mivinia.speedtracker.R;

public class SpeedometerSpeedValueView extends GradientTextView {

	private Drawable foreground;
	private int textMarginTop;

	public SpeedometerSpeedValueView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpeedometerSpeedValueView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void InitView(Context context) {

		Resources resources = context.getResources();
		foreground = resources.getDrawable(R.drawable.mock_speed_value_bottom_light);

		setIncludeFontPadding(true);
		String typefaceFileName = context.getString(R.string.digital_typeface_name);
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/"
				+ typefaceFileName + ".ttf");
		setTypeface(typeface);

		textMarginTop = getResources().getDimensionPixelSize(R.dimen.speedometer_value_text_margint_top);

		setHorizontallyScrolling(false);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed && foreground != null) {			
			// The drawable covers the full width from 67% of the height down to the bottom, and
			// its bounds are reset only when the layout changes.
			Rect bounds = new Rect(0, (int)(getHeight() * 0.67f), getWidth(), getHeight());
			foreground.setBounds(bounds);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Shifts by half the gap between baseline and height plus textMarginTop, e.g. baseline 80
		// and height 100 give −10 + textMarginTop; the drawable drawn afterwards moves by the same
		// amount.
		canvas.translate(0, (getBaseline() - getHeight())/2 + textMarginTop);
		super.onDraw(canvas);
		foreground.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		Log.d("Speed", "#onTouchEvent");
		return super.onTouchEvent(event);
	}

}
