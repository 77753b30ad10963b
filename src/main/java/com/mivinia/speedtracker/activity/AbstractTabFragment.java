/*
 * Hosts a set of tab pages and switches among them in one of three ways, chosen by which views the
 * layout contains: a TabHostSubstitute, a ViewPager with a PagerTabStrip, or, when neither is
 * present, the activity's ActionBar tabs that swap child fragments into fragment_content.
 * Subclasses set layoutId and titlesArrayId in InitResources and build pages through a TabsAdapter
 * whose pager positions wrap around the titles endlessly. The selected tab is kept as a real index
 * in selectedTabIndex, refreshed on pause and on save, and applied again in onActivityCreated. A
 * fullscreen mode hides the tab strip or tab host and tells the activity.
 */
package com.mivinia.speedtracker.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.ScreenModeController;
import com.mivinia.speedtracker.tracking.OnUpdateLocationListener;
import com.mivinia.speedtracker.ui.TabHostSubstitute;

import org.miscwidgets.widget.Panel;

public abstract class AbstractTabFragment extends AbstractTrackingPanelFragment implements ActionBar.TabListener, OnUpdateLocationListener, ScreenModeController, ViewPager.OnPageChangeListener {
	protected int layoutId;
	protected int titlesArrayId;
	private ViewPager pager;
	private PagerTabStrip tabs;
	private TabHostSubstitute tabHost;
	/**
	 * Holds a real tab index while stored; in pager mode it is shifted by START_POSITION just
	 * before setCurrentItem.
	 */
	private int selectedTabIndex;
	private TabsAdapter adapter;
	private boolean isFullscreenMode = false;
	/**
	 * Marks the action-bar tabs this fragment added, so onDestroyView can tell them apart from
	 * tabs a later fragment put in.
	 */
	private ActionBar.Tab firstActionBarTab;
	
	private static final String STATE_CURRENT_TAB = "current_tab";
	
	public AbstractTabFragment(){
		super();
		// InitResources runs from this constructor, before any subclass field initializers, so it
		// must not depend on subclass fields being initialized.
		InitResources();
	}
	protected abstract void InitResources();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(layoutId, container, false);
		
