package com.mivinia.speedtracker.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.mivinia.speedtracker.R;

/**
 * Class used to show digit in odometer view form.
 */

public class OdometerDigit extends View
{
	/**
	 * Preferred aspect ratio of the digit view.
	 */
	public static final float IDEAL_ASPECT_RATIO = 1.2894F;

	/**
	 * Interface definition for a callback to be invoked when digit was changed during animation.
	 */
	interface OnDigitChangedListener
	{
		/**
		 * Called each time when digit was changed during animation process.
		 * @param digit - current OdometerDigit which was changed
		 * @param increase - indicator which displays direction of changing. If "true" digit was increased, if "false" digit was decreased
		 */
		void OnNumericStepChanged(OdometerDigit digit, boolean increase);
	}

	/**
	 * Determines using of digit 0 at original image as at first as at last rank
	 */
	private int unusedRankImage;
	/**
	 * Containing ids of digit's (from 0 to 9) images, which will be used as bitmaps for changing digits
	 */
	private int[] digitImages;
	/**
	 * Size in pixels from the last onSizeChanged. mHeight is volatile because the animation thread
	 * also reads it when the height was 0 at start.
	 */
	private float mWidth;
	private volatile float mHeight;

	/**
	 * Listener variable which will be called during digit's change.
	 */
	private volatile OnDigitChangedListener listener;
	/**
	 * Containing current bitmap of digit.
	 */
	private Bitmap digitBitmapCenter;
	/**
	 * Containing current bitmap of digit above central digit (but not visible because of borders of current visible area).
	 * Will be used during changing digit's value for smooth slide above.
	 */
	private Bitmap digitBitmapAbove;
	/**
	 * Containing current bitmap of digit under central digit (but not visible because of borders of current visible area).
	 * Will be used during changing digit's value for smooth slide.
	 */
	private Bitmap digitBitmapBelow;
	/**
	 * This object is given to the BitMapFactory if present.
	 */
	private BitmapFactory.Options options;
	/**
	 * Present resources object.
	 */
	private Resources resources;

	/**
	 * Number of current positive digit which bitmap is shown.
	 */
	private volatile int mCurrentDigit;
	/**
	 * Additional padding for displaying image on horizontal area.
	 */
	private int textPaddingHorizontal;
	/**
	 * Additional padding for image, for example top padding here offsets image on given size.
	 */
	private int textPaddingVertical;
	/**
	 * Border where current visible image will be placed.
	 */
	private Rect rectCurrentDigit;

	/**
	 * Chosen from the layout attributes and read by initView to pick the image set, so it must be
	 * set before initView runs.
	 */
	private Type type = Type.DEFAULT;
	/**
	 * The current or most recent animation thread. startAnimation stops a running one before
	 * replacing it.
	 */
	private DigitChangeAnimation animation;

	/**
	 * Creating OdometerDigit object.
	 */
	public OdometerDigit(Context context)
	{
		super(context);

		// readAttributes must come first because initView chooses its images by type.
		readAttributes(context, null);
		initView(context);
	}

	/**
	 * Creating OdometerDigit object. All additional attributes was defined at correspond xml layout.
	 */
	public OdometerDigit(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		readAttributes(context, attrs);
		initView(context);
	}

	/**
	 * Creating OdometerDigit object. All additional attributes was defined at correspond xml layout.
	 */
	public OdometerDigit(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		readAttributes(context, attrs);
		initView(context);
	}

