/*
 * Seven-digit counter view made of inflated OdometerDigit children, rank 0 for units up to rank 6,
 * holding a value clamped to 0..9999999. SetValue either writes every digit at once or starts an
 * animated change on the units digit only; higher ranks then move through OnNumericStepChanged,
 * which each digit calls on this view, its listener, when the next rank has to step. Roll moves
 * the value by one in either direction.
 */
package com.mivinia.speedtracker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mivinia.speedtracker.R;

public class Odometer extends LinearLayout 
implements OdometerDigit.OnDigitChangedListener {
	
	/////////////////////////////////////////////////////////////////////
	// Constants
	/////////////////////////////////////////////////////////////////////
	private static final int NUM_DIGITS = 7; 
	private static final int MAX_VALUE = 9999999;
	
	
	/////////////////////////////////////////////////////////////////////
	// Data Members
	/////////////////////////////////////////////////////////////////////
	private OdometerDigit digits[];
	/**
	 * Place values 1, 10, ... 1000000 for ranks 0 to 6.
	 */
	private int digitMultiplier[];
	private int currentValue;


	/////////////////////////////////////////////////////////////////////
	// Construction
	/////////////////////////////////////////////////////////////////////
	public Odometer(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.InitView(context);
	}

	public Odometer(Context context) {
		super(context);
		
		this.InitView(context);
	}

	/////////////////////////////////////////////////////////////////////
	// Helper Functions
	/////////////////////////////////////////////////////////////////////
	private void InitView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.component_odometer, this, true);
		
		// Each digit's tag is the index of the next rank to carry into; -1 marks the last one.
		this.digits = new OdometerDigit[NUM_DIGITS];
		this.digits[0] = (OdometerDigit) this.findViewById(R.id.odometer_value_01); 
		this.digits[0].setTag(1);
		this.digits[0].SetOnDigitChangedListener(this);
		this.digits[1] = (OdometerDigit) this.findViewById(R.id.odometer_value_1);
		this.digits[1].setTag(2);
		this.digits[1].SetOnDigitChangedListener(this);
		this.digits[2] = (OdometerDigit) this.findViewById(R.id.odometer_value_10);
		this.digits[2].setTag(3);
		this.digits[2].SetOnDigitChangedListener(this);
		this.digits[3] = (OdometerDigit) this.findViewById(R.id.odometer_value_100);
		this.digits[3].setTag(4);
		this.digits[3].SetOnDigitChangedListener(this);
		this.digits[4] = (OdometerDigit) this.findViewById(R.id.odometer_value_1k);
		this.digits[4].setTag(5);
		this.digits[4].SetOnDigitChangedListener(this);
		this.digits[5] = (OdometerDigit) this.findViewById(R.id.odometer_value_10k);
		this.digits[5].setTag(6);
		this.digits[5].SetOnDigitChangedListener(this);
		this.digits[6] = (OdometerDigit) this.findViewById(R.id.odometer_value_100k);
		this.digits[6].setTag(-1);
		this.digits[6].SetOnDigitChangedListener(this);
		
		this.digitMultiplier = new int[NUM_DIGITS];
		for (int i = 0, multiplier = 1; i < NUM_DIGITS; i++, multiplier *= 10)
		{
			this.digitMultiplier[i] = multiplier;
		}
	}

	@Override
	public void OnNumericStepChanged(OdometerDigit digit, boolean increasing) {
		// The tag set in InitView gives the rank that receives the carry or borrow.
		Integer fromRank = (Integer) digit.getTag();
		// Increasing past the top rank, whose tag is -1, is ignored.
		if (!increasing || fromRank >= 0)
		{
			boolean prePropagateCarry = false;
			
			if (increasing)
			{
				// Stepping up a rank that currently shows 0 passes prePropagateCarry as true.
				if (this.digits[fromRank].GetCurrentDigit() == 0)
					prePropagateCarry = true;
			}
			else
			{
				// When decreasing, the flag is set only if every rank above fromRank is 0 and
				// fromRank shows 1: in 1009 a borrow into rank 3 qualifies, in 11009 it does not.
				boolean allRemainingAreZero = true;
				int rank = NUM_DIGITS - 1;
				for ( ; rank > fromRank; rank--)
				{
					if (this.digits[rank].GetCurrentDigit() != 0)
					{
						allRemainingAreZero = false;
						break;
					}
				}
				if (allRemainingAreZero && this.digits[fromRank].GetCurrentDigit() == 1)
				{
					prePropagateCarry = true;
				}
			}

			this.digits[fromRank].Roll(increasing, prePropagateCarry);
		}
	}
	
	public void SetValue(int newValue, boolean animatedChange) {
		int previousValue = this.currentValue;
		// Out-of-range values are clamped, so SetValue(-5) gives 0 and SetValue(12345678) gives
		// 9999999.
		if (newValue < 0)
		{
			this.currentValue = 0;
		}
		else if (newValue > MAX_VALUE)
		{
			this.currentValue = MAX_VALUE;			
		}
		else
		{
			this.currentValue = newValue;			
		}
		
		// An unchanged value, including one clamped to the bound already held, does nothing.
		if (previousValue != this.currentValue)
		{
			if (animatedChange)
			{
				boolean increasing = this.currentValue > previousValue;

				int digitsToChange = 
						increasing
						? this.currentValue - previousValue
						: previousValue - this.currentValue;

				// The difference is split into tens and units for the units digit, e.g. 37 to 62
				// gives a difference of 25 and ChangeDigit(true, 2, 5).
				int steps = digitsToChange / 10; 
				digitsToChange %= 10;
				
				this.digits[0].ChangeDigit(increasing, steps, digitsToChange);
				
				// Cascading change is handled by callback
			}
			else
			{
				int rank;
				int remainingValue = this.currentValue;
				for (rank = 0; rank < NUM_DIGITS; rank++)
				{
					// Ranks above the highest nonzero digit are marked unused: for 305 ranks 0 to
					// 2 show 5, 0, 3 and ranks 3 to 6 are unused, while 0 marks every rank unused.
					if (remainingValue == 0)
					{
						this.digits[rank].MarkAsUnusedRank();
					}
					else
					{
						this.digits[rank].SetDigit(remainingValue % 10);
						remainingValue /= 10;
					}
				}
			}
		}
	}
	
	public void Roll(boolean roll) {
		// Goes through the animated path; at 0 or 9999999 rolling further changes nothing because
		// of the clamping.
		this.SetValue(roll ? this.currentValue + 1 : this.currentValue - 1, true);
	}
	
	public int GetValue() {
		return this.currentValue;
	}
	
}
