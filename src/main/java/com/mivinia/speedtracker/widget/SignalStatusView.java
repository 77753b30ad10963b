package com.mivinia.speedtracker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivinia.speedtracker.R;

/**
 * Class for usual drawing Signal Status view with rotation animation
 * when connected signal status is disabled.
 */
public class SignalStatusView extends RelativeLayout
{
	protected ImageView indicatorEnabled;
	protected ImageView indicatorDisabled;
	protected Animation animationDisabled;
	/**
	 * Starts as true so that changeStatus(false) in InitView passes the equality check and sets up
	 * the spinning disabled indicator.
	 */
	protected boolean isFixed = true;

	public SignalStatusView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		InitView(context);
	}


	public SignalStatusView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		InitView(context);
	}

	/**
	 * Inflating view from base xml layout and
	 * creating animation for disabled signal status.
	 *
	 * @param context the Context the view is running in, through which it can
	 *            access the current theme, resources, etc
	 */
	private void InitView(Context context)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.component_signal_status_view, this, true);
		indicatorEnabled = (ImageView)findViewById(R.id.gps_enabled);
		indicatorDisabled = (ImageView)findViewById(R.id.gps_disabled);

		// One full turn around the view centre every 1000 ms, at constant speed, repeating without
		// end.
		RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(1000);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.RESTART);
		this.animationDisabled = anim;

		changeStatus(false);
	}

	/**
	 * Changing signal status.
	 *
	 * @param enabled - enabled (true) / disabled (false)
	 */
	public void changeStatus(boolean enabled)
	{
		// Change image view then only status was changing (from enabled to disabled or from disabled to enabled)
		if (this.isFixed == enabled)
		{
			return;
		}

		// Calls with an unchanged status return above, so the animation is not restarted.
		this.isFixed = enabled;

		if (this.isFixed)
		{
			if (indicatorDisabled != null)
			{
				// Stops the spin when the signal returns. The visibility switch below shows
				// exactly one indicator.
				indicatorDisabled.clearAnimation();
			}
		}
		else
		{
			if (animationDisabled != null)
			{
				// Reset so the spin starts again from 0 degrees each time the signal is lost.
				animationDisabled.reset();
				indicatorDisabled.startAnimation(animationDisabled);
			}
		}

		indicatorEnabled.setVisibility(this.isFixed ? VISIBLE : GONE);
		indicatorDisabled.setVisibility(this.isFixed ? GONE : VISIBLE);

		invalidate();
	}
}
