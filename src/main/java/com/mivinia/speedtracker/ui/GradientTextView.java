/*
 * Text view that fills its glyphs with a vertical two-color gradient, optionally over a drop
 * shadow. Attributes set the colors, their stop positions and whether to skip the shadow; shadow
 * color, radius and offsets come from shared resources. The gradient is cached and rebuilt from
 * the current height when layout changes or when SetGradientColors replaces the colors, which is
 * how CheckableListRow switches it between states. Each draw either paints twice, shadow first
 * with no shader and then gradient text without shadow, or once with just the gradient.
 */
package com.mivinia.speedtracker.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.mivinia.speedtracker.R;

public class GradientTextView extends TextView {

	/////////////////////////////////////////////////////////////////////
	// Static Data Members
	/////////////////////////////////////////////////////////////////////
	static final int[] SHADOW_ATTRIBUTES = new int[] { 
		android.R.attr.shadowColor, 
		android.R.attr.shadowRadius,
		android.R.attr.shadowDx, 
		android.R.attr.shadowDy
	};

	/////////////////////////////////////////////////////////////////////
	// Data Members
	/////////////////////////////////////////////////////////////////////
	private boolean withoutShadow;
	/**
	 * Shadow fields stay zero when withoutShadow is set, since ReadAttributes loads them only
	 * otherwise.
	 */
	private int shadowColor;
	private int shadowRadius;
	private int shadowDx;
	private int shadowDy;
	private int startColor;
	private int endColor;
	/**
	 * Gradient stop positions as fractions of its length, 0 and 1 by default.
	 */
	private float startColorPosition;
	private float endColorPosition;
	private LinearGradient gradient;
	
	/////////////////////////////////////////////////////////////////////
	// Construction
	/////////////////////////////////////////////////////////////////////
	public GradientTextView(Context context) {
		super(context, null);

		this.ReadAttributes(context, null);
		this.InitView(context);
	}

	public GradientTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.ReadAttributes(context, attrs);
		this.InitView(context);
	}

	public GradientTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.ReadAttributes(context, attrs);
		this.InitView(context);
	}

	/////////////////////////////////////////////////////////////////////
	// Helper Functions
	/////////////////////////////////////////////////////////////////////
	private void ReadAttributes(Context context, AttributeSet attrs) {
		// Without attributes, or in the editor preview, defaults are white fading to black over
		// the full length, with a shadow.
		if (null == attrs || this.isInEditMode())
		{
			this.startColor = Color.WHITE;
			this.endColor = Color.BLACK;
			this.startColorPosition = 0.0f;
			this.endColorPosition = 1.0f;
			this.withoutShadow = false;
		}
		else
		{
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientText);
			TypedValue tv = new TypedValue();
			// Indices: 0 startColor, 1 startColorPosition, 2 endColor, 3 endColorPosition, 4 withoutShadow.
			if (a.getValue(0, tv)) {
				// A color given as a resource reference is resolved through resources; a literal
				// color arrives directly in tv.data.
				if (tv.type == TypedValue.TYPE_REFERENCE) {
					this.startColor = context.getResources().getColor(
							tv.resourceId);
				} else {
					this.startColor = tv.data;
				}
			} else {
				// An absent start color falls back to white, an absent end color to black.
				this.startColor = Color.WHITE;
			}
			if (a.getValue(2, tv)) {
				if (tv.type == TypedValue.TYPE_REFERENCE) {
					this.endColor = context.getResources().getColor(
							tv.resourceId);
				} else {
					this.endColor = tv.data;
				}
			} else {
				this.endColor = Color.BLACK;
			}
			// getFraction with base 1 returns the fraction as written, so 50% yields 0.5; defaults
			// 0 and 1 span the whole gradient.
			this.startColorPosition = a.getFraction(1, 1, 1, 0.0f);
			this.endColorPosition = a.getFraction(3, 1, 1, 1.0f);
			this.withoutShadow = a.getBoolean(4, false);
	
			a.recycle();
		}
		
		if (!this.withoutShadow)
		{
			Resources res = context.getResources();
			shadowColor = res.getColor(R.color.text_shadow_dark);
			shadowRadius = res.getInteger(R.integer.text_shadow_radius);
			shadowDx = res.getInteger(R.integer.text_shadow_up_x);
			shadowDy = res.getInteger(R.integer.text_shadow_up_y);
		}
	}

	/**
	 * Cached vertical gradient from the top to 90% of the current height, e.g. height 50 ends at
	 * 45. It is built lazily so the height is known, and reset by SetGradientColors and onLayout.
	 */
	private LinearGradient GetGradient() {
		if (null == this.gradient)
		{
			this.gradient = new LinearGradient(
					0.0f, 0.0f, 
					0.0f, this.getHeight() * 0.9f,
					new int[] { this.startColor,
							this.endColor },
					new float[] { this.startColorPosition, this.endColorPosition },
					Shader.TileMode.CLAMP);
		}

		return this.gradient;
	}
	
	/**
	 * Empty hook run by every constructor after ReadAttributes; subclasses can override it.
	 */
	protected void InitView(Context context) {
	}
	
	/////////////////////////////////////////////////////////////////////
	// Member Function
	/////////////////////////////////////////////////////////////////////
	void SetGradientColors(int startColor, int endColor)
	{
		this.startColor = startColor;
		this.endColor = endColor;
		// Dropping the cache makes the next draw rebuild the gradient with the new colors;
		// invalidate schedules that draw.
		this.gradient = null;
		this.invalidate();
	}

	/////////////////////////////////////////////////////////////////////
	// View Functions
	/////////////////////////////////////////////////////////////////////
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Only on a changed layout outside the editor. The cached gradient is dropped first, so a
		// new height reaches it.
		if (changed && !this.isInEditMode()) {
			this.gradient = null;
			this.getPaint().setShader(this.GetGradient());
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!this.withoutShadow)
		{
			this.getPaint().setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
			// Removes the gradient so the first pass paints only the shadowed text in the plain
			// text color.
			this.getPaint().setShader(null);
			super.onDraw(canvas);
			
			// Shadow cleared so the gradient pass does not draw a second shadow.
			this.getPaint().clearShadowLayer();
			this.getPaint().setShader(this.GetGradient());
			super.onDraw(canvas);
		}
		else
		{
			this.getPaint().setShader(this.GetGradient());
			super.onDraw(canvas);
		}
	}
}
