/*
 * Displays a signal-fix indicator: one image while fixed, and a second image spinning continuously
 * while not fixed. ChangeStatus switches between the two states, and the fields are protected so a
 * subclass can swap the images or the animation and re-apply the current state.
 */
package com.mivinia.speedtracker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivinia.speedtracker.R;

public class SignalStatusView extends RelativeLayout {
    protected Animation animationDisabled;
    protected ImageView indicatorEnabled;
    protected ImageView indicatorDisabled;
    /**
     * Starts true so the ChangeStatus(false) call in InitView passes its change check and actually
     * shows the spinning indicator.
     */
    protected boolean isFixed = true;

    public SignalStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitView(context);
    }

    public SignalStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InitView(context);
    }

    private void InitView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.component_signal_status_view, this, true);

        indicatorEnabled = (ImageView) findViewById(R.id.gps_enabled);
        indicatorDisabled = (ImageView) findViewById(R.id.gps_disabled);

        // One full turn per second around the image center, at constant speed, restarting forever.
        animationDisabled = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationDisabled.setDuration(1000);
        animationDisabled.setInterpolator(new LinearInterpolator());
        animationDisabled.setRepeatCount(Animation.INFINITE);
        animationDisabled.setRepeatMode(Animation.RESTART);
        ChangeStatus(false);
    }

    public void ChangeStatus(boolean fixed) {
        // A call with the current state does nothing, so repeated calls do not restart the spin.
        if (isFixed != fixed) {
            isFixed = fixed;
            if (isFixed) {
                if (indicatorDisabled != null) indicatorDisabled.clearAnimation();
            } else {
                if (animationDisabled != null) {
                    // Reset rewinds the animation so each loss of fix starts the spin again from 0
                    // degrees.
                    animationDisabled.reset();
                    indicatorDisabled.startAnimation(animationDisabled);
                }
            }
            indicatorEnabled.setVisibility(fixed ? View.VISIBLE : View.GONE);
            indicatorDisabled.setVisibility(fixed ? View.GONE : View.VISIBLE);
            invalidate();
        }
    }
}
