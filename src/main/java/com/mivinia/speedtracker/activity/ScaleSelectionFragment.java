/*
 * Lets the user choose the speedometer's maximum scale from a fixed list of values. The list is
 * filled from a resource array with the saved value checked. A click saves the new value, locks
 * the list, and after a short pause tells the activity when it implements
 * OnScaleSelectionChangedListener. Header and footer rows shift every list position by one against
 * the array index.
 */
package com.mivinia.speedtracker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.adapter.ScaleAdapter;
import com.mivinia.speedtracker.entity.Settings;

public class ScaleSelectionFragment extends Fragment implements AdapterView.OnItemClickListener {
    
    /**
     * Delay in milliseconds between saving a choice and notifying the activity, so the new check
     * mark shows first.
     */
    private static final int CLOSE_DELAY = 500;

    private ListView scalesList;
    
    private Settings settings;
    
    /**
     * Key under which the chosen scale is saved, read from string resources.
     */
    private String preferenceKey;

    private int currentScale;
    
    public interface OnScaleSelectionChangedListener {
        
        public void onScaleSelectionChanged(int scale);
        
    }
    
    public static final Fragment NewInstance() {
        return new ScaleSelectionFragment();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scale_selection, container, false);

        scalesList = (ListView) view.findViewById(R.id.settings_list_possible_scales);
        View headerView = inflater.inflate(R.layout.row_scales_header, null, false);
        scalesList.addHeaderView(headerView, null, false);
        View footerView = inflater.inflate(R.layout.row_scales_footer, null, false);
        scalesList.addFooterView(footerView, null, false);
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        Activity activity = getActivity();
        if ( activity == null ) {
            return;
        }
        
        settings = Settings.GetInstance(activity);
        preferenceKey = activity.getString(R.string.setting_scale_pref_key);
        
        currentScale = settings.getMaxScaleValue();
        
        int[] possibleScales = activity.getResources().getIntArray(R.array.speedometer_scales);
        // Stays 0 when the saved scale is not in the array, so the first entry is checked.
        int itemToCheckPosition = 0;
        Integer[] scalesListContent = new Integer[possibleScales.length];
        for (int i = 0; i < possibleScales.length; i++) {
            scalesListContent[i] = possibleScales[i];
            if ( possibleScales[i] == currentScale ) {
                itemToCheckPosition = i;
            }
        }
        
        ScaleAdapter scalesAdapter = new ScaleAdapter(activity, scalesListContent);
        scalesList.setAdapter(scalesAdapter);
        scalesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        
        // skip the list header
        itemToCheckPosition++;
        // Example: a saved scale at array index 2 is checked at list position 3.
        scalesList.setItemChecked(itemToCheckPosition, true);
        scalesList.setSelection(itemToCheckPosition);
        
        scalesList.setOnItemClickListener(this);
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        scalesList.setItemChecked(position, true);
        // Disabling the list blocks further clicks during the close delay.
        scalesList.setEnabled(false);
        // getItemAtPosition counts the header, so position maps to the right Integer without
        // subtracting.
        final int scale = (Integer) scalesList.getItemAtPosition(position);
        settings.SaveRawData(preferenceKey, scale);
        scalesList.postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                // The fragment may have been detached during the delay, leaving getActivity null.
                if ( activity != null ) {
                    if (activity instanceof OnScaleSelectionChangedListener) {
                        ((OnScaleSelectionChangedListener)activity).onScaleSelectionChanged(scale);   
                    }
                }
            }
        }, CLOSE_DELAY);
    }
    
    
}
