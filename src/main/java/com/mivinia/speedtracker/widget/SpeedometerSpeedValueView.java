/*
 * Shows speed text in a digital typeface loaded from assets, shifted vertically, with a glow
 * drawable painted over the bottom third of the view.
 */
package com.mivinia.speedtracker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.core.content.res.ResourcesCompat;

import com.mivinia.speedtracker.R;

/**
 * SpeedValueText with bottom gradient light
 */
public class SpeedometerSpeedValueView extends GradientTextView {

    private int textMarginTop;
    private Drawable foreground;

    public SpeedometerSpeedValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SpeedometerSpeedValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void InitView(Context context) {
        foreground = ResourcesCompat.getDrawable(context.getResources(), R.drawable.mock_speed_value_bottom_light, null);
        setIncludeFontPadding(true);

        // The font file name comes from a string resource plus .ttf and is loaded from the fonts
        // assets folder.
        Typeface digitaltype = Typeface.createFromAsset(context.getAssets(), "fonts/" + context.getString(R.string.digital_typeface_name) + ".ttf");
        setTypeface(digitaltype);

        textMarginTop = getResources().getDimensionPixelSize(R.dimen.speedometer_value_text_margint_top);
        setHorizontallyScrolling(false);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed && foreground != null) {
            // The glow covers from 67% of the height to the bottom, e.g. rows 67–100 of a 100 px
            // view; bounds are only reset when the layout changes.
            final Rect bounds = new Rect(0, (int) ((float) getHeight() * 0.67f), getWidth(), getHeight());

            foreground.setBounds(bounds);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Shifts everything drawn after it, text and glow alike, by half of baseline minus height
        // plus textMarginTop: baseline 80 and height 100 give -10 before the margin.
        canvas.translate(0, (int) (getBaseline() - getHeight()) / 2 + textMarginTop);
        super.onDraw(canvas);
        // Drawn after the text so the glow lies over it.
        foreground.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("Speed", "#onTouchEvent");

        return super.onTouchEvent(event);
    }
}
