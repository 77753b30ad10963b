/*
 * Supplies the fragments of a four-row grid pager. Row 0 holds two speedometer styles, row 1 three
 * trip views, row 2 the control panel alone and row 3 two statistics views. getColumnCount tells
 * the pager how many columns each row has, and getFragment builds a new fragment for the requested
 * cell through one helper per row. Out-of-range rows or columns fall back to a default fragment
 * instead of failing.
 */
package com.mivinia.speedtracker.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.wearable.view.FragmentGridPagerAdapter;

import com.mivinia.speedtracker.fragment.ControlPanelFragment;
import com.mivinia.speedtracker.fragment.SpeedometerAnalogFragment;
import com.mivinia.speedtracker.fragment.SpeedometerDigitFragment;
import com.mivinia.speedtracker.fragment.StatisticsSpeedFragment;
import com.mivinia.speedtracker.fragment.StatisticsTimeFragment;
import com.mivinia.speedtracker.fragment.TripCoordinatesFragment;
import com.mivinia.speedtracker.fragment.TripSpeedFragment;
import com.mivinia.speedtracker.fragment.TripTimeFragment;

/**
 * Main Wear app screen adapter
 */
public class TwoDPickerAdapter extends FragmentGridPagerAdapter {

    /**
     * Must match the cases in getColumnCount and getFragment; adding a row means changing all
     * three.
     */
    private final int APP_ROW_COUNT           = 4;
    private final int COLUMN_COUNT_SPEEDOMETER = 2;
    private final int COLUMN_COUNT_TRIP        = 3;
    private final int COLUMN_COUNT_CONTROL_PANEL = 1;
    private final int COLUMN_COUNT_STATISTICS  = 2;

    private Context context;

    public TwoDPickerAdapter(Context ctx, FragmentManager fm) {
        super(fm);
        context = ctx;
    }

    @Override
    public int getRowCount() {
        return APP_ROW_COUNT;
    }

    @Override
    public int getColumnCount(int rowNumber) {
        switch (rowNumber) {
            case 0: // speedometer row
                return COLUMN_COUNT_SPEEDOMETER;
            case 1: // trip row
                return COLUMN_COUNT_TRIP;
            case 2: // control panel row
                return COLUMN_COUNT_CONTROL_PANEL;
            case 3: // statistics row
                return COLUMN_COUNT_STATISTICS;
        }
        // An unknown row reports the speedometer count of two instead of failing.
        return COLUMN_COUNT_SPEEDOMETER;
    }

    @Override
    public Fragment getFragment(int rowNum, int colNum) {
        switch (rowNum) {
            case 0: // speedometer row
                return getSpeedometerFragment(colNum);
            case 1: // trip row
                return getTripFragment(colNum);
            case 2: // control panel row
                // This row has one column, so colNum is ignored and column 0 is the only cell
                // requested.
                return ControlPanelFragment.newInstance();
            case 3: // statistics row
                return getStatisticsFragment(colNum);
        }
        // An unknown row yields a control panel; for example row 4 would show one, although
        // getRowCount only exposes rows 0 to 3.
        return ControlPanelFragment.newInstance();
    }

    private Fragment getSpeedometerFragment(int colNum) {

        // Columns 0 and 1 match COLUMN_COUNT_SPEEDOMETER; any other column repeats the analog
        // view.
        switch (colNum) {
            case 0:
                return SpeedometerAnalogFragment.newInstance();
            case 1:
                return SpeedometerDigitFragment.newInstance();
            default:
                return SpeedometerAnalogFragment.newInstance();
        }
    }

    public Fragment getTripFragment(int colNum) {

        // Columns 0 to 2 give time, speed and coordinates; for example, a stray column 3 shows the
        // time view again.
        switch (colNum) {
            case 0:
                return TripTimeFragment.newInstance();
            case 1:
                return TripSpeedFragment.newInstance();
            case 2:
                return TripCoordinatesFragment.newInstance();
            default:
                return TripTimeFragment.newInstance();
        }
    }

    public Fragment getStatisticsFragment(int colNum) {

        // Columns 0 and 1 give time and speed statistics; any other column repeats the time view.
        switch (colNum) {
            case 0:
                return StatisticsTimeFragment.newInstance();
            case 1:
                return StatisticsSpeedFragment.newInstance();
            default:
                return StatisticsTimeFragment.newInstance();
        }
    }

}
