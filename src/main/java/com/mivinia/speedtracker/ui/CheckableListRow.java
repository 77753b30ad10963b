/*
 * List row that acts as one checkable item: checking it sets its selected state, mirrors the state
 * onto a child check indicator, and swaps the gradient colors of the first GradientTextView found
 * among its descendants. Both children are located in onFinishInflate, so the row must be inflated
 * from XML with its children for those updates to reach them; otherwise setChecked only changes
 * its own flag and selected state.
 */
package com.mivinia.speedtracker.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.mivinia.speedtracker.R;

public class CheckableListRow extends LinearLayout implements Checkable {
	
	/////////////////////////////////////////////////////////////////////
	// Data Members
	/////////////////////////////////////////////////////////////////////
	private GradientTextView textIndicator;
	/**
	 * Child view with the check indicator id, cast to Checkable; null when none is present.
	 */
	private Checkable checkIndicator;
	private boolean checked = false;
	
	private int gradientTextSelectedStart;
	private int gradientTextSelectedEnd;
	private int gradientTextDefaultStart;
	private int gradientTextDefaultEnd;
	
	/////////////////////////////////////////////////////////////////////
	// Construction
	/////////////////////////////////////////////////////////////////////
	public CheckableListRow(Context context) {
		super(context);
	}

	public CheckableListRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckableListRow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/////////////////////////////////////////////////////////////////////
	// UI Functions
	/////////////////////////////////////////////////////////////////////
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Disable events on checkbox.
		View checkIndicatorView = this.findViewById(R.id.row_check_indicator);
		if (checkIndicatorView != null)
		{
			// The indicator is made inert so taps reach the row and its state changes only through
			// setChecked.
			checkIndicatorView.setEnabled(false);
			checkIndicatorView.setClickable(false);
			checkIndicatorView.setFocusable(false);
			checkIndicatorView.setFocusableInTouchMode(false);
			// The view must implement Checkable, or this cast throws ClassCastException.
			this.checkIndicator = (Checkable)checkIndicatorView;
		}
		
		// Find text indicator.
		this.FindGradientTextView(this);
	}
	
	/**
	 * Depth-first search that stops at the first GradientTextView; it loads both color pairs,
	 * applies the default pair, and returns true so callers higher up stop too.
	 */
	private boolean FindGradientTextView(ViewGroup target) {
		int childCount = target.getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			View child = target.getChildAt(i);
			if (child instanceof GradientTextView)
			{
				this.textIndicator = (GradientTextView) child;
				Resources res = this.getResources();
				this.gradientTextSelectedStart = res.getColor(R.color.scales_text_selected_begin);
				this.gradientTextSelectedEnd = res.getColor(R.color.scales_text_selected_end);
				this.gradientTextDefaultStart = res.getColor(R.color.scales_text_default_begin);
				this.gradientTextDefaultEnd = res.getColor(R.color.scales_text_default_end);
				this.textIndicator.SetGradientColors(this.gradientTextDefaultStart, this.gradientTextDefaultEnd);
				return true;
			}
			else if (child instanceof ViewGroup)
			{
				ViewGroup childGroup = (ViewGroup)child;
				// The recursion result is checked so a match deep in a nested group ends the outer
				// loop as well.
				if (this.FindGradientTextView(childGroup))
					return true;
			}
		}
		
		return false;
	}

	/////////////////////////////////////////////////////////////////////
	// Checkable Functions
	/////////////////////////////////////////////////////////////////////
	@Override
	public boolean isChecked() {
		return this.checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		// Selected state lets selector drawables on the row follow the checked flag.
		this.setSelected(checked);
		if (null != this.checkIndicator)
		{
			this.checkIndicator.setChecked(checked);
		}
		if (null != this.textIndicator)
		{
			if (checked)
			{
				this.textIndicator.SetGradientColors(this.gradientTextSelectedStart, this.gradientTextSelectedEnd);
			}
			else
			{
				this.textIndicator.SetGradientColors(this.gradientTextDefaultStart, this.gradientTextDefaultEnd);
			}
		}
	}

	@Override
	public void toggle() {
		this.setChecked(!this.checked);
	}

}
