/*
 * Draws gradient value text shifted vertically so that it sits a fixed spacing below a title. It
 * also exposes negative bottom-margin factors that callers multiply by the text size.
 */
package com.mivinia.speedtracker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.mivinia.speedtracker.R;

/**
 * View for displaying values such a speed, distance, time and altitude.
 */
public class ValueTextView extends GradientTextView {
    public static final float FACTOR_BOTTOM_MARGIN = -0.18f;
    public static final float FACTOR_BOTTOM_MARGIN_LARGE = -0.4f;
    private int marginTop;

    public ValueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public ValueTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context) {
        marginTop = getResources().getDimensionPixelSize(R.dimen.value_container_distance_between_title_and_value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas moves by marginTop minus the space below the baseline: height 100, baseline
        // 80 and marginTop 8 shift the drawing up by 12 px.
        int above = getHeight() - getBaseline();
        canvas.translate(0, marginTop - above);
        super.onDraw(canvas);
    }
}
