/*
 * Odometer built from up to seven OdometerDigit views inflated from a layout, with digits[0] as
 * the lowest rank. Digits beyond the configured count are hidden, and maxValue is the largest
 * number the visible digits can show. setValue clamps the value, then either writes each digit
 * directly or, with animation, hands the whole step count to the lowest digit. Digits report
 * carries back through OnNumericStepChanged, which rolls the next higher digit and flags when that
 * roll involves a zero leading digit. Roll moves the value by one step.
 */
package com.mivinia.speedtracker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mivinia.speedtracker.R;

public class Odometer extends LinearLayout implements OdometerDigit.OnDigitChangedListener
{
	/**
	 * Seven is the cap on numberDigits, matching the seven digit views fetched in InitView.
	 */
	private static final int NUM_DIGITS_DEFAULT = 7;
	private static final int MAX_VALUE_DEFAULT = 9999999;

	private OdometerDigit[] digits;

	private int numberDigits;
	private int[] digitMultiplier;
	private int currentValue;
	private int maxValue;

	public Odometer(Context context)
	{
		super(context);
		readAttributes(context, null);
		InitView(context);
	}

	public Odometer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		readAttributes(context, attrs);
		InitView(context);
	}

	private void readAttributes(Context context, AttributeSet attrs)
	{
		if (attrs != null)
		{
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OdometerWear);
			numberDigits = a.getInt(0, NUM_DIGITS_DEFAULT);
			a.recycle();
		}
		else
		{
			numberDigits = NUM_DIGITS_DEFAULT;
		}

		if (numberDigits > NUM_DIGITS_DEFAULT)
		{
			numberDigits = NUM_DIGITS_DEFAULT;
		}
		// For example, 4 digits give 10^4 - 1 = 9999.
		maxValue = (int)Math.pow(10, numberDigits) - 1;
	}

	private void InitView(Context context)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.component_odometer_wear, this, true);

		digits = new OdometerDigit[7];
		digits[0] = (OdometerDigit) findViewById(R.id.odometer_value_01);
		// Each tag is the digit's own index plus one, which is the index of the next higher digit.
		// OnNumericStepChanged uses it to find which digit to roll.
		digits[0].setTag(Integer.valueOf(1));
		digits[0].setOnDigitChangedListener(this);

		digits[1] = (OdometerDigit) findViewById(R.id.odometer_value_1);
		digits[1].setTag(Integer.valueOf(2));
		digits[1].setOnDigitChangedListener(this);

		digits[2] = (OdometerDigit) findViewById(R.id.odometer_value_10);
		digits[2].setTag(Integer.valueOf(3));
		digits[2].setOnDigitChangedListener(this);

		digits[3] = (OdometerDigit) findViewById(R.id.odometer_value_100);
		digits[3].setTag(Integer.valueOf(4));
		digits[3].setOnDigitChangedListener(this);

		digits[4] = (OdometerDigit) findViewById(R.id.odometer_value_1k);
		digits[4].setTag(Integer.valueOf(5));
		digits[4].setOnDigitChangedListener(this);

		digits[5] = (OdometerDigit) findViewById(R.id.odometer_value_10k);
		digits[5].setTag(Integer.valueOf(6));
		digits[5].setOnDigitChangedListener(this);

		digits[6] = (OdometerDigit) findViewById(R.id.odometer_value_100k);
		digits[6].setTag(Integer.valueOf(7));
		digits[6].setOnDigitChangedListener(this);

		// Digits from numberDigits upward are hidden with GONE.
		for (int i = 0; i < NUM_DIGITS_DEFAULT; i++)
		{
			if (i < numberDigits)
			{
				digits[i].setVisibility(View.VISIBLE);
			}
			else
			{
				digits[i].setVisibility(View.GONE);
			}
		}

		digitMultiplier = new int[numberDigits];
		int val = 1;
		for (int i = 0; i < numberDigits; i++)
		{
			digitMultiplier[i] = val;
			val *= 10;
		}
	}

	@Override
	public void OnNumericStepChanged(OdometerDigit view, boolean right)
	{
		// The tag holds the index of the next (higher) digit
		Integer rank = (Integer) view.getTag();

		// When an upward carry comes from the highest visible digit, there is no digit above it to
		// roll.
		if (!((right) && (rank == numberDigits))) // We don't have to roll the last digit
		{
			boolean willPassZero = false;
			if (!right)
			{
				// Going down, the flag is set only when the digit above is 1 and every digit above
				// that is 0. For example, at 100 going to 99, the hundreds digit is 1 with only
				// zeros above it.
				boolean willPassZeroLeft = true;

				for (int i = (numberDigits - 1); i > rank; i--)
				{
					if (digits[i].getCurrentDigit() != 0)
					{
						willPassZeroLeft = false;
						break;
					}
				}

				if ((willPassZeroLeft) && (digits[rank].getCurrentDigit() == 1))
				{
					willPassZero = true;
				}
			}
			else
			{
				// Going up, the flag is set when the next digit is still 0. For example, at 99
				// going to 100, the hundreds digit starts from 0.
				if (digits[rank].getCurrentDigit() == 0)
				{
					willPassZero = true;
				}
			}

			digits[rank].roll(right, willPassZero);
		}

	}

	/**
	 * Negative values become 0 and values above maxValue become maxValue. If the clamped value
	 * equals the current one, nothing is redrawn.
	 */
	public void setValue(int value, boolean withAnimation)
	{
		int lastValue = currentValue;

		if (value < 0)
		{
			value = 0;
		}
		else if (value > maxValue)
		{
			value = maxValue;
		}
		currentValue = value;

		if (lastValue != currentValue)
		{
			if (withAnimation)
			{
				boolean right = (currentValue > lastValue);
				int offset = 0;
				if (right)
				{
					offset = currentValue - lastValue;
				}
				else
				{
					offset = lastValue - currentValue;
				}
				// The distance is split into full turns of the lowest digit and leftover steps.
				// For example, 37 to 62 gives an offset of 25, so 2 turns and 5 extra steps
				// upward.
				int roundSteps = offset / 10;
				int extraSteps = offset % 10;

				digits[0].changeDigit(right, roundSteps, extraSteps);
			}
			else
			{
				// Digits are written from the lowest rank up, and once the remaining value reaches
				// 0, every higher rank is marked unused. For example, 42 with 4 digits gives 2, 4,
				// unused, unused. A value of 0 marks even the lowest digit unused.
				int digitValue = value;

				for (int i = 0; i < numberDigits; i++)
				{
					if (digitValue == 0)
					{
						digits[i].markAsUnusedRank();
					}
					else
					{
						int digit = digitValue % 10;
						digits[i].setDigit(digit);
						digitValue /= 10;
					}
				}
			}
		}
	}

	/**
	 * Steps by one with animation, and setValue keeps the result within 0..maxValue.
	 */
	public void Roll(boolean right)
	{
		int newValue = right ? (currentValue + 1) : (currentValue - 1);
		setValue(newValue, true);
	}

	public int GetValue()
	{
		return currentValue;
	}
}
