/*
 * Provides the disclaimer page as the fragment for the settings-dialog base class.
 */
package com.mivinia.speedtracker.activity;

import androidx.fragment.app.Fragment;

public class DisclaimerDialogMainFragment extends AbstractSettingsDialogMainFragment {

    @Override
    protected Fragment GetFragment() {
        return DisclaimerFragment.NewInstance();
    }
}
