/*
 * Carries a camera position and an on/off trigger through a Parcel. The private constructor reads
 * fields in the order writeToParcel writes them, a zero flag marks a missing position, and any
 * read failure falls back to trigger 1 with no position.
 */
package com.mivinia.views;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class MapPosition implements Parcelable {

    public static final Creator CREATOR = new Creator() {

        @Override
        public MapPosition createFromParcel(Parcel source) {
            return new MapPosition(source);
        }

        @Override
        public MapPosition[] newArray(int size) {
            return new MapPosition[size];
        }
    };

    /**
     * Kept as 1 or 0 to fit a Parcel int; getTrigger treats any non-zero value as true.
     */
    private int trigger = 1;
    private CameraPosition position = null;

    private MapPosition(Parcel in) {
        try {
            trigger = in.readInt();

            // Java evaluates the LatLng arguments left to right, so latitude is read before
            // longitude, as written.
            if (in.readInt() != 0)
            position = new CameraPosition.Builder()
                    .target(new LatLng(in.readDouble(), in.readDouble())).zoom(in.readFloat())
                    .bearing(in.readFloat()).tilt(in.readFloat()).build();
        } catch (Exception ex) {
            // A malformed parcel yields trigger 1 and a null position instead of an exception.
            System.err.println("ERROR MapPosition " + ex.getMessage());
            trigger = 1;
            position = null;
        }
    }

    /**
     * cp may be null; writeToParcel then writes only the trigger and a zero flag.
     */
    public MapPosition(boolean trig, CameraPosition cp) {
        if (trig)
            this.trigger = 1;
        else
            this.trigger = 0;

        this.position = cp;
    }

    public CameraPosition getPosition() {
        return position;
    }

    public boolean getTrigger() {
        return trigger != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the private constructor: trigger, presence flag, latitude, longitude,
        // zoom, bearing, tilt. Only the trigger and flag are written when position is null.
        dest.writeInt(trigger);
        dest.writeInt(position != null ? 1 : 0);
        if (position != null) {
            dest.writeDouble(position.target.latitude);
            dest.writeDouble(position.target.longitude);
            dest.writeFloat(position.zoom);
            dest.writeFloat(position.bearing);
            dest.writeFloat(position.tilt);
        }
    }

    @Override
    public String toString() {
        return ">>> MapPosition[triger:"
                + trigger
                + ",  Position:"
                + position
        + "]";
    }
}
