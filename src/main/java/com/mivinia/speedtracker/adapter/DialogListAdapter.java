/*
 * Lists dialog strings as rows, each optionally with a left icon taken from a parallel array.
 */
package com.mivinia.speedtracker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivinia.speedtracker.R;

public class DialogListAdapter extends ArrayAdapter<String> {

    private final LayoutInflater inflater;

    private int[] icons;

    public DialogListAdapter(Context context, String[] objects) {
        this(context, objects, null);
    }

    public DialogListAdapter(Context context, String[] objects, int[] iconResources) {
        super(context, R.layout.row_dialog, objects);

        icons = iconResources;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        if(convertView == null) {
            // The root of the row layout is cast to TextView below, so it must be one.
            view = inflater.inflate(R.layout.row_dialog, null);
        } else {
            view = convertView;
        }

        TextView text = (TextView) view;
        text.setText(getItem(position));

        // Icons are matched by position, so the array must be at least as long as the strings; a
        // shorter array throws ArrayIndexOutOfBoundsException.
        if(icons != null) {
            text.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
        }

        return view;
    }
}
