/*
 * Shows a head-up display of the current speed, heading name and GPS signal status, laid out to be
 * read as a reflection. Location updates arrive in OnUpdateLocation, which feeds SetSpeed and
 * SetSideOfWorld. Unit changes arrive in RefresConverters, which retargets the SpeedConverter
 * built in InitConverters and relabels the unit views. onCreateView arranges the layout once
 * through movePositionView, and setMirror re-arranges it whenever isMirrored flips. Clicks on the
 * root view share the lastHUDClick timestamp: a double click toggles the mirror, and a lone click
 * toggles fullscreen after a delay.
 */
package com.mivinia.speedtracker.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.ScreenModeController;
import com.mivinia.speedtracker.entity.Settings;
import com.mivinia.speedtracker.entity.SpeedUnit;
import com.mivinia.speedtracker.tracking.RoutePointInformation;
import com.mivinia.speedtracker.ui.SignalStatusViewHUD;
import com.mivinia.speedtracker.util.SidesOfTheWorld;
import com.mivinia.speedtracker.util.SpeedConverter;

public class PhoneHudFragment extends AbstractAdsWithTrackingLocationFragment implements View.OnClickListener {

	/**
	 * Double-click interval (millis) on the HUD screen. A second click within it toggles the mirror,
	 * otherwise fullscreen mode is toggled after it elapses.
	 */
	private static final long DELAY_TO_ROTATE_HUD = 500; 
	/**
	 *	Left - right mirror orientation of layout.
	 */
	private static final String STATE_MIRROR_LAYOUT = "state_mirror_layout";
    /**
	 *	Custom font.
	 */
	private static final String FONT_NAME = "helveticaneuecyr-bold.otf";

	// Inner time data
	private long lastHUDClick = 0;
	/**
	 * Starts true, so the first layout built in onCreateView is the mirrored one.
	 */
	private boolean isMirrored = true;

	// Views
	private SignalStatusViewHUD statusView;
	private TextView sideOfTheWorldNameView;
	/**
	 * The M views are mirror copies of the heading name and the unit label. They stay null when
	 * the inflated layout lacks them, so every use either checks for null or catches the failure.
	 */
	private TextView sideOfTheWorldNameViewM;
	private TextView speedView;
	private TextView speedUnitView;
	private TextView speedUnitViewM;
	private RelativeLayout hudContainer;

	// Inner data
	private SpeedConverter speedConverter;

	/**
	 *	Toggles fullscreen mode after a single click.
	 */
	public Runnable fullscreen = new Runnable() {
		@Override
		public void run() {
			// Posted on hudContainer, so onClick can cancel it with removeCallbacks on the same
			// view.
			ToggleFullscreenMode();
		}
	};

    /**
     *	For orientation layout
     */
    private boolean partrait = false;

    /**
     *
     * @return fragment for tabs
     */
	public static Fragment NewInstance(int id) {
		PhoneHudFragment instance = new PhoneHudFragment();

		// Create fragment arguments
		Bundle arguments = new Bundle(2);		
		arguments.putInt("fragment_id", id);		
		instance.setArguments(arguments);
		
		return instance;
	}

	/**
	 *
	 * @return fragment without tabs
	 */
	public static Fragment NewInstance() {
		return new PhoneHudFragment();
	}

	public  PhoneHudFragment() {
        // Reads the orientation setting once per instance. Every later choice between rotation,
        // edge alignment and flip axis in this class branches on this value.
        this.partrait = Settings.GetInstance(getActivity()).IsPortraitOrientation();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Create root view for fragment
		View rootView = inflater.inflate(R.layout.fragment_hud, container, false);
		rootView.setOnClickListener(this);
        hudContainer = (RelativeLayout) rootView.findViewById(R.id.hud_content);

        // Init all views
        sideOfTheWorldNameView = (TextView) rootView.findViewById(R.id.side_of_the_world_name);
        speedView = (TextView) rootView.findViewById(R.id.hud_speed_value);
        speedView.setHorizontallyScrolling(false);
        speedUnitView = (TextView) rootView.findViewById(R.id.hud_speed_unit);
        statusView = (SignalStatusViewHUD) rootView.findViewById(R.id.signal_status);

        // For Horizontal orientation
        try {
            // findViewById returns null rather than throwing when the layout lacks an id, so these
            // fields can end up null.
            sideOfTheWorldNameViewM = (TextView) rootView.findViewById(R.id.side_of_the_world_name_mirror);
            speedUnitViewM = (TextView) rootView.findViewById(R.id.hud_speed_unit_mirror);
        } catch (Exception ex){
            // Do nothing
        }

        //for left-right layout
        movePositionView();

		return rootView;
	}

