/*
 * Shows the about screen: the application name with its version, a set of action rows, and the
 * privacy policy text. Taps on the rows go through onClick to the hosting activity when it
 * implements OnAboutActionSelectedListener, so the activity decides what each action opens.
 * Tapping the policy text instead opens its link directly with ACTION_VIEW. The privacy row is
 * visible only in the free version, and only when an ads consent object exists and its popup is
 * available.
 */
package com.mivinia.speedtracker.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.SpeedtrackerApplication;
import com.mivinia.speedtracker.entity.ApplicationStatus;

public class AboutFragment extends Fragment implements View.OnClickListener {

	public interface OnAboutActionSelectedListener {
		public void OnLookAtDisclaimer();

		public void OnContactUs(String application_version_name);

		public void OnLookAtPrivacy();

		public void OnWatchTutorial();

		public void OnFollowOnTwitter();

		public void OnLikeApplicationOnFacebook();

		public void OnRateApplication();
	}

	public static final AboutFragment NewInstance() {
		return new AboutFragment();
	}

	public AboutFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_about, container, false);
		v.findViewById(R.id.about_watch_video_tutorial).setOnClickListener(this);
		v.findViewById(R.id.about_facebook).setOnClickListener(this);
		v.findViewById(R.id.about_twitter).setOnClickListener(this);
		v.findViewById(R.id.about_contact_us).setOnClickListener(this);

		View privacy = v.findViewById(R.id.about_privacy);
		privacy.setOnClickListener(this);
		// When the conditions fail, the row is made INVISIBLE rather than GONE, so it still takes
		// up its space in the layout.
		if (ApplicationStatus.IsFreeVersion() && SpeedtrackerApplication.adsConsent != null && SpeedtrackerApplication.adsConsent.adsConsentPopupAvailable()) {
			privacy.setVisibility(View.VISIBLE);
		} else {
			privacy.setVisibility(View.INVISIBLE);
		}
		
		final String format = getString(R.string.about_app_name_format);
		TextView appName = (TextView) v
				.findViewById(R.id.about_application_name);
		// The version name is formatted into the title; it is an empty string when the version
		// cannot be read.
		appName.setText(String.format(format, GetApplicationVersionName()));

		TextView disclaimer = (TextView) v.findViewById(R.id.about_disclaimer);
		disclaimer.setText(Html.fromHtml(getString(R.string.privacy_policy)));
		// The policy text gets its own listener, which opens the policy link in whichever app
		// handles that URI.
		disclaimer.setOnClickListener(clickedView -> openPrivacyPolicyLink());

		return v;
	}

	@Override
	public void onClick(View v) {
		Activity activity = getActivity();
		// Callbacks are dropped when the fragment is detached or the host does not implement the
		// listener.
		if (activity != null
				&& activity instanceof OnAboutActionSelectedListener) {
			switch (v.getId()) {
			case R.id.about_disclaimer:
				((OnAboutActionSelectedListener) activity).OnLookAtDisclaimer();
				break;
			case R.id.about_contact_us:
				((OnAboutActionSelectedListener) activity)
						.OnContactUs(GetApplicationVersionName());
				break;
			case R.id.about_watch_video_tutorial:
				((OnAboutActionSelectedListener) activity).OnWatchTutorial();
				break;
			case R.id.about_facebook:
				((OnAboutActionSelectedListener) activity)
						.OnLikeApplicationOnFacebook();
				break;
			case R.id.about_twitter:
				((OnAboutActionSelectedListener) activity).OnFollowOnTwitter();
				break;
			case R.id.about_privacy:
				((OnAboutActionSelectedListener) activity).OnLookAtPrivacy();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns the installed package's versionName, or an empty string when the fragment is
	 * detached or the package lookup fails.
	 */
	private String GetApplicationVersionName() {
		try {
			Activity activity = getActivity();
			if (activity != null) {
				return activity.getPackageManager().getPackageInfo(
						activity.getPackageName(), 0).versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "";
	}

	private void openPrivacyPolicyLink() {
		String url = getString(R.string.privacy_policy_link);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}
}
