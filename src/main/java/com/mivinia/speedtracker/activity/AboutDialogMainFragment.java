/*
 * Supplies AboutFragment as the content of the abstract settings dialog base.
 */
package com.mivinia.speedtracker.activity;

import androidx.fragment.app.Fragment;

public class AboutDialogMainFragment extends AbstractSettingsDialogMainFragment {

	@Override
	protected Fragment GetFragment() {
		return AboutFragment.NewInstance();
	}
}
