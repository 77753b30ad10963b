/*
 * TextView whose glyphs are filled with a vertical LinearGradient shader. Unless shadows are
 * turned off, each frame draws the text twice: first a plain pass with a shadow, then the gradient
 * pass on top. Colors, gradient stops and the shadow flag come from the GradientTextWear
 * styleable, with white-to-black defaults. Shadow color, radius and offsets come from app
 * resources. The gradient depends on the view height, so it is cached and rebuilt lazily after a
 * layout change or a color change.
 */
package com.mivinia.speedtracker.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.mivinia.speedtracker.R;

public class GradientTextView extends TextView {

    static final int[] SHADOW_ATTRIBUTES = {
            android.R.attr.shadowColor,
            android.R.attr.shadowRadius,
            android.R.attr.shadowDx,
            android.R.attr.shadowDy
    };

    private boolean withoutShadow;
    private int shadowColor;
    private int shadowRadius;
    private int shadowDx;
    private int shadowDy;
    private int startColor;
    private int endColor;
    private float startColorPosition;
    private float endColorPosition;

    private LinearGradient gradient;

    public GradientTextView(Context context) {
        super(context, null);
        ReadAttributes(context, null);
        InitView(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ReadAttributes(context, attrs);
        InitView(context);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ReadAttributes(context, attrs);
        InitView(context);
    }

    private void ReadAttributes(Context context, AttributeSet attrs) {
        if ((attrs != null) && (!isInEditMode())) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientTextWear);
            TypedValue value = new TypedValue();
            // A color attribute may be a reference to a color resource, which is resolved through
            // getColor, or a literal color, which is taken straight from value.data. If the
            // attribute is absent, the start color is white and the end color is black.
            if (a.getValue(1, value)) {
                if (value.type == TypedValue.TYPE_REFERENCE) {
                    startColor = ActivityCompat.getColor(getContext(), value.resourceId);
                } else {
                    startColor = value.data;
                }
            } else {
                startColor = 0xFFFFFFFF;
            }

            if (a.getValue(3, value)) {
                if (value.type == TypedValue.TYPE_REFERENCE) {
                    endColor = ActivityCompat.getColor(getContext(), value.resourceId);
                } else {
                    endColor = value.data;
                }
            } else {
                endColor = 0xFF000000;
            }

            // Stops are read as fractions of 1 and default to 0 and 1. For example, "50%" gives
            // 0.5, which is used as that color's position in the gradient.
            startColorPosition = a.getFraction(0, 1, 1, 0.0f);
            endColorPosition = a.getFraction(2, 1, 1, 1.0f);
            withoutShadow = a.getBoolean(4, false);

            a.recycle();
        } else {
            startColor = 0xFFFFFFFF;
            endColor = 0xFF000000;
            startColorPosition = 0.0f;
            endColorPosition = 1.0f;
            withoutShadow = false;
        }

        // When withoutShadow is set, the shadow fields stay 0, but onDraw never reads them in that
        // case.
        if (!withoutShadow) {
            final Resources resources = context.getResources();
            shadowColor = ActivityCompat.getColor(getContext(), R.color.text_shadow_dark);
            shadowRadius = resources.getInteger(R.integer.text_shadow_radius);
            shadowDx = resources.getInteger(R.integer.text_shadow_up_x);
            shadowDy = resources.getInteger(R.integer.text_shadow_up_y);
        }
    }

    /**
     * Does nothing here. The constructors call it only after the attributes have been read.
     */
    protected void InitView(Context context) {
    }

    private LinearGradient GetGradient() {
        if (gradient == null) {
            // Vertical gradient from the top to 90% of the height, e.g. at 100px height it ends at
            // y=90, and CLAMP fills below with endColor. It is cached, and SetGradientColors or a
            // change of bounds in onLayout clears it.
            gradient = new LinearGradient(0f, 0f, 0, getHeight() * 0.9f, new int[]{startColor, endColor},
                    new float[]{startColorPosition, endColorPosition},
                    Shader.TileMode.CLAMP);
        }

        return gradient;
    }

    /**
     * Clears the cached gradient, so the next GetGradient call builds it with the new colors.
     * invalidate then schedules a redraw that uses it.
     */
    void SetGradientColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        gradient = null;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // A change of bounds can change the height, and the gradient's end point depends on the
        // height, so it is rebuilt. This step is skipped in the layout editor.
        if ((changed) && (!isInEditMode())) {
            gradient = null;
            getPaint().setShader(GetGradient());
        }

        // The shader is set before super.onLayout runs, so the paint already carries the new
        // gradient.
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!withoutShadow) {
            // Draw the shadow pass without the gradient, then the gradient text on top
            getPaint().setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            getPaint().setShader(null);
            super.onDraw(canvas);
            // The shadow is cleared so that the gradient pass does not cast a second shadow.
            getPaint().clearShadowLayer();
            getPaint().setShader(GetGradient());
            super.onDraw(canvas);
        } else {
            // Without a shadow, the text is drawn once, with the cached gradient.
            getPaint().setShader(GetGradient());
            super.onDraw(canvas);
        }
    }
}
