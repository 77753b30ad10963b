/*
 * Acts as a tab bar of toggle buttons: SetAdapter creates one toggle per page title and maps each
 * toggle id to its position. A check change is reported to an ActionBar.TabListener through one
 * reused FakeTab that carries only the position. setSelectedTab and getCurrentTab convert between
 * positions and ids through the same map, so they find no toggle until SetAdapter has filled it.
 */
package com.mivinia.speedtracker.ui;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentPagerAdapter;

import com.mivinia.speedtracker.R;

public class TabHostSubstitute extends ToggleGroup implements ToggleGroup.OnCheckedChangeListener {

	/**
	 * One instance serves every notification, so its position changes with each new selection.
	 */
	private FakeTab fakeTab;

	/**
	 * Used to store mapping between tab id on UI and tab position in ViewPager
	 * adapter.
	 */
	private SparseIntArray idToNumberMap;
	/**
	 * Toggle count from the last non-null adapter; a null adapter clears the views but leaves this
	 * value.
	 */
	private int tabCount;
	private FragmentPagerAdapter adapter;
	private ActionBar.TabListener tabListener;

	public TabHostSubstitute(Context context, AttributeSet attrs) {

		super(context, attrs);
		Init();
	}

	public TabHostSubstitute(Context context) {

		super(context);
		Init();
	}

	private void Init() {

		setOnCheckedChangeListener(this);
		idToNumberMap = new SparseIntArray(6); // 6 is default size. Can be
												// replaced dynamically further.
		fakeTab = new FakeTab();
	}

	public void SetAdapter(FragmentPagerAdapter adapter, int tabCount, int fragmentPositionOffset) {

		this.adapter = adapter;
		idToNumberMap.clear();
		// Toggles of an earlier adapter go, so only the new ones show.
		removeAllViews();
		if (this.adapter != null) {
			this.tabCount = tabCount;
			LayoutInflater inflater = LayoutInflater.from(getContext());
			for (int i = 0; i < this.tabCount; i++) {

				ToggleButton tab = (ToggleButton) inflater.inflate(R.layout.component_tab_toggle, this, false);
				// The offset only chooses which titles appear; the map stores i, so positions
				// start at 0.
				CharSequence pageName = this.adapter.getPageTitle(fragmentPositionOffset + i);
				tab.setText(pageName);
				tab.setTextOn(pageName);
				tab.setTextOff(pageName);
				addView(tab);
				idToNumberMap.append(tab.getId(), i);
			}
		}
	}

	public void setTabListener(ActionBar.TabListener listener) {

		tabListener = listener;
	}

	@Override
	public void onCheckedChanged(ToggleGroup group, int checkedId) {

		if (tabListener != null) {
			// An id missing from the map reports position 0.
			int position = idToNumberMap.get(checkedId, 0);
			fakeTab.setPosition(position);
			// Only the position is meaningful to the listener; the transaction argument is null.
			tabListener.onTabSelected(fakeTab, null);
		}
	}

	/**
	 * Select tab on UI.
	 * 
	 * @param position
	 *            Position of tab in ViewPager adapter.
	 */
	public void setSelectedTab(int position) {

		// Positions above tabCount wrap, e.g. 5 with 3 tabs becomes 2; a position equal to
		// tabCount is kept and, absent from the map, falls back to the first entry.
		if (position > tabCount) {
			position = position % tabCount;
		}
		int index = idToNumberMap.indexOfValue(position);
		if (index < 0) {
			index = 0;
		}
		int id = idToNumberMap.keyAt(index);
		// Only a positive id is checked directly.
		if (id > 0) {
			check(id);
		} else {
			check(idToNumberMap.indexOfValue(0));
		}
	}

	/**
	 * Get current selected tab position in ViewPager adapter.
	 */
	public int getCurrentTab() {

		// An unknown checked id reads as position 0.
		return idToNumberMap.get(getCheckedRadioButtonId(), 0);
	}

	/**
	 * Minimal ActionBar.Tab whose only state is the position; every other getter returns null and
	 * every setter returns null without storing anything, so calls on it cannot be chained.
	 */
	private class FakeTab extends ActionBar.Tab {

		private int positiont;

		@Override
		public View getCustomView() {
			return null;
		}

		@Override
		public Drawable getIcon() {
			return null;
		}

		@Override
		public int getPosition() {
			return positiont;
		}

		public void setPosition(int pos) {
			positiont = pos;
		}

		@Override
		public Object getTag() {
			return null;
		}

		@Override
		public CharSequence getText() {
			return null;
		}

		@Override
		public void select() {
		}

		@Override
		public ActionBar.Tab setCustomView(View view) {
			return null;
		}

		@Override
		public ActionBar.Tab setCustomView(int layoutResId) {
			return null;
		}

		@Override
		public ActionBar.Tab setIcon(Drawable icon) {
			return null;
		}

		@Override
		public ActionBar.Tab setIcon(int resId) {
			return null;
		}

		@Override
		public ActionBar.Tab setTabListener(ActionBar.TabListener listener) {
			return null;
		}

		@Override
		public ActionBar.Tab setTag(Object tag) {
			return null;
		}

		@Override
		public ActionBar.Tab setText(int resId) {
			return null;
		}

		@Override
		public ActionBar.Tab setText(CharSequence text) {
			return null;
		}

		@Override
		public ActionBar.Tab setContentDescription(int resId) {
			return null;
		}

		@Override
		public ActionBar.Tab setContentDescription(CharSequence contentDesc) {
			return null;
		}

		@Override
		public CharSequence getContentDescription() {
			return null;
		}

	}
}
