package com.mivinia.speedtracker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.mivinia.speedtracker.R;

/**
 * Status view whose icons and spin direction are chosen by setType for landscape and mirrored
 * layouts.
 */
public class SignalStatusViewHUD extends SignalStatusView {

    public SignalStatusViewHUD(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignalStatusViewHUD(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Sets the icon (GPS on/off) type for the view.
     *
     * @param landscape          <code>true</code> for the landscape icon set,
     *                           <code>false</code> otherwise.
     * @param mirror             <code>true</code> for the mirrored icon set,
     *                           <code>false</code> otherwise.
     */
    public void setType(boolean landscape, boolean mirror) {
        // Clear whatever animation is currently playing
        indicatorDisabled.clearAnimation();

        // If the icons are mirrored
        if (mirror) {
            // If landscape
            if (landscape) {
                // Set the icons to the appropriate images
                indicatorEnabled.setImageResource(R.drawable.ic_gps_enabled1);
                // The disabled icon depends only on mirror. ic_gps_enabled1 is shared by mirrored
                // landscape and plain portrait.
                indicatorDisabled.setImageResource(R.drawable.ic_gps_disabled_mirror);
            // Else not landscape
            } else {
                // Set the icons to the appropriate images
                indicatorEnabled.setImageResource(R.drawable.ic_gps_enabled_mirror);
                indicatorDisabled.setImageResource(R.drawable.ic_gps_disabled_mirror);
            }

            // Create the indicator icon rotation animation, turning the opposite way
            animationDisabled = new RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Else the icons are not mirrored
        } else {
            // If landscape
            if (landscape) {
                // Set the icons to the appropriate images
                indicatorEnabled.setImageResource(R.drawable.ic_gps_enabled);
                indicatorDisabled.setImageResource(R.drawable.ic_gps_disabled);
            // Else not landscape
            } else {
                // Set the icons to the appropriate images
                indicatorEnabled.setImageResource(R.drawable.ic_gps_enabled1);
                indicatorDisabled.setImageResource(R.drawable.ic_gps_disabled);
            }

            // Create the indicator icon rotation animation
            animationDisabled = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }

        // This matches the base class spinner: one linear turn per second, repeated without end.
        // The old animation was already cleared from the icon before being replaced.
        animationDisabled.setDuration(1000);
        animationDisabled.setInterpolator(new LinearInterpolator());
        animationDisabled.setRepeatCount(Animation.INFINITE);
        animationDisabled.setRepeatMode(Animation.RESTART);

        // Ensure the view reflects the change for the active / inactive status
        reestablishStatus();
    }


    /**
     * (Re)Establishes the status of the status view.  This method does not allow the status of the
     * view to be changed, but instead forces the view to update itself based on the current status.
     */
    private void reestablishStatus() {
        // If GPS is active (fixed)
        if (isFixed) {
            // If the disabled indicator icon is valid, clear its animation
            if (indicatorDisabled != null)
                indicatorDisabled.clearAnimation();
        // Else if GPS isn't active (not fixed)
        } else {
            // If the indicator icon rotation animation is valid
            if (animationDisabled != null) {
                // Stop the active indicator icon rotation animation and start a new one
                animationDisabled.reset();
                // Unlike ChangeStatus, this does not skip an unchanged status. The newly built
                // animation is started on the icon even when isFixed stays the same.
                indicatorDisabled.startAnimation(animationDisabled);
            }
        }

        // Set the visibility of the respective status icons, based on the activity
        indicatorEnabled.setVisibility(isFixed ? View.VISIBLE : View.GONE);
        indicatorDisabled.setVisibility(isFixed ? View.GONE : View.VISIBLE);

        // Properly display the view
        invalidate();
    }
}
