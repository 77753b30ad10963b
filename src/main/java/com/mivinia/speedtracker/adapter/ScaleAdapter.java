/*
 * Shows integer scale values as list rows formatted with the current speed unit name, using a view
 * holder for recycled rows. As in the route list, each row gets a top, middle, bottom or single
 * full background by position. The padding read from the first inflated row is reapplied after the
 * background is set.
 */
package com.mivinia.speedtracker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.entity.Settings;
import com.mivinia.speedtracker.entity.SpeedUnit;
import com.mivinia.speedtracker.util.SpeedConverter;

public class ScaleAdapter extends ArrayAdapter<Integer> {

    private class ViewHolder {
        public TextView title;
    }

    private final LayoutInflater inflater;

    /**
     * Format string filled with the item value and then the unit name.
     */
    private final String formatString;

    private SpeedConverter speedConverter;
    private String unitName;

    private int count;

    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    public ScaleAdapter(Context context, Integer[] objects) {
        super(context, R.layout.row_scale, objects);

        SpeedUnit speedUnit = Settings.GetInstance(context).getSpeedUnit();

        speedConverter = new SpeedConverter(context, speedUnit);
        unitName = context.getString(SpeedUnit.GetName(speedUnit));

        formatString = context.getString(R.string.format_string_scale_value);

        inflater = LayoutInflater.from(context);


        // Index of the last item: five values give 4, and one value gives 0, which selects the
        // full background.
        count = objects.length - 1;

        paddingLeft = Integer.MIN_VALUE;
        paddingTop = Integer.MIN_VALUE;
        paddingRight = Integer.MIN_VALUE;
        paddingBottom = Integer.MIN_VALUE;
    }

    /**
     * Reloads the unit from settings so rows drawn afterwards show the new unit name; visible rows
     * change only when getView runs again.
     */
    public void UpdateConverter(Context applicationContext) {
        SpeedUnit speedUnit = Settings.GetInstance(applicationContext).getSpeedUnit();

        speedConverter.ChangeUnit(applicationContext, speedUnit);
        unitName =  applicationContext.getString(SpeedUnit.GetName(speedUnit));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder holder;
        if(convertView == null) {
            view = inflater.inflate(R.layout.row_scale, parent, false);

            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.row_scale_title);

            view.setTag(holder);

            // Only the first inflated row sets the padding; Integer.MIN_VALUE means it has not
            // been read yet.
            if(paddingLeft == Integer.MIN_VALUE) {
                paddingLeft = view.getPaddingLeft();
                paddingTop = view.getPaddingTop();
                paddingRight = view.getPaddingRight();
                paddingBottom = view.getPaddingBottom();
            }

        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(String.format(formatString, getItem(position), unitName));

        // Count is fixed at construction from the array length.
        if (count == 0) {
            view.setBackgroundResource(R.drawable.lst_scale_full);
        } else {
            int imageId;
            if (position == 0) {
                imageId = R.drawable.lst_scale_up;
            } else if (position == count) {
                imageId = R.drawable.lst_scale_down;
            } else {
                imageId = R.drawable.lst_scale_center;
            }

            view.setBackgroundResource(imageId);
        }

        // Restored after the background is set, because a background drawable may carry padding
        // that replaces the row's own.
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        return view;
    }
}
