/*
 * Hosts two tabs, settings at position 0 and about at position 1, on top of AbstractTabFragment.
 * Selecting a tab or swiping the pager logs an analytics page view and an orientation event for
 * that page before the base class handles the change. The nested adapter creates each page's
 * fragment from its position.
 */
package com.mivinia.speedtracker.activity;

import android.app.ActionBar;
import android.app.FragmentTransaction;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mivinia.libs.analytics.Analytics;
import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.entity.Settings;

public class SettingsMainFragment extends AbstractTabFragment
{

	@Override
	protected void InitResources()
	{
		// Sets the inherited layout and tab-title array ids for the base class to use.
		layoutId = R.layout.fragment_settings_tabs;
		titlesArrayId = R.array.settings_tab_titles;
	}

	@Override
	protected TabsAdapter GetTabAdapter(String[] tabTitles)
	{
		return new SettingsTabAdapter(getChildFragmentManager(), tabTitles);
	}
	
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
	{
		int n = tab.getPosition();

		// Analytics are logged first, then the base class switches the tab.
		selectPage(n);
		super.onTabSelected(tab, ft);
	}

	@Override
	public void onPageSelected(int n)
	{
		// Pager positions map onto the two tabs counted from START_POSITION, which is tab 0
		// (settings); START_POSITION + 1 is tab 1 (about).
		int page = Math.floorMod(n - TabsAdapter.START_POSITION, 2);
		// floorMod by 2 already yields 0 or 1, so this clamp changes nothing. For example, n =
		// START_POSITION + 3 gives floorMod(3, 2) = 1, the about page, and n = START_POSITION - 1
		// gives 1 as well.
		if (page > 0)
		{
			page = 1;
		}
		selectPage(page);
		super.onPageSelected(n);
	}

	/**
	 * Orientation is read fresh from Settings on each call. Positions other than 0 or 1 log
	 * nothing.
	 */
	private void selectPage(int n)
	{
		boolean isPortrait = Settings.GetInstance(getActivity()).IsPortraitOrientation();
		
		switch (n)
		{
		case 0:
			Analytics.page(getActivity(), "SettingsViewController");
			Analytics.event("SettingsViewController", "Orientation", (isPortrait) ? "Portrait" : "Landscape");
			break;
		case 1:
			Analytics.page(getActivity(), "AboutViewController");
			Analytics.event("AboutViewController", "Orientation", (isPortrait) ? "Portrait" : "Landscape");
			break;
		}
	}

	private static class SettingsTabAdapter extends TabsAdapter
	{

		public SettingsTabAdapter(FragmentManager fm, String[] tabTitles)
		{
			super(fm, tabTitles);
		}

		@Override
		protected Fragment CreateFragment(int n)
		{
			// Returns null for any position other than 0 or 1, so the adapter must not ask for
			// more pages.
			switch (n)
			{
			case 0: return SettingsFragment.NewInstance();
			case 1: return AboutFragment.NewInstance();
			}
			return null;
		}
		
	}
	
}
