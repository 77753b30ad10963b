/*
 * Settings dialog shell: it inflates a frame with an about button and a close button, sizes the
 * hosting activity's window, and puts the subclass's content fragment from GetFragment into a
 * child container. The content fragment is created only when the child manager holds none, so a
 * fragment restored after recreation is kept. A click either hands the about action to the
 * activity or finishes the activity.
 */
package com.mivinia.speedtracker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mivinia.libs.analytics.Analytics;
import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.entity.Settings;

public abstract class AbstractSettingsDialogMainFragment extends Fragment implements View.OnClickListener {
	
	public interface OnAboutApplicationClickListener {
		void OnAboutApplicationClick();
	}
	
	private Button aboutApp;
	private Button close;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings_dialog_main, container, false);

		aboutApp = (Button) view.findViewById(R.id.dialog_settings_about_app);
		aboutApp.setOnClickListener(this);
		close = (Button) view.findViewById(R.id.dialog_settings_close);
		close.setOnClickListener(this);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Activity ownerActivity = getActivity();
		// Width comes from the dialog_width dimension. Height wraps the content in portrait and
		// fills the screen otherwise, as read from Settings rather than from the current
		// configuration.
		SetFixedDialogSize(ownerActivity);
		
		FragmentManager fragmentManager = getChildFragmentManager();
		Fragment contentFragment = fragmentManager.findFragmentById(R.id.dialog_settings_content_container);
		// After recreation the child FragmentManager restores the previous content fragment
		// itself, and replacing it here would discard its restored state.
		if (contentFragment == null) {
			contentFragment = GetFragment();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.dialog_settings_content_container, contentFragment);
			// commitAllowingStateLoss goes through even if state was already saved, at the cost of
			// losing this change if the activity is then killed.
			fragmentTransaction.commitAllowingStateLoss();
		}
		
	}
	
	private void SetFixedDialogSize(final Activity ownerActivity) {
		if (ownerActivity != null) {
			final Window window = ownerActivity.getWindow();
			final LayoutParams layoutParams = new LayoutParams();
			// The current attributes are copied first so that only width and height change.
			layoutParams.copyFrom(window.getAttributes());
			layoutParams.width = ownerActivity.getResources().getDimensionPixelSize(R.dimen.dialog_width);
			if (Settings.GetInstance(ownerActivity).IsPortraitOrientation()) {
				layoutParams.height = LayoutParams.WRAP_CONTENT;
			} else {
				layoutParams.height = LayoutParams.MATCH_PARENT;
			}
			window.setAttributes(layoutParams);
		}
	}
	
	protected abstract Fragment GetFragment();

	@Override
	public void onClick(View view) {
		Activity activity = getActivity();
		if (activity != null) {
			// The about button defers to the activity when it implements the listener, after
			// logging an analytics page. Otherwise it closes the activity, as the close button and
			// any other view do.
			if (view.getId() == R.id.dialog_settings_about_app) {
				if (activity instanceof OnAboutApplicationClickListener) {
					Analytics.page(activity,"AboutViewController");
					((OnAboutApplicationClickListener) activity).OnAboutApplicationClick();
				} else {
					activity.finish();
				}
			} else {
				activity.finish();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
