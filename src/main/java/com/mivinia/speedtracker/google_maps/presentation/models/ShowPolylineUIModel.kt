/*
 * Holds the UI state for drawing one polyline: its points, its start and end caps, its width and
 * its Compose color. The Parcelable support is written by hand. writeToParcel and
 * Creator.createFromParcel must use the same order: point count, each point, start cap, end cap,
 * width, then color. initial() gives an empty, transparent line with round caps.
 */
package com.mivinia.speedtracker.google_maps.presentation.models

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import com.google.android.gms.maps.model.Cap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RoundCap
import com.mivinia.speedtracker.google_maps.presentation.DEFAULT_LINE_WIDTH_BIG

data class ShowPolylineUIModel(
    val routesList: List<LatLng>,
    val starCap: Cap,
    val endCap: Cap,
    val lineWidth: Float,
    val color: Color
) : Parcelable {

    companion object {
        /**
         * Exposed as a static field because Android looks up CREATOR by that name when it
         * unparcels.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ShowPolylineUIModel> = Creator()

        fun initial(): ShowPolylineUIModel {
            return ShowPolylineUIModel(
                routesList = listOf(),
                starCap = RoundCap(),
                endCap = RoundCap(),
                lineWidth = DEFAULT_LINE_WIDTH_BIG,
                color = Color.Transparent
            )
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(routesList.size)
        routesList.forEach { out.writeParcelable(it, flags) }
        // writeParcelable records the concrete class, so a RoundCap comes back as a RoundCap.
        out.writeParcelable(starCap, flags)
        out.writeParcelable(endCap, flags)
        out.writeFloat(lineWidth)
        // Color goes through writeLong as its packed value and is rebuilt after readLong, so both
        // sides must change together.
        out.writeLong(color.value.toLong())
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ShowPolylineUIModel> {
        override fun createFromParcel(parcel: Parcel): ShowPolylineUIModel {
            // the list is written as its size followed by each point
            val size = parcel.readInt()
            // Sized from the count that was read, so the list does not grow while it is filled.
            val routesList = ArrayList<LatLng>(size)
            for (i in 0 until size) {
                // The !! throws if a null point was read instead of a LatLng.
                routesList.add(parcel.readParcelable<LatLng>(ShowPolylineUIModel::class.java.classLoader)!!)
            }
            val starCap = parcel.readParcelable<Cap>(ShowPolylineUIModel::class.java.classLoader)!!
            val endCap = parcel.readParcelable<Cap>(ShowPolylineUIModel::class.java.classLoader)!!
            val lineWidth = parcel.readFloat()
            // toULong undoes the toLong used when writing, so the packed bits come back unchanged.
            val color = Color(parcel.readLong().toULong())
            return ShowPolylineUIModel(routesList, starCap, endCap, lineWidth, color)
        }

        override fun newArray(size: Int): Array<ShowPolylineUIModel?> {
            return arrayOfNulls(size)
        }
    }

}
