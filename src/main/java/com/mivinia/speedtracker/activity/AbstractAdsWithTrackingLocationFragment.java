/*
 * Base for tracking-location fragments that show an ad banner in the banner_view of their layout.
 * The banner is handled in one of two ways. When the fragment has a FRAGMENT_ID argument and its
 * parent is an AdsPagerController that accepts the banner, the pager holds it between onStart and
 * onPause; otherwise a host activity that is an AdsController shows or hides it. Status listening
 * is registered in onAttach, removed in onDetach and applied on each start.
 */
package com.mivinia.speedtracker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mivinia.speedtracker.AdsController;
import com.mivinia.speedtracker.AdsPagerController;
import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.entity.ApplicationStatus;

public abstract class AbstractAdsWithTrackingLocationFragment extends
		AbstractTrackingLocationFragment implements ApplicationStatus.OnApplicationStatusChangedListener {

	/**
	 * Marks a fragment with no pager slot, so the host activity handles its banner instead.
	 */
	protected static final int NO_ID = -1;
	protected static final String FRAGMENT_ID = "fragment_id";
	private ViewGroup bannerView;
	private int fragmentId;

	public AbstractAdsWithTrackingLocationFragment() {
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
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing argument and a missing bundle both give NO_ID.
			fragmentId = bundle.getInt(FRAGMENT_ID, NO_ID);
		} else {
			fragmentId = NO_ID;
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
		
		if (fragmentId != NO_ID && bannerView != null) {
			Fragment parent = getParentFragment();
			if (parent != null && parent instanceof AdsPagerController) {
				// If the pager refuses the banner, fragmentId drops to NO_ID. From then on this
				// instance uses the activity path, and onPause skips RemoveBannerView.
				if (!((AdsPagerController)parent).AddBannerView(fragmentId, bannerView)) {
					fragmentId = NO_ID;
				}
			}
		}
		{
			Activity activity = getActivity();
			if (activity == null || !(activity instanceof ApplicationStatus.ApplicationStatatusRegistrator)) {
				return;
			}
			// Applies the current status right away, so the banner matches it without waiting for
			// a change event.
			OnApplicationStatusChanged(((ApplicationStatus.ApplicationStatatusRegistrator)activity).IsApplicationFree());
		}
	}

	@Override
	public void onPause() {
		// Gives the banner slot back to the pager before pausing, matching the AddBannerView call
		// in onStart.
		if (fragmentId != NO_ID) {
			Fragment parent = getParentFragment();
			if (parent != null && parent instanceof AdsPagerController) {
				((AdsPagerController)parent).RemoveBannerView(fragmentId);
			}
		}
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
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
		if (bannerView != null) {
			// With a pager slot, only the visibility changes and the rest is left to the pager.
			// Without a slot, the activity also shows or hides the banner; outside the free
			// version it is GONE.
			if (fragmentId != NO_ID) {
				if (isFreeVersion) {
					bannerView.setVisibility(View.VISIBLE);
				} else {
					bannerView.setVisibility(View.GONE);
				}				
			} else {
				Activity activity = getActivity();
				if (activity != null && activity instanceof AdsController) {
					if (isFreeVersion) {
						bannerView.setVisibility(View.VISIBLE);
						((AdsController)activity).ShowBanner(bannerView);
					} else {
						bannerView.setVisibility(View.GONE);
						((AdsController)activity).HideBanner(bannerView);
					}
				}
			}
		}
	}	
}