		pager = (ViewPager)view.findViewById(R.id.pager);          
		tabs = (PagerTabStrip) view.findViewById(R.id.pager_tab_strip);
		tabHost = (TabHostSubstitute) view.findViewById(android.R.id.tabhost);
		// bottomTrackingPanel is inherited from AbstractTrackingPanelFragment.
		bottomTrackingPanel = (Panel) view.findViewById(R.id.tracking_control_panel);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			selectedTabIndex = savedInstanceState.getInt(STATE_CURRENT_TAB, selectedTabIndex);
		}
		
		setRetainInstance(false);
	
		final  String[] tabs = getResources().getStringArray(titlesArrayId);
		
		final ActionBar actionBar = getActivity().getActionBar();
		adapter = GetTabAdapter(tabs);
		
		if (CanShowTabsInFragment()) {
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			actionBar.setDisplayShowTitleEnabled(true);
			
			if (tabHost != null) {
				tabHost.SetAdapter(adapter, tabs.length, TabsAdapter.START_POSITION);
				tabHost.setTabListener(this);
				// Wraps a saved index past the tab count: with 3 tabs, 7 becomes 1.
				if (selectedTabIndex > tabs.length) {
					selectedTabIndex = selectedTabIndex % tabs.length;
				}
				tabHost.setSelectedTab(selectedTabIndex);
				
			} else {
				pager.setOffscreenPageLimit(0);
				pager.setAdapter(adapter);
				pager.setOnPageChangeListener(this);
				// onTabSelected is the only code that adds fragments to fragment_content, so any
				// fragment left there from action-bar mode is removed before the pager takes over.
				Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_content);
				if (fragment != null) {
					getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
				}
				// the pager is circular: real tab N sits at START_POSITION + N
				if (selectedTabIndex <= tabs.length) {
					// With 3 tabs and index 2, the pager opens at START_POSITION + 2, roughly
					// halfway through its range, so it can be swiped far in either direction.
					selectedTabIndex = selectedTabIndex + TabsAdapter.START_POSITION;
				}
				pager.setCurrentItem(selectedTabIndex);
			}
		} else {
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
			// The title is shown only when Settings reports portrait orientation.
			actionBar.setDisplayShowTitleEnabled(settings.IsPortraitOrientation());
			// Tabs left by an earlier view or by the fragment this one replaced go first.
			actionBar.removeAllTabs();
			for (int i = 0; i < tabs.length; ++i) {
				final ActionBar.Tab tab = actionBar.newTab();
				tab.setTag(i);
				tab.setText(tabs[i]);
				tab.setTabListener(this);
				actionBar.addTab(tab);
				if (i == 0) {
					firstActionBarTab = tab;
				}
			}
			if (selectedTabIndex > tabs.length) {
				selectedTabIndex = selectedTabIndex % tabs.length;
			}
			// Selection goes through onTabSelected, which puts the chosen tab's fragment into
			// fragment_content.
			actionBar.setSelectedNavigationItem(selectedTabIndex);
		}
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The live selection is read first so the saved value matches the screen, not the value
		// kept at the last pause.
		selectedTabIndex = GetCurrentTabIndex();
		if (outState == null) {
			outState = new Bundle(2);
		}
		outState.putInt(STATE_CURRENT_TAB, selectedTabIndex);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Keeps the index so that a view recreated for this same instance reopens on the same tab.
		selectedTabIndex = GetCurrentTabIndex();
	}
	
	protected int GetCurrentTabIndex() {
		int result;
		if (CanShowTabsInFragment()) {
			if (tabHost != null) {
				result = tabHost.getCurrentTab();
			} else {
				// Pager positions are offset by START_POSITION and wrap; GetRealFragmentNumber
				// turns them back into 0 to count-1.
				result = adapter.GetRealFragmentNumber(pager.getCurrentItem());
			}
		} else {
			final ActionBar.Tab selectedTab = getActivity().getActionBar().getSelectedTab();
			// Falls back to the stored index when the action bar has no selected tab.
			result = selectedTab != null ? selectedTab.getPosition() : selectedTabIndex;
		}
		return result;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A fragment replacing this one creates its view first and may already have put in its
		// own tabs, so the tabs are removed only while they are still this fragment's.
		if (firstActionBarTab != null && getActivity() != null) {
			final ActionBar actionBar = getActivity().getActionBar();
			if (actionBar.getTabCount() > 0 && actionBar.getTabAt(0) == firstActionBarTab) {
				actionBar.removeAllTabs();
			}
			firstActionBarTab = null;
		}
		tabHost = null;
	}
	
	protected boolean CanShowTabsInFragment() {
		// Evaluates as (tabs and pager both present) or tabHost present; false means ActionBar
		// tabs are used.
		return tabs != null && pager != null || tabHost != null;
	}
	

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Each selection builds a new page through the adapter's CreateFragment and replaces the
		// shown one, tagged with the tab position.
		final Fragment fragment = adapter.getItem(tab.getPosition());
		androidx.fragment.app.FragmentTransaction ft2 = getChildFragmentManager().beginTransaction();
		ft2.replace(R.id.fragment_content, fragment, "tabNumber" + tab.getPosition());
		ft2.commitAllowingStateLoss();
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		//do nothing
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		//do nothing
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		//do nothing
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		//do nothing
	}

	@Override
	public void onPageSelected(int page) {
		// Leaving fullscreen on every page change brings the tab strip back.
		ChangeScreenMode(false);
	}

	protected abstract TabsAdapter GetTabAdapter(final String[] tabs); 
	
	protected abstract static class TabsAdapter extends FragmentPagerAdapter {

		/**
		 * Starting position roughly halfway through getCount's range, so the pager can be scrolled
		 * a very long way in both directions before reaching either end.
		 */
		public static final int START_POSITION = 0x3FFFFFFF;
		
		private final String[] titles;

		private final int realLength;

		public TabsAdapter(final FragmentManager fragmentManager,final  String[] titles) {
			super(fragmentManager);
			this.titles = titles;
			realLength = titles.length;
		}

		@Override
		public String getPageTitle(final int position) {
			return titles[GetRealFragmentNumber(position)];
		}

		/**
		 * Maps any pager position to a real tab index. At or after START_POSITION it is the offset
		 * modulo the tab count; before it, positions count backwards from the last tab. With 3
		 * tabs, START_POSITION+4 gives 1, START_POSITION-1 gives 2, START_POSITION-3 gives 0, and
		 * START_POSITION-4 gives 2 again.
		 */
		public int GetRealFragmentNumber(final int position) {
			int result = 0;
			if (position >= START_POSITION) {
				result = (position - START_POSITION) % realLength;
			} else {
				int diff = START_POSITION - position - 1;
				diff = diff % realLength;
				result = realLength - 1 - diff;
			}
			return result;
		}

		@Override
		public Fragment getItem(final int fragmentNumber) {
			return CreateFragment(fragmentNumber);
		}

		@Override
		public Object instantiateItem(final ViewGroup container, final int position) {
			// FragmentPagerAdapter looks pages up and creates them by the index it receives, so
			// passing the real number makes every lap of the loop reuse one fragment per tab.
			return super.instantiateItem(container, GetRealFragmentNumber(position));
		}

		protected abstract Fragment CreateFragment(final int position);

		@Override
		public int getCount() {
			// Together with START_POSITION this makes the pager appear endless.
			return Integer.MAX_VALUE; // some big value
		}
	}
	
	@Override
	protected View GetContentView() {
		// Pager mode uses the pager itself; otherwise it uses the activity's fragment_content
		// view, or null when no activity is attached.
		View result = pager;
		if (result == null) {
			Activity activity = getActivity();
			if (activity != null) {
				result = activity.findViewById(R.id.fragment_content);
			}
		}
		return result;
	}
	
	@Override
	protected FrameLayout GetViewToFragment() {
		Activity activity = getActivity();
		FrameLayout viewToFragment = null;
		if (activity != null) {
			viewToFragment = (FrameLayout) activity.findViewById(R.id.fragment_end_trip_container);
		}
		return viewToFragment;
	}
	@Override
	public void ToggleScreenMode() {
		ChangeScreenMode(!isFullscreenMode);
	}
	@Override
	public void ChangeScreenMode(boolean isFull) {
		// Acts only on a real change, so repeated calls with the same mode do nothing.
		if (isFull != isFullscreenMode) {
			isFullscreenMode = isFull;
			// Hides the strip when there is one, else the tab host; action-bar tabs are not
			// touched here.
			if (tabs != null) {
				if (isFull) {
					tabs.setVisibility(View.GONE);
				} else {
					tabs.setVisibility(View.VISIBLE);
				}
			} else {
				if (tabHost != null) {
					if (isFull) {
						tabHost.setVisibility(View.GONE);
					} else {
						tabHost.setVisibility(View.VISIBLE);
					}
				}
			}
			FragmentActivity activity = getActivity();
			if (activity != null) {
				// The activity is told of the new mode only when it implements
				// ScreenModeController.
				if (activity instanceof ScreenModeController) {
					((ScreenModeController)activity).ChangeScreenMode(isFullscreenMode);
				}
			}
		}
	}
}
