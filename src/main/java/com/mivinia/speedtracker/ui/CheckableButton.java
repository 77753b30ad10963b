/*
 * Toggle button that paints its text differently by checked state: unchecked text is drawn once in
 * a fixed color with a drop shadow, while checked text is drawn twice, first the shadow with no
 * shader, then shadow-free text filled by a color gradient. Colors and shadow settings are read
 * from resources once at construction and reused on every draw.
 */
package com.mivinia.speedtracker.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.mivinia.speedtracker.R;

public class CheckableButton extends ToggleButton {
	
	/////////////////////////////////////////////////////////////////////
	// Data Members
	/////////////////////////////////////////////////////////////////////
	private int textColor;
	private int shadowColor;
	private int shadowRadius;
	private int shadowDx;
	private int shadowDy;
	/**
	 * Lazily built gradient for checked text; once created it is kept for the life of the view.
	 */
	private LinearGradient checkedText;
	
	/////////////////////////////////////////////////////////////////////
	// Construction
	/////////////////////////////////////////////////////////////////////
	public CheckableButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.InitView(context);
	}
	
	public CheckableButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.InitView(context);
	}
	
	/////////////////////////////////////////////////////////////////////
	// Helper Functions
	/////////////////////////////////////////////////////////////////////
	private void InitView(Context context) {
		Resources res = context.getResources();
		
		// Kept in a field so onDraw can restore it each time the button is drawn unchecked.
		this.textColor = res.getColor(R.color.setting_button_unchked_text);
		this.setTextColor(this.textColor);

		this.shadowColor = res.getColor(R.color.text_shadow_dark);
		this.shadowRadius = res.getInteger(R.integer.text_shadow_radius);
		this.shadowDx = res.getInteger(R.integer.text_shadow_up_x);
		this.shadowDy = res.getInteger(R.integer.text_shadow_up_y);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = null;
		
		if (this.isChecked())
		{
			paint = this.getPaint();
			
			// First pass draws the shadow, second pass the gradient text on top.
			paint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
			// Clears any gradient left on the shared paint by an earlier checked draw, so the
			// shadow pass is plain.
			paint.setShader(null);

			super.onDraw(canvas);
			
			paint.clearShadowLayer();
			paint.setShader(this.GetShader());
			
			super.onDraw(canvas);
		} else {
			this.setTextColor(this.textColor);
			
			paint = this.getPaint();
			
			paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
			paint.setShader(null);

			super.onDraw(canvas);
		}
	}
	
	private Shader GetShader() {
		if (null == this.checkedText)
		{
			Resources res = this.getResources();
			// For height 48 and text size 20, startY = (48-20)/2 = 14 and endY = 24-5 = 19. Built
			// on the first checked draw so the height is known; later size changes do not rebuild
			// it.
			float startY = (this.getHeight() - this.getTextSize()) / 2;
			float endY = this.getHeight() / 2.0f - this.getTextSize() / 4;
			this.checkedText = new LinearGradient(
					0.0f,
					startY,
					1.0f, endY,
					new int[] { res.getColor(R.color.text_gradient_value_begin),
							res.getColor(R.color.text_gradient_value_end) },
					null, Shader.TileMode.CLAMP);
		}

		return this.checkedText;
	}
}
