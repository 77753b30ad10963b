/*
 * Pager tab strip whose underline indicator color comes from the first PagerTabs attribute,
 * falling back to blue, and whose non-current tab titles are drawn at 52% opacity.
 */
package com.mivinia.speedtracker.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerTabStrip;

import com.mivinia.speedtracker.R;

public class ColoredIndicatorPagerTabStrip extends PagerTabStrip {

	public ColoredIndicatorPagerTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerTabs);
		
		this.setTabIndicatorColor(a.getColor(0, Color.BLUE));
		
        a.recycle();

        this.setNonPrimaryAlpha(0.52f);
	}

}
