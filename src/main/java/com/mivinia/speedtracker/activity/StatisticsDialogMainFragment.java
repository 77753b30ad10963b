/*
 * Supplies a new StatisticsFragment as the content of the inherited settings-dialog container.
 */
package com.mivinia.speedtracker.activity;

import androidx.fragment.app.Fragment;

public class StatisticsDialogMainFragment extends AbstractSettingsDialogMainFragment {

    @Override
    protected Fragment GetFragment() {
        return StatisticsFragment.NewInstance();
    }
}
