/*
 * Drives a two-tab main screen: the adapter builds the dashboard for position 0 and the phone HUD
 * for position 1. Both pager swipes and action-bar tab clicks pass through selectPage, which logs
 * the shown page to analytics before the base class handles the change.
 */
package com.mivinia.speedtracker.activity;

import android.app.ActionBar;
import android.app.FragmentTransaction;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mivinia.libs.analytics.Analytics;
import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.entity.Settings;

public class TabletMainFragment extends AbstractTabFragment {

    private static class MainTabsAdapter extends TabsAdapter {

        public MainTabsAdapter(FragmentManager fm, String[] titles) {
            super(fm, titles);
        }

        @Override
        protected Fragment CreateFragment(int position) {
            // Positions other than 0 and 1 have no page and return null.
            switch (position) {
                case 0: return DashboardFragment.NewInstance();
                case 1: return PhoneHudFragment.NewInstance();
                default: return null;
            }
        }
    }

    public TabletMainFragment() {
        super();
    }

    @Override
    protected void InitResources() {
        layoutId = R.layout.fragment_tabs;
        titlesArrayId = R.array.main_tab_titles;
    }

    @Override
    protected AbstractTabFragment.TabsAdapter GetTabAdapter(String[] titles) {
        return new MainTabsAdapter(getChildFragmentManager(), titles);
    }

    @Override
    public void onPageSelected(int position) {
        // Folds a page position to its tab, 0 or 1, for analytics: START_POSITION gives 0 and
        // START_POSITION + 1 gives 1.
        int selectPosition = Math.floorMod(position - TabsAdapter.START_POSITION, 2);
        if(selectPosition > 0) {
            selectPosition = 1;
        }

        // For example, START_POSITION + 3 folds to 1 and is logged as the HUD page.
        selectPage(selectPosition);

        super.onPageSelected(position);
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        selectPage(tab.getPosition());

        super.onTabSelected(tab, ft);
    }

    private void selectPage(int position) {

        // Read on every selection so the reported orientation follows the current setting.
        boolean isPortrait = Settings.GetInstance(getActivity()).IsPortraitOrientation();

        switch (position) {

            case 0:
                // Only the dashboard also records an orientation event; positions other than 0 and
                // 1 log nothing.
                Analytics.page(getActivity(), "DashboardController");
                Analytics.event("DashboardController", "Orientation", isPortrait ? "Portrait" : "Landscape");
                break;

            case 1:
                Analytics.page(getActivity(), "HudViewController");
                break;
        }
    }
}