    private void movePositionView() {
        // Rotation depends only on orientation and is applied only here. setMirror re-runs the
        // alignment and flip steps when the mirror flag changes.
        rotateView(partrait);
        moveStatusView(isMirrored);
        moveOtherView(isMirrored);
    }

    /**
     * for vertical or horizontal layout
     */
    private void rotateView(boolean horizontal){
        // Only when the flag passed in (the portrait setting) is true are the three views turned
        // 90 degrees, each about its own pivot: the unit about its bottom-left corner, the heading
        // about its top-right corner and the speed about its centre. Zero duration with
        // setFillAfter holds the end state at once.
        if (horizontal) {
            RotateAnimation animation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);
            animation.setFillAfter(true);
            animation.setDuration(0);
            speedUnitView.startAnimation(animation);
            animation.cancel();

            animation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
            animation.setFillAfter(true);
            animation.setDuration(0);
            sideOfTheWorldNameView.startAnimation(animation);
            animation.cancel();

            animation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            animation.setFillAfter(true);
            animation.setDuration(0);
            speedView.startAnimation(animation);
            animation.cancel();
        }
    }

    /**
     * for left- right layout
     */
    private void moveStatusView(boolean reverse){
        // In portrait the status view swaps between the left and right edges; in landscape it
        // swaps between bottom and top. addRule with 0 clears a rule, so the opposite edge is
        // dropped and the view is never pinned to both.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)statusView.getLayoutParams();
        if (partrait){
            if (reverse){
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,1);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,1);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,0);
            }
        } else {
            if (reverse){
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,1);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,1);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
            }
        }
        statusView.setLayoutParams(layoutParams);
        statusView.setType(!partrait, reverse);
    }

    /**
     * Mirrors the HUD content (portrait) or the speed value (landscape).
     */
    private void moveOtherView(boolean reverse) {
        // Portrait mirrors the whole container left to right by scaling x to -1 about its centre.
        // Landscape flips only the speed value upside down by scaling y to -1, and showView
        // handles the copies. clearAnimation drops the held transform.
        if (partrait){
            if (reverse){
                ScaleAnimation animation = new ScaleAnimation(1, -1, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setFillAfter(true);
                animation.setDuration(0);
                hudContainer.startAnimation(animation);
                animation.cancel();
            } else {
                hudContainer.clearAnimation();
            }
        } else {
            if (reverse){
                ScaleAnimation animation = new ScaleAnimation(1, 1, 1, -1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setFillAfter(true);
                animation.setDuration(0);
                speedView.startAnimation(animation);
            } else {
                speedView.clearAnimation();
            }
            showView(reverse);
        }

    }

    /**
     * Shows or hides the mirrored side of the world name and speed unit
     */
    private void showView(boolean reverse){
        // If a mirror copy is null, the first dereference throws and lands in the catch, which
        // acts only when both copies exist. A hidden copy first loses its held flip; a shown copy
        // is flipped vertically like the speed value.
        try {
            if (!reverse){
                sideOfTheWorldNameViewM.clearAnimation();
                speedUnitViewM.clearAnimation();
            }
            sideOfTheWorldNameViewM.setVisibility(reverse? View.VISIBLE: View.GONE);
            speedUnitViewM.setVisibility(reverse? View.VISIBLE: View.GONE);
            if (reverse){
                ScaleAnimation animation = new ScaleAnimation(1, 1, 1, -1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setFillAfter(true);
                animation.setDuration(0);
                sideOfTheWorldNameViewM.startAnimation(animation);
                animation.cancel();
                animation = new ScaleAnimation(1, 1, 1, -1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setFillAfter(true);
                animation.setDuration(0);
                speedUnitViewM.startAnimation(animation);
                animation.cancel();
            }
        } catch (Exception ex){
            if (sideOfTheWorldNameViewM != null && speedUnitViewM != null) {
                sideOfTheWorldNameViewM.setVisibility(View.VISIBLE);
                speedUnitViewM.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Init all views
		Context context = getActivity();
		if (context != null) {
			// The asset font is applied only while attached to an activity; the mirror copies keep
			// their layout font.
			Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + FONT_NAME);
			sideOfTheWorldNameView.setTypeface(font);
			speedView.setTypeface(font);
			speedUnitView.setTypeface(font);
		}

		// Restore state if needed
		if (savedInstanceState != null) {
			// setMirror ignores an unchanged value, so only a saved false re-lays out the views
			// here.
			setMirror(savedInstanceState.getBoolean(STATE_MIRROR_LAYOUT, true));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void InitConverters(Context context) {
		// Init speed converter
		speedConverter = new SpeedConverter(context, settings.getSpeedUnit(), SpeedConverter.SpeedFormat.SHORT);
	}

	@Override
	protected boolean RefresConverters(Context context, SpeedUnit speedUnit) {
		// Speed converter
		speedConverter.ChangeUnit(context, speedUnit);
		// Update speed status
		SetSpeedUnit(speedUnit);
        return true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Save state for restore
		outState.putBoolean(STATE_MIRROR_LAYOUT, isMirrored);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void setMirror(boolean mirror) {
		// Rotation is not redone here because it depends only on orientation.
		if (isMirrored != mirror) {
			isMirrored = mirror;
            moveStatusView(isMirrored);
            moveOtherView(isMirrored);
		}
	}

	public void ToggleFullscreenMode() {
		// A parent fragment implementing ScreenModeController takes precedence over the activity.
		// When neither implements it, the click has no effect.
		Fragment parent = getParentFragment();
		if (parent != null && parent instanceof ScreenModeController) {
			((ScreenModeController)parent).ToggleScreenMode();
		} else {
			FragmentActivity activity = getActivity();
			if (activity != null && activity instanceof ScreenModeController) {
				((ScreenModeController)activity).ToggleScreenMode();
			}
		}
	}

	public void SetSideOfWorld(float bearing) {
		if (sideOfTheWorldNameView != null) {
			// The null checks cover calls made before onCreateView.
			sideOfTheWorldNameView.setText(SidesOfTheWorld.GetName(bearing));
		}

        if (sideOfTheWorldNameViewM != null) {
            sideOfTheWorldNameViewM.setText(SidesOfTheWorld.GetName(bearing));
        }
    }

	public void SetSpeed(double speedInMeterPerSecond) {
		if (speedView != null) {
			// %.0f rounds half up to a whole number, so 27.5 shows as 28 and 27.4 as 27. The
			// converter must already exist from InitConverters.
			speedView.setText(String.format("%.0f", speedConverter.ConvertToValue(speedInMeterPerSecond)));
		}
	}

	public void SetSpeedUnit(SpeedUnit speedUnit) {
		if (speedUnitView != null) {
			speedUnitView.setText(SpeedUnit.GetName(speedUnit));
		}
        if (speedUnitViewM != null) {
            speedUnitViewM.setText(SpeedUnit.GetName(speedUnit));
        }
	}

	@Override
	public void ChangeSignalStatus(boolean isFixed) {
		if (statusView != null) {
			statusView.ChangeStatus(isFixed);
		}
	}

	@Override
	public void OnUpdateLocation(final RoutePointInformation routePoint) {
		if (routePoint != null) {
			SetSpeed(routePoint.GetSpeed());
			SetSideOfWorld(routePoint.GetBearing());
		} else {
			SetSpeed(0);
			SetSideOfWorld(0);
		}
	}

	@Override
	public void onClick(View v) {
		// Example: clicks at 1000 and 1300 ms are 300 ms apart, under 500. The pending fullscreen
		// toggle is removed, the mirror flips, and the reset to 0 makes a third click start
		// afresh. A lone click at 1000 ms posts the toggle, which runs at 1500 ms.
		if ((System.currentTimeMillis() - lastHUDClick) < DELAY_TO_ROTATE_HUD) {
			hudContainer.removeCallbacks(fullscreen);
			setMirror(!isMirrored);
			lastHUDClick = 0;
		} else {
			lastHUDClick = System.currentTimeMillis();
			hudContainer.postDelayed(fullscreen, DELAY_TO_ROTATE_HUD); 
		}
	}

}
