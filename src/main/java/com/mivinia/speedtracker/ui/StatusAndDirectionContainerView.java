/*
 * Inflates a row holding a signal status view and a direction name, then forwards heading and fix
 * updates to them. Both constructors run InitView, so the child views exist before any setter is
 * called.
 */
package com.mivinia.speedtracker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.util.SidesOfTheWorld;

public class StatusAndDirectionContainerView extends RelativeLayout {

	private SignalStatusView signalStatus;
	private TextView sideOfTheWorldName;
	private float valueTextSize;

	public StatusAndDirectionContainerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		InitView(context);
	}

	public StatusAndDirectionContainerView(Context context, AttributeSet attrs) {

		super(context, attrs);
		InitView(context);
	}

	private void InitView(Context context) {

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.component_direction_signal_status, this, true);
		signalStatus = (SignalStatusView) findViewById(R.id.signal_status);
		sideOfTheWorldName = (TextView) findViewById(R.id.side_of_the_world_name);
		if (valueTextSize > 0) {
			sideOfTheWorldName.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
		}

		LayoutParams lp = (LayoutParams) sideOfTheWorldName.getLayoutParams();
		lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin,
				(int) (sideOfTheWorldName.getTextSize() * -0.4f));
		sideOfTheWorldName.setLayoutParams(lp);
	}

	public void SetDirection(float direction) {

		if (sideOfTheWorldName != null) {
			// The heading float is turned into a name by SidesOfTheWorld.GetName.
			sideOfTheWorldName.setText(SidesOfTheWorld.GetName(direction));
		}
	}

	public void ChangeSignalStatus(boolean isFixOn) {

		signalStatus.ChangeStatus(isFixOn);
	}

}
