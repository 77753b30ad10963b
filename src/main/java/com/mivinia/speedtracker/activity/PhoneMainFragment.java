/*
 * Hosts the four main tabs in a pager and ties banner ads and analytics to the selected tab.
 * MainTabsAdapter builds each tab's page, and pages register their banners through AddBannerView
 * into a map of weak references keyed by tab index. On each page or tab selection, the tab is
 * logged with Analytics and its index is stored in currentVisibleFragmentPosition. The banner for
 * that index, if still alive and visible, is then handed to the AdsController activity.
 * Separately, from onAttach to onDetach the fragment listens to the activity's free status and
 * shows or hides the activity's banner_view to match.
 */
package com.mivinia.speedtracker.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mivinia.libs.analytics.Analytics;
import com.mivinia.speedtracker.AdsController;
import com.mivinia.speedtracker.AdsPagerController;
import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.entity.ApplicationStatus;
import com.mivinia.speedtracker.entity.Settings;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Tabs class
 * 1. Speedometer
 * 2. Map
 * 3. HUD
 * 4. trip computer
 */
public class PhoneMainFragment extends AbstractTabFragment implements ApplicationStatus.OnApplicationStatusChangedListener, AdsPagerController {

    /**
     * -2 matches no tab index, so AddBannerView shows nothing at once until a page or tab has been
     * selected.
     */
    private int currentVisibleFragmentPosition = -2;

    /**
     * Weak references let a banner view be collected along with its page. Keys are tab indexes.
     */
    private HashMap<Integer, WeakReference<ViewGroup>> banners = new HashMap<>(8);

	@Override
	protected void InitResources() {
		layoutId = R.layout.fragment_tabs;
		titlesArrayId = R.array.main_tab_titles;		
	}

	@Override
	protected TabsAdapter GetTabAdapter(String[] titles) {
		return new MainTabsAdapter(getChildFragmentManager(), titles);
	}

	@Override
	public boolean AddBannerView(int index, ViewGroup banner) {
        // True whenever the banner is non-null and the base class allows tabs, whether the call
        // registered or unregistered it.
        boolean result = false;
        // Only a visible banner is registered; an invisible one drops the registration for this tab.
        if (banner != null && CanShowTabsInFragment()){
            if (banner.getVisibility() == View.VISIBLE) {
                WeakReference<ViewGroup> reference = new WeakReference<>(banner);
                banners.put(index, reference);
                // A banner for the tab already on screen is shown at once rather than at the next
                // selection.
                if (currentVisibleFragmentPosition == index) {
                    ShowBunner(index);
                }
            } else {
                WeakReference<ViewGroup> reference = banners.get(index);
                if (reference != null){
                    banners.remove(index);
                }
            }
            result = true;
        }
        return result;
	}

	@Override
	public void RemoveBannerView(int index) {
        WeakReference<ViewGroup> reference = banners.get(index);
        if (reference != null){
            banners.remove(index);
            reference.clear();
        }
	}

    private void ShowBunner(int index){
        WeakReference<ViewGroup> reference = banners.get(index);
        if (reference != null) {
            ViewGroup banner = reference.get();
            // The reference may have been cleared, or the view hidden, since registration; either
            // way nothing is shown.
            if (banner != null && banner.getVisibility() == View.VISIBLE) {
                Activity activity = getActivity();
                if (activity != null && activity instanceof AdsController) {
                    ((AdsController)activity).ShowBanner(banner);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Activity activity = getActivity();
        if (activity != null && activity instanceof AdsController) {
            ((AdsController)activity).HideBanner();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Pager positions count from Integer.MAX_VALUE / 2 and wrap every 4 pages. Java's % keeps
        // the sign, hence the correction. Example: centre + 5 gives 1; centre - 1 gives -1,
        // corrected to 3.
        int normalizePosition = (position - (Integer.MAX_VALUE / 2)) % 4;
        if (normalizePosition < 0) {
            normalizePosition = 4 + normalizePosition;
        }
        selectPage(normalizePosition);
        // The stored index comes from GetCurrentTabIndex, not the normalized value. The banner is
        // shown before the base class handles the selection.
        currentVisibleFragmentPosition = GetCurrentTabIndex();
        ShowBunner(currentVisibleFragmentPosition);
        super.onPageSelected(position);
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Tab positions are already 0 to 3, so no normalization is needed.
        selectPage(tab.getPosition());
        currentVisibleFragmentPosition = GetCurrentTabIndex();
        ShowBunner(currentVisibleFragmentPosition);
        super.onTabSelected(tab, fragmentTransaction);
    }

    private void selectPage(int position){
        Settings settings = Settings.GetInstance(getActivity());
        boolean isPortrait = settings.IsPortraitOrientation();
        // The HUD tab logs only the page, with no orientation event. Any other position logs
        // nothing.
        switch (position) {
            case 0:
                Analytics.page(getActivity(), "SpeedometerViewController");
                Analytics.event("SpeedometerViewController", "Orientation", isPortrait? "Portrait" : "Landscape");
                break;
            case 1:
                Analytics.page(getActivity(), "MapViewController");
                Analytics.event("MapViewController", "Orientation", isPortrait? "Portrait" : "Landscape");
                break;
            case 2:
                Analytics.page(getActivity(), "HudViewController");
                break;
            case 3:
                Analytics.page(getActivity(), "TripViewController");
                Analytics.event("TripViewController", "Orientation", isPortrait? "Portrait" : "Landscape");
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Paired with unregistration in onDetach. onStart pushes the current status once, so the
        // banner matches before any change is reported.
        if (activity instanceof ApplicationStatus.ApplicationStatatusRegistrator) {
            ((ApplicationStatus.ApplicationStatatusRegistrator)activity).RegisterListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        if (activity != null && activity instanceof ApplicationStatus.ApplicationStatatusRegistrator) {
            boolean applicationFree = ((ApplicationStatus.ApplicationStatatusRegistrator)activity).IsApplicationFree();
            OnApplicationStatusChanged(applicationFree);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Activity activity = getActivity();
        if (activity != null && activity instanceof ApplicationStatus.ApplicationStatatusRegistrator) {
            ((ApplicationStatus.ApplicationStatatusRegistrator)activity).UnregisterListener(this);
        }
    }

    @Override
    public void OnApplicationStatusChanged(boolean isApplicationFree) {
        Activity activity = getActivity();
        if (activity != null && activity instanceof AdsController) {
            // This single banner_view is shown when the application is free and hidden otherwise,
            // apart from the per-tab banners in the map.
            ViewGroup banner =  (ViewGroup)activity.findViewById(R.id.banner_view);
            if (isApplicationFree) {
                ((AdsController)activity).ShowBanner(banner);
            } else {
                ((AdsController)activity).HideBanner(banner);
            }
        }
    }

    private static class MainTabsAdapter extends TabsAdapter {

		public MainTabsAdapter(FragmentManager fm, String[] titles) {
			super(fm, titles);
		}

		@Override
		protected Fragment CreateFragment(int realPosition) {
			Fragment fragment = null;
			switch (realPosition) {
				case 0:
					// Speedometer
					fragment = SpeedometerFragment.NewInstance(0);
					break;
				case 1:
					// Map
					fragment = PhoneMapFragment.NewInstance(1);
					break;
				case 2:
					// HUD
					fragment = PhoneHudFragment.NewInstance(2);
					break;
				case 3:
					// Trip computer
					fragment = PhoneTripComputerFragment.NewInstance(3);
					break;
			}
			return fragment;
		}
	}
}
