/*
 * Builds a compound button row by inflating a layout holding a label and an icon into this
 * LinearLayout, then configuring both from XML attributes. Construction always runs ReadAttributes
 * before InitView, since InitView only uses the fields that ReadAttributes fills. Absent size or
 * icon attributes arrive as -1, so InitView keeps the layout's own text size or hides the icon.
 */
package com.mivinia.speedtracker.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivinia.speedtracker.R;

public class ButtonWithIcon extends LinearLayout {
	
	/////////////////////////////////////////////////////////////////////
	// Data Members
	/////////////////////////////////////////////////////////////////////
	private TextView label;
	/**
	 * Label text from attributes; may be null when the attribute is absent.
	 */
	private String labelText;
	/**
	 * Label size in pixels, or -1 when not set, which leaves the inflated layout's size in place.
	 */
	private float labelTextSize;
	private ImageView icon;
	/**
	 * Drawable resource id for the icon; -1 when absent, which hides the icon.
	 */
	private int iconResId;
	private float iconWidth;
	/**
	 * Icon height in pixels; InitView derives the icon width from this and the drawable's shape.
	 */
	private float iconHeight;

	/////////////////////////////////////////////////////////////////////
	// Construction
	/////////////////////////////////////////////////////////////////////
	public ButtonWithIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.ReadAttributes(context, attrs);
		this.InitView(context);
	}
	
	public ButtonWithIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.ReadAttributes(context, attrs);
		this.InitView(context);
	}
	
	/////////////////////////////////////////////////////////////////////
	// Member Functions
	/////////////////////////////////////////////////////////////////////
	private void ReadAttributes(Context context, AttributeSet attrs) {
		// With no attributes, or in the layout editor preview, fixed sample values are used: 14sp
		// converted to pixels for the text (e.g. 28px at a scale of 2) and an icon 1.5 times that,
		// 42px square.
		if (null == attrs || this.isInEditMode())
		{
			this.labelText = "Resume trip";
			this.labelTextSize = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_SP, 14,
					context.getResources().getDisplayMetrics());
			this.iconResId = R.drawable.ic_gps_enabled; 
			this.iconWidth = this.labelTextSize * 1.5f;
			this.iconHeight = this.labelTextSize * 1.5f;
		}
		else
		{
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ButtonWithIcon);
			
			// Indices: 0 iconHeight, 1 iconSrc, 2 iconWidth, 3 labelText, 4 labelTextSize.
			this.labelText = a.getString(3);
			// getDimension returns pixels, and -1 marks an absent value for InitView's positive
			// checks.
			this.labelTextSize = a.getDimension(4, -1);
			this.iconResId = a.getResourceId(1, -1);
			this.iconWidth = a.getDimension(2, -1);
			this.iconHeight = a.getDimension(0, -1);
			
	        // Recycled once all values are copied out, because the TypedArray must not be read
	        // afterwards.
	        a.recycle();
		}
	}
	
	/////////////////////////////////////////////////////////////////////
	// Helper Functions
	/////////////////////////////////////////////////////////////////////
	private void InitView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.component_button_with_icon, this, true);
		
		// Config label.
		this.label = (TextView) this.findViewById(R.id.component_button_label);
		if (this.labelTextSize > 0)
		{
			// PX unit because labelTextSize is already in pixels; the default SP unit would scale
			// it a second time.
			this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.labelTextSize);
		}
		this.label.setText(this.labelText);
		
		// Config icon.
		this.icon = (ImageView) this.findViewById(R.id.component_button_icon);
		// The icon is shown only for a positive resource id, and sized only when a height is
		// set. Otherwise it is GONE and takes no space.
		if (this.iconResId > 0)
		{
			if (this.iconHeight > 0)
			{
				LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) this.icon.getLayoutParams();
				iconParams.height = (int) iconHeight;
				// Width keeps the drawable's aspect ratio at the requested height.
				Drawable iconDrawable = this.getContext().getResources().getDrawable(this.iconResId);
				// e.g. a 48x32 drawable at height 42 gets width 48*42/32 = 63.
				iconParams.width = (int) (((float)iconDrawable.getIntrinsicWidth() * iconHeight) / iconDrawable.getIntrinsicHeight());
				this.icon.setLayoutParams(iconParams);
			}
			
			this.icon.setImageResource(this.iconResId);
		}
		else
		{
			this.icon.setVisibility(View.GONE);
		}
	}
}
