/*
 * Binds route rows from a cursor, showing the name, converted distance and elapsed time. Each row
 * gets a background chosen by its position, so the list draws as one grouped block of top, middle
 * and bottom pieces, or a single full piece for one route. The first inflated row supplies the
 * padding that is reapplied after every background change. The distance converter can be switched
 * in place from settings.
 */
package com.mivinia.speedtracker.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.mivinia.database.DataRoute;
import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.entity.Settings;
import com.mivinia.speedtracker.entity.SpeedUnit;
import com.mivinia.speedtracker.util.DistanceConverter;
import com.mivinia.speedtracker.util.TimeConverter;
import com.mivinia.speedtracker.util.ValueWithLettersStylize;

public class RoutesAdapter extends CursorAdapter {

    private class ViewHolder {
        public TextView name;
        public TextView distance;
        public TextView elapsedTime;
    }

    private final LayoutInflater inflater;

    private final DistanceConverter distanceConverter;
    private final TimeConverter timeConverter;

    /**
     * Index of the last cursor row; a getCount() of 3 gives 2, and an empty cursor gives -1.
     */
    private int count;

    /**
     * Padding captured from the first inflated row; Integer.MIN_VALUE marks it as not yet read.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    public RoutesAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);

        inflater = LayoutInflater.from(context);

        // The cursor is dereferenced directly, so the constructor needs a non-null one.
        count = cursor.getCount() - 1;

        SpeedUnit units = Settings.GetInstance(context).getSpeedUnit();

        distanceConverter = new DistanceConverter(context, units);
        timeConverter = new TimeConverter(context);

        paddingLeft = Integer.MIN_VALUE;
        paddingTop = Integer.MIN_VALUE;
        paddingRight = Integer.MIN_VALUE;
        paddingBottom = Integer.MIN_VALUE;
    }

    public void UpdateDistanceConverter(Context applicationContext) {

        SpeedUnit units = Settings.GetInstance(applicationContext).getSpeedUnit();

        // Changes the shared converter in place; rows bound earlier keep their old text until they
        // are bound again.
        distanceConverter.ChangeUnit(applicationContext, units);
    }

    public String GetRouteName(int position) {

        Cursor cr = getCursor();

        // Moves the shared cursor, and returns null when there is no cursor or the position lies
        // outside its rows.
        if(cr != null && cr.moveToPosition(position))
        {
            return DataRoute.getName(cr);
        }

        return null;
    }

    @Override
    public void changeCursor(Cursor cursor)
    {
        super.changeCursor(cursor);

        // A null cursor leaves count at its previous value.
        if (cursor != null)
            this.count = cursor.getCount() - 1;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        ViewHolder holder = (ViewHolder) view.getTag();

        holder.name.setText(DataRoute.getName(cursor));

        CharSequence dist = ValueWithLettersStylize.Stylize(distanceConverter.Convert(DataRoute.getTotalDistance(cursor)));
        holder.distance.setText(dist);

        long elapsedTime = DataRoute.getFullTime(cursor);
        holder.elapsedTime.setText(ValueWithLettersStylize.Stylize(timeConverter.Convert(elapsedTime)));

        // A single row (count 0) uses the full background; with three rows, positions 0, 1 and 2
        // get the up, center and down pieces.
        if (this.count == 0)
        {
            view.setBackgroundResource(R.drawable.lst_route_full);
        }
        else
        {
            int imageId;
            int position = cursor.getPosition();
            if (position == 0)
            {
                imageId = R.drawable.lst_route_up;
            }
            else if (position == this.count)
            {
                imageId = R.drawable.lst_route_down;
            }
            else
            {
                imageId = R.drawable.lst_route_center;
            }

            view.setBackgroundResource(imageId);
        }

        // Setting a background drawable can replace the view's padding with the drawable's own, so
        // the captured layout padding is restored after each change.
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        View view = inflater.inflate(R.layout.row_route, parent, false);

        ViewHolder holder = new ViewHolder();
        holder.name = (TextView) view.findViewById(R.id.row_route_name);
        holder.distance = (TextView) view.findViewById(R.id.row_route_distance);
        holder.elapsedTime = (TextView) view.findViewById(R.id.row_route_elapsed_time);

        view.setTag(holder);

        if(paddingLeft == Integer.MIN_VALUE)
        {
            paddingLeft = view.getPaddingLeft();
            paddingTop = view.getPaddingTop();
            paddingRight = view.getPaddingRight();
            paddingBottom = view.getPaddingBottom();
        }

        return view;
    }
}
