/*
 * Base for tracking-panel fragments whose layout may hold a banner_view, with a host activity that
 * is an AdsController showing or hiding the ad in it. Status listening is registered in onAttach
 * and removed in onDetach, and each start applies the activity's current status through
 * OnApplicationStatusChanged. Unlike the location variant, this class has no pager path and does
 * not set the banner's visibility itself.
 */
package com.mivinia.speedtracker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.mivinia.speedtracker.AdsController;
import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.entity.ApplicationStatus;

public abstract class AbstractAdsWithTrackingPanelFragment extends
		AbstractTrackingPanelFragment implements ApplicationStatus.OnApplicationStatusChangedListener {

	private ViewGroup bannerView;

	public AbstractAdsWithTrackingPanelFragment() {
		super();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after the view exists; bannerView stays null when the layout has no banner_view.
		if (getActivity() != null) {
			bannerView = (ViewGroup) getView()
					.findViewById(R.id.banner_view);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity != null && activity instanceof ApplicationStatus.ApplicationStatatusRegistrator) {
			((ApplicationStatus.ApplicationStatatusRegistrator)activity).RegisterListener(this);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Activity activity = getActivity();
		if (activity == null || !(activity instanceof ApplicationStatus.ApplicationStatatusRegistrator)) {
			return;
		}
		// Applies the current status at every start, so the banner matches it without waiting for
		// a change event.
		OnApplicationStatusChanged(((ApplicationStatus.ApplicationStatatusRegistrator)activity).IsApplicationFree());
	}
	
	@Override
	public void onDetach() {
		Activity activity = getActivity();
		if (activity != null && activity instanceof ApplicationStatus.ApplicationStatatusRegistrator) {
			((ApplicationStatus.ApplicationStatatusRegistrator)activity).UnregisterListener(this);
		}
		super.onDetach();
	}

	protected boolean HasBannerView() {
		return (bannerView != null);
	}

	@Override
	public void OnApplicationStatusChanged(boolean isFreeVersion) {
		// Nothing happens when there is no banner or the activity is not an AdsController. The
		// free version shows the banner; otherwise it is hidden.
		if (bannerView != null) {
			Activity activity = getActivity();
			if (activity != null && activity instanceof AdsController) {
				if (isFreeVersion) {
					((AdsController)activity).ShowBanner(bannerView);
				} else {
					((AdsController)activity).HideBanner(bannerView);
				}
			}
		}
	}
}
