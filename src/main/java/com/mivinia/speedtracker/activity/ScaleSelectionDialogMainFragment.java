/*
 * Supplies a fresh ScaleSelectionFragment as the content of the inherited settings dialog.
 */
package com.mivinia.speedtracker.activity;

import androidx.fragment.app.Fragment;

public class ScaleSelectionDialogMainFragment extends
		AbstractSettingsDialogMainFragment {

	@Override
	protected Fragment GetFragment() {
		return ScaleSelectionFragment.NewInstance();
	}
}