	/**
	 * Gets attributes from xml for creating OdometerDigitWear view.
	 */
	private void readAttributes(Context context, AttributeSet attrs)
	{
		// In the layout editor or without attributes, the default look and zero paddings are used.
		if (attrs != null && !isInEditMode())
		{
			final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.OdometerDigitWear);

			// Attribute indices within R.styleable.OdometerDigitWear
			type = Type.Convert(styledAttrs.getInt(5, -1));
			textPaddingVertical = styledAttrs.getDimensionPixelSize(3, 0);
			textPaddingHorizontal = styledAttrs.getDimensionPixelSize(2, 0);

			styledAttrs.recycle();
		}
		else
		{
			type = Type.DEFAULT;
			textPaddingVertical = 0;
			textPaddingHorizontal = 0;
		}
	}

	/**
	 * Initializing view's data.
	 */
	private void initView(Context context)
	{
		resources = context.getResources();

		// unusedRankImage is a separate zero picture shown while this rank is not in use. For
		// DEFAULT it comes from a different image set than digitImages.
		switch (type)
		{
			case HIGHLIGHT:
				unusedRankImage = R.drawable.odometer_digit_red_0;
				digitImages = new int[]{
					R.drawable.odometer_digit_red_0,
					R.drawable.odometer_digit_red_1,
					R.drawable.odometer_digit_red_2,
					R.drawable.odometer_digit_red_3,
					R.drawable.odometer_digit_red_4,
					R.drawable.odometer_digit_red_5,
					R.drawable.odometer_digit_red_6,
					R.drawable.odometer_digit_red_7,
					R.drawable.odometer_digit_red_8,
					R.drawable.odometer_digit_red_9
				};
				break;
			case DEFAULT:
				unusedRankImage = R.drawable.odometer_digit_grey_0;
				digitImages = new int[]{
					R.drawable.odometer_digit_normal_0,
					R.drawable.odometer_digit_normal_1,
					R.drawable.odometer_digit_normal_2,
					R.drawable.odometer_digit_normal_3,
					R.drawable.odometer_digit_normal_4,
					R.drawable.odometer_digit_normal_5,
					R.drawable.odometer_digit_normal_6,
					R.drawable.odometer_digit_normal_7,
					R.drawable.odometer_digit_normal_8,
					R.drawable.odometer_digit_normal_9
				};
				break;
		}

		// options is still null here, so sampling is set up only later, in onSizeChanged.
		markAsUnusedRank();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		mWidth = w;
		mHeight = h;

		// Sets correspond width image size and border where image will be shown.
		options = new BitmapFactory.Options();
		// Decodes only the bounds, to learn the image width without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, unusedRankImage, options);
		options.inJustDecodeBounds = false; // Cancel opts

		// Ratio of image width to view width. For example, a 400 px image in a 100 px view gives
		// 4.0, so it is sampled by 4.
		double actualizedScaleFactor = options.outWidth / mWidth; // Coef - reverse of originalScaleFactor (or reduce factor)
		// Each threshold sits just below its power of two, so a ratio of 3.9 is still reduced by
		// 4.
		if (actualizedScaleFactor > 7.8) // Reduce 8
		{
			options.inSampleSize = 8;
		}
		else if (actualizedScaleFactor > 3.8) // Reduce by 4
		{
			options.inSampleSize = 4;
		}
		else if (actualizedScaleFactor > 1.8) // Reduce by 2
		{
			options.inSampleSize = 2;
		}
		else
		{
			options.inSampleSize = 1;
		}

		// Inset by the paddings on each side. Animation shifts only top and bottom; left and right
		// stay fixed.
		rectCurrentDigit = new Rect(
			0 + textPaddingHorizontal,
			0 + textPaddingVertical,
			w - textPaddingHorizontal,
			h - textPaddingVertical);
	}

	/**
	 * Drawing digit image on view.
	 */
	@Override
	protected synchronized void onDraw(Canvas canvas)
	{
		// The rect is shifted up one height, back, down and back again, so it ends where it
		// started and offsets from the animation survive between frames.
		super.onDraw(canvas);

		// Drawing image which will be above current border of visible view (each displayed digit has real size higher than visible zone).
		rectCurrentDigit.top -= mHeight;
		rectCurrentDigit.bottom -= mHeight;
		if (digitBitmapAbove != null && !digitBitmapAbove.isRecycled())
		{
			canvas.drawBitmap(digitBitmapAbove, null, rectCurrentDigit, null);
		}

		// Drawing current (central) image
		rectCurrentDigit.top += mHeight;
		rectCurrentDigit.bottom += mHeight;
		if (digitBitmapCenter != null && !digitBitmapCenter.isRecycled())
		{
			canvas.drawBitmap(digitBitmapCenter, null, rectCurrentDigit, null);
		}

		// Drawing digit under central digit
		if (digitBitmapBelow != null && !digitBitmapBelow.isRecycled())
		{
			// The downward shift is applied only when this bitmap is drawn, and it is undone right
			// after.
			rectCurrentDigit.top += mHeight;
			rectCurrentDigit.bottom += mHeight;
			canvas.drawBitmap(digitBitmapBelow, null, rectCurrentDigit, null);
			rectCurrentDigit.top -= mHeight;
			rectCurrentDigit.bottom -= mHeight;
		}
	}

	/**
	 * This method changes visible zone border for digit's bitmap above and below current (central) digit,
	 * to replace current digit through animated method.
	 *
	 * @param value - offset for changing current image
	 */
	private void changePosition(int value)
	{
		// Offsets accumulate until resetPosition. A positive value moves the images down, bringing
		// the above (next) digit into view.
		if (rectCurrentDigit != null)
		{
			rectCurrentDigit.top += value;
			rectCurrentDigit.bottom += value;
		}
	}

	/**
	 * Resets image position to the initial state (if current digit image was replaced according changePosition method).
	 */
	private void resetPosition()
	{
		if (rectCurrentDigit != null)
		{
			rectCurrentDigit.top = 0 + textPaddingVertical;
			// bottom is rebuilt from mHeight rather than from the rect, so any accumulated offset
			// is dropped.
			rectCurrentDigit.bottom = (int)(mHeight - textPaddingVertical);
		}
	}

	/**
	 * Reset digit's view as bitmap "0" image without animation even if digit already was assigned
	 */
	public void markAsUnusedRank()
	{
		// Loads digits 0, 1 and 9 into the centre, above and below slots. The centre image is then
		// replaced by the unused-rank picture.
		setCurrentDigit(0, false);
		resetPosition();

		recycleBitmap(digitBitmapCenter);
		digitBitmapCenter = BitmapFactory.decodeResource(resources, unusedRankImage, options);

		postInvalidate();
	}

	/**
	 * Change image displayed as below
	 */
	private void changeBelowImage()
	{
		recycleBitmap(digitBitmapBelow);
		// Puts the unused-rank picture in the below slot. When decreasing, that slot is the one
		// that slides into view.
		digitBitmapBelow = BitmapFactory.decodeResource(resources, unusedRankImage, options);
	}

	/**
	 * Getting current number of visible digit.
	 *
	 * @return - number of digit which current image is shown
	 */
	public int getCurrentDigit()
	{
		return mCurrentDigit;
	}

	/**
	 * Calling recycle method of specified bitmap.
	 */
	private void recycleBitmap(Bitmap bitmap)
	{
		if (bitmap != null) { bitmap.recycle(); }
	}

	/**
	 * Setting appropriate image (above, center, below) for current digit from resources.
	 *
	 * @param currentDigit - value for set up
	 * @param invalidate - specifies that current view should redraw on canvas
	 */
	private void setCurrentDigit(int currentDigit, boolean invalidate)
	{
		// Above holds the next digit and below the previous one. For example, 0 gives 1 above and
		// 9 below.
		mCurrentDigit = validateValue(currentDigit);

		recycleBitmap(digitBitmapAbove);
		digitBitmapAbove = BitmapFactory.decodeResource(resources, digitImages[validateValue(mCurrentDigit + 1)], options);

		recycleBitmap(digitBitmapCenter);
		digitBitmapCenter = BitmapFactory.decodeResource(resources, digitImages[mCurrentDigit], options);

		recycleBitmap(digitBitmapBelow);
		digitBitmapBelow = BitmapFactory.decodeResource(resources, digitImages[validateValue(mCurrentDigit - 1)], options);

		if (invalidate) { invalidate(); }
	}

	/**
	 * Replace used bitmaps for appropriate resource in respect of current digit.
	 * Digits (from 0 to 9) circular with each other: at begin (left border) of visible view "0" placed, at last (right border) "9" placed.
	 *
	 * @param increase - "true" if digit will be increased, "false" if digit will be decreased
	 */
	private void StopMove(boolean increase)
	{
		// Rotates the three bitmaps instead of decoding all of them again. Only the bitmap leaving
		// the window is recycled, and only the new far one is decoded.
		if (increase)
		{
			// Wraps after the increment, so 9 becomes 10 and then 0.
			mCurrentDigit = validateValue(++mCurrentDigit);

			recycleBitmap(digitBitmapBelow);
			digitBitmapBelow = digitBitmapCenter;
			digitBitmapCenter = digitBitmapAbove;
			digitBitmapAbove = BitmapFactory.decodeResource(resources, digitImages[validateValue(mCurrentDigit + 1)], options);
		}
		else
		{
			mCurrentDigit = validateValue(--mCurrentDigit);

			recycleBitmap(digitBitmapAbove);
			digitBitmapAbove = digitBitmapCenter;
			digitBitmapCenter = digitBitmapBelow;
			digitBitmapBelow = BitmapFactory.decodeResource(resources, digitImages[validateValue(mCurrentDigit - 1)], options);
		}
	}

	/**
	 * Move digits from for increase or decrease.
	 *
	 * @param increase - "true" if digit will be increased, "false" if digit will be decreased
	 * @param offsetDigit - offset digit in pixels
	 */
	private void MoveDigit(boolean increase, int offsetDigit)
	{
		if (increase)
		{
			changePosition(offsetDigit);
		}
		else
		{
			changePosition(-offsetDigit);
		}
	}

	/**
	 * Setting value of digit without animation.
	 *
	 * @param value - specifies current digit for replacing bitmap images
	 */
	public void setDigit(int value)
	{
		setCurrentDigit(value, true);
	}

	/**
	 * Change digit with animation.
	 *
	 * @param increase - "true" if digit will be increased (for example 5 -> 6), "false" if digit will be decreased (for example 6 -> 5)
	 * @param tensDigit - number of whole turns (tens of steps) to roll
	 * @param unitsDigit - number of single steps to roll
	 */
	public void changeDigit(boolean increase, int tensDigit, int unitsDigit)
	{
		startAnimation(increase, tensDigit, unitsDigit, false);
	}

	/**
	 * Roll digit by one step with animation.
	 *
	 * @param increase - "true" if digit will be increased (for example 5 -> 6), "false" if digit will be decreased (for example 6 -> 5)
	 * @param changeUnUsedStart - should change image when not used digit become used
	 */
	public void roll(boolean increase, boolean changeUnUsedStart)
	{
		startAnimation(increase, 0, 1, changeUnUsedStart);
	}

	/**
	 * Starting digits's animation.
	 *
	 * @param increase - "true" if digit will be increased (for example 5 -> 6), "false" if digit will be decreased (for example 6 -> 5)
	 * @param tensDigit - number of whole turns (tens of steps) to roll
	 * @param unitsDigit - number of single steps to roll
	 * @param changeUnUsedStart - should change image when not used digit become used
	 */
	private synchronized void startAnimation(boolean increase, int tensDigit, int unitsDigit, boolean changeUnUsedStart)
	{
		// Jumps a running animation to its end digit and fires its notifications first, because
		// the new animation computes its end digit from mCurrentDigit.
		stopAnimation();
		// getHeight() may be 0 before layout; in that case run falls back to mHeight.
		this.animation = new DigitChangeAnimation(increase, tensDigit, unitsDigit, getHeight(), changeUnUsedStart);
		animation.start();
	}

	/**
	 * Stopping animation in batch mode and drawing method.
	 */
	private void stopAnimation()
	{
		if (animation != null && animation.IsRunning())
		{
			animation.Stop();
			// Captured before mCurrentDigit changes, because the notification count is computed
			// from the starting digit.
			int oldValue = mCurrentDigit;
			mCurrentDigit = animation.GetEndDigit();
			setCurrentDigit(mCurrentDigit, false);
			animation.CallAllNumericStepChanged(oldValue);
			resetPosition();
			postInvalidate();
		}
	}

	/**
	 * Registers a callback to be invoked when digit was changed during animation.
	 *
	 * @param newListener - listener variable which will be called during digit's change
	 */
	public void setOnDigitChangedListener(OnDigitChangedListener newListener)
	{
		this.listener = newListener;
	}

	/**
	 * Verify validation of transferred value for digit (number from 0 to 9).
	 * If passed value out of this boundary corrects it.
	 *
	 * @param value - current value for validation
	 * @return the same value if it has allowed boundary (from 0 to 9), otherwise corrected value will be returned
	 */
	private int validateValue(int value)
	{
		// Wraps to the opposite end instead of clamping. -1 gives 9 and 10 gives 0, and likewise
		// any value above 9 gives 0 (15 becomes 0, not 5).
		return value < 0 ? 9 : value > 9 ? 0 : value;
	}

	/**
	 * Type containing possible modification of view.
	 */
	private enum Type
	{
		DEFAULT,
		HIGHLIGHT;

		/**
		 * Convert int value to enum.
		 */
		private static Type Convert(int value)
		{
			// Only the ordinal of HIGHLIGHT (1) maps to HIGHLIGHT; -1 and any other value give
			// DEFAULT. Reordering the enum changes this mapping.
			if (value == HIGHLIGHT.ordinal())
			{
				return Type.HIGHLIGHT;
			}
			return Type.DEFAULT;
		}
	}

	/**
	 * Class for used and unused digit animation.
	 */
	private class DigitChangeAnimation extends Thread
	{
		private static final String THREAD_NAME = "OdometerDigitAnimation";

		private static final int DURATION_NORMAL = 300;
		/**
		 * Animation duration in conditions when target digit differs from current for more than on.
		 */
		private static final int DURATION_FAST = 150;
		/**
		 * Animation duration in conditions when remaining steps count is ten or more.
		 */
		private static final int DURATION_FASTER = 30;
		/**
		 * Count steps for moving to neighbor digit.
		 */
		private static final int STEP_COUNT = 5;

		private final boolean increase;
		private final int height;
		private final boolean resetToUnuse;

		private int diff;
		private int endDigit;
		private volatile boolean stopped;
		private boolean running;

		/**
		 * Creating animation for changing digits during setting up digit to view.
		 *
		 * @param increase -"true" if digit will be increased (for example 5 -> 6), "false" if digit will be decreased (for example 6 -> 5)
		 * @param tensDigit - number of whole turns (tens of steps) to roll
		 * @param unitsDigit - number of single steps to roll
		 * @param height - current height for view
		 * @param resetToUnuse - whether display unused rank value
		 */
		public DigitChangeAnimation(boolean increase, int tensDigit, int unitsDigit, int height, boolean resetToUnuse)
		{
			super(THREAD_NAME);
			this.increase = increase;
			this.height = height;
			this.resetToUnuse = resetToUnuse;

			if (increase)
			{
				// For example, 7 + 5 gives 2. Whole turns (tensDigit) do not change the end digit.
				endDigit = (mCurrentDigit + unitsDigit) % 10;
			}
			else
			{
				// Java % keeps the sign, hence the +10. For example, 3 - 5 = -2, which becomes 8.
				endDigit = (mCurrentDigit - unitsDigit) % 10;
				if (endDigit < 0)
				{
					endDigit += 10;
				}
			}

			// Translate tens digit to digit
			diff = 10 * tensDigit + unitsDigit;

			running = true;
			stopped = false;
		}

		/**
		 * Stopping animation thread.
		 */
		public void Stop()
		{
			stopped = true;
			// running is cleared at once so stopAnimation acts on this animation only once.
			// stopped is volatile because the thread polls it.
			running = false;
		}

		/**
		 * Get parameter to know whether need stop animation.
		 *
		 * @return true if animation thread should be stopped, otherwise false
		 */
		private boolean IsNeedStop()
		{
			return stopped;
		}

		/**
		 * Get parameter to know whether animation is running.
		 *
		 * @return true if animation is running now, otherwise false
		 */
		public boolean IsRunning()
		{
			return running;
		}

		/**
		 * Replace used bitmaps for appropriate resource in respect of current digit.
		 * Digits (from 0 to 9) circular with each other: at begin (left border) of visible view "0" placed, at last (right border) "9" placed.
		 *
		 * @param increase - "true" if digit will be increased, "false" if digit will be decreased
		 */
		public void ChangeCurrentDigit(boolean increase)
		{
			StopMove(increase);
			resetPosition();
		}

		/**
		 * Notifies the listener once for every overflow of the digit that the animation would pass through.
		 *
		 * @param oldValue - old digit value
		 */
		public void CallAllNumericStepChanged(int oldValue)
		{
			int countNotifyChangeEvents;
			if (increase)
			{
				// Counts passes from 9 to 0. For example, old 8 with diff 13 gives 21 / 10 = 2.
				countNotifyChangeEvents = (oldValue + diff) / 10;
			}
			else
			{
				// For example, old 2 with diff 3 gives -1, so 1 wrap. Old 2 with diff 15 gives
				// -13, so 1 + 1 = 2 wraps.
				if (oldValue - diff < 0)
				{
					if ((oldValue - diff) == -1)
					{
						countNotifyChangeEvents = 1;
					}
					else
					{
						countNotifyChangeEvents = 1 + ((int)Math.abs(oldValue - diff) - 1) / 10;
					}
				}
				else
				{
					countNotifyChangeEvents = 0;
				}
			}
			for (int i = 0; i < countNotifyChangeEvents; i++)
			{
				if (listener != null)
				{
					listener.OnNumericStepChanged(OdometerDigit.this, increase);
				}
			}
		}

		public int GetEndDigit()
		{
			return endDigit;
		}

		/**
		 * Determines the sleep time for animation step.
		 *
		 * @param currentDiff - difference between start and end digit of animation
		 * @return sleep time for animation step
		 */
		private int GetSleepTime(int currentDiff)
		{
			// Total time per digit is 300 ms for one step, 150 ms for 2 to 9, and 30 ms for 10 or
			// more. Divided by 5, that is 60, 30 or 6 ms per move, so long rolls run faster.
			int sleep = currentDiff == 1 ? DURATION_NORMAL : currentDiff < 10 ? DURATION_FAST : DURATION_FASTER;
			sleep /= STEP_COUNT; // Calculating sleep for every step turning-over
			return sleep;
		}

		/**
		 * Executing animation for changing digits.
		 * Method run automatically after calling start method on this thread.
		 */
		@Override
		public void run()
		{
			if (IsNeedStop()) { return; }
			// Integer division, so a height of 101 gives 20 px per move.
			int pixelTransfer = (int) (height / STEP_COUNT);
			while (diff > 0)
			{
				// Applies only on the final step of the roll.
				if (diff == 1 && resetToUnuse)
				{
					// Will display unused value (0) as below bitmap
					synchronized (OdometerDigit.this)
					{
						if (IsNeedStop()) { return; }
						changeBelowImage();
					}
				}

				if (IsNeedStop()) { return; }
				if (pixelTransfer == 0)
				{
					// Height was not known when animation started, take it from the measured view
					pixelTransfer = (int) (mHeight / STEP_COUNT);
				}
				int sleep = GetSleepTime(diff);
				for (int i = 0; i < STEP_COUNT; i++)
				{
					try
					{
						// An interrupt is only logged; the roll keeps going.
						Thread.sleep(sleep);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					synchronized (OdometerDigit.this)
					{
						if (IsNeedStop()) { return; }
						MoveDigit(increase, pixelTransfer);
					}
					postInvalidate();
				}
				// Rotates the bitmaps and resets the rect so the new centre digit is at rest
				// before the next step.
				synchronized (OdometerDigit.this)
				{
					if (IsNeedStop()) { return; }
					ChangeCurrentDigit(increase);

					if (listener != null)
					{
						// Notifies only on a wrap, from 9 to 0 when increasing or from 0 to 9 when
						// decreasing, so the next rank can carry.
						if (mCurrentDigit == 0 && increase)
						{
							listener.OnNumericStepChanged(OdometerDigit.this, true);
						}
						else if (mCurrentDigit == 9 && !increase)
						{
							listener.OnNumericStepChanged(OdometerDigit.this, false);
						}
					}

					diff--;
				}
			}
			postInvalidate();
			// An early return leaves running as Stop() set it; only a completed roll clears it
			// here.
			running = false;
		}
	}
}
