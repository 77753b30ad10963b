package com.mivinia.speedtracker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mivinia.speedtracker.R;

public class RecordBlinkView extends ImageView
{
	/**
	 * Milliseconds.
	 */
	public static final int DEFAULT_BLINK_TIME = 800;

	private int imageRecordingId;
	private int imageWaitingId;

	private boolean isRecordingNow;

	public RecordBlinkView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		InitView(context);
	}

	public RecordBlinkView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		InitView(context);
	}

	private void InitView(Context context)
	{
		imageRecordingId = R.drawable.bottom_panel_light_on;
		imageWaitingId = R.drawable.bottom_panel_light_off;
		isRecordingNow = false;
		setImageResource(R.drawable.bottom_panel_light_off);
	}

	/**
	 * Show current state (recording or not) with some blink time in milliseconds.
	 *
	 * @param timeInMilliseconds - blink time
	 */
	public void blink(int timeInMilliseconds)
	{
		// Shows the image opposite to the current state, then posts a runnable that restores the
		// state's own image after timeInMilliseconds.
		if (isRecordingNow)
		{
			setImageResource(imageWaitingId);
			postDelayed(waitingBlink, timeInMilliseconds);
		}
		else
		{
			setImageResource(imageRecordingId);
			postDelayed(recordingBlink, timeInMilliseconds);
		}
	}

	/**
	 * Show current state (recording or not) with default blink time in milliseconds.
	 */
	public void blink()
	{
		blink(DEFAULT_BLINK_TIME);
	}

	/**
	 * Locking given state and does not change due to the time points.
	 * State would change only when was switched lock state.
	 *
	 * @param locking - locking state of current view
	 */
	public void LockOnState(boolean locking)
	{
		// Pending blink runnables are removed so a late one cannot overwrite the locked image.
		// Nothing happens when locking equals isRecordingNow.
		if (isRecordingNow != locking)
		{
			removeCallbacks(recordingBlink);
			removeCallbacks(waitingBlink);
			if (isRecordingNow)
			{
				setImageResource(imageWaitingId);
			}
			else
			{
				setImageResource(imageRecordingId);
			}
			isRecordingNow = locking;
		}
	}

	private Runnable recordingBlink = new Runnable()
	{
		@Override
		public void run()
		{
			setImageResource(imageWaitingId);
		}
	};

	private Runnable waitingBlink = new Runnable()
	{
		@Override
		public void run()
		{
			setImageResource(imageRecordingId);
		}
	};
}
