/*
 * Supplies SettingsFragment as the dialog content and, when the dialog's fragment is destroyed,
 * records the current settings as analytics data.
 */
package com.mivinia.speedtracker.activity;

import androidx.fragment.app.Fragment;

import com.mivinia.libs.analytics.Analytics;
import com.mivinia.speedtracker.entity.Settings;

public class SettingsDialogMainFragment extends AbstractSettingsDialogMainFragment {
    @Override
    protected Fragment GetFragment() {
        return SettingsFragment.NewInstance();
    }

    @Override
    public void onDestroy() {
        // Sent before super.onDestroy while getActivity still returns the activity this code reads
        // from.
        sendAnalyticsData();

        super.onDestroy();
    }

    private void sendAnalyticsData() {
        // Sends a snapshot of each setting as it is when the dialog closes, not the changes made
        // in it.
        Settings settings = Settings.GetInstance(getActivity().getBaseContext());

        Analytics.data("Unit", settings.getSpeedUnit().name());
        Analytics.data("Orientation Portrait", settings.IsPortraitOrientation());
        Analytics.data("AutoStop", settings.IsEnableAutostopDetection());
        Analytics.data("Show Max and Avg", settings.isNeedShowMarks());
        Analytics.data("Max Speed Unit", settings.getMaxScaleValue());
        Analytics.data("Map Type", settings.GetMapMode());
    }
}
