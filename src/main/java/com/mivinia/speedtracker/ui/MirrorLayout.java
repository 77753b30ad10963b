/*
 * Relative layout that flips its drawing upside down by scaling the canvas by -1 vertically about
 * its center before the superclass draws. It starts mirrored; SetMirrored and ToggleView switch
 * between flipped and normal and request a redraw.
 */
package com.mivinia.speedtracker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mivinia.libs.analytics.Analytics;

public class MirrorLayout extends RelativeLayout {
	
	/////////////////////////////////////////////////////////////////////
	// Data Members
	/////////////////////////////////////////////////////////////////////
	private boolean isMirrored = true;
	
	/**
	 * Scale factors applied in ManipulateCanvas; scaleX stays 1, scaleY is -1 when mirrored and 1
	 * otherwise.
	 */
	protected float scaleX;
	protected float scaleY;
	/**
	 * Center of the view, zero until the first size change.
	 */
	protected float pivotX;
	protected float pivotY;

	public MirrorLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.Init();
	}

	public MirrorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.Init();
	}

	public MirrorLayout(Context context) {
		super(context);
		
		this.Init();
	}

	protected void Init() {
		// Layouts with no background otherwise skip onDraw.
		this.setWillNotDraw(false);
		this.scaleX = 1.0f;
		this.Mirror();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		this.pivotX = w / 2.0f;
		// e.g. height 800 gives pivotY 400, so with scaleY -1 a point at y=100 is drawn at y=700.
		this.pivotY = h / 2.0f;
	}

	protected void Mirror() {
		this.scaleY = -1.0f;
	}
	
	protected void Normal() {
		this.scaleY = 1.0f;
	}

	public boolean isMirrored() {
		return this.isMirrored;
	}
	
	public void SetMirrored(boolean isMirrored)
	{
		// Setting the same value is a no-op, avoiding a needless redraw.
		if (this.isMirrored != isMirrored)
		{
			this.isMirrored = isMirrored;
			if (this.isMirrored)
			{
				this.Mirror();
			}
			else {
				this.Normal();
			}
			this.invalidate();
		}
	}

	public void ToggleView() {
		this.SetMirrored(!this.isMirrored);
		// Reports the state after toggling.
		Analytics.event("HudViewController", this.isMirrored ? "Mirror" : "Normal");
	}

	protected void ManipulateCanvas(Canvas canvas) {
		canvas.scale(this.scaleX, this.scaleY, this.pivotX, this.pivotY);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		this.ManipulateCanvas(canvas);
		
		super.onDraw(canvas);
	}

}
