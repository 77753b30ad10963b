/*
 * Picks a trip label from the trip's duration and the hour it was created, with a leading space so
 * it can be appended to a name. Mid-length trips get a time-of-day label from the ranges in
 * TimeConstants.
 */
package com.mivinia.speedtracker.utils

import android.content.Context
import com.mivinia.speedtracker.R
import java.util.Calendar

fun formatTripTime(creationTime: Long, time: Long, context: Context): String {
    val stringTrip: String
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = creationTime
    // Date.hours gives the creation hour, 0 to 23, in the default time zone.
    val hoursCreationTime = calendar.time.hours

    // A time of exactly 1800 matches neither this condition nor the next one and falls to the long
    // label.
    if (time < 1800) {
        //short trip
        stringTrip =
            " " + context.resources.getString(R.string.short_trip)
    } else if (time >= 1801 && time < 7201) {
        // Duration and hour are summed before the range checks: time 2000 at hour 9 gives 2009,
        // which lies inside the evening range.
        if (time + hoursCreationTime >= MorningTripStart && time + hoursCreationTime < MorningTripEnd) {
            //morning
            stringTrip =
                " " + context.resources.getString(R.string.morning_trip)
        } else if (time + hoursCreationTime >= AfternoonTripStart && time + hoursCreationTime < AfternoonTripEnd) {
            //afternoon
            stringTrip =
                " " + context.resources.getString(R.string.afternoon_trip)
        } else if (time + hoursCreationTime >= EveningTripStart && time + hoursCreationTime < EveningTripEnd) {
            //evening
            stringTrip =
                " " + context.resources.getString(R.string.evening_trip)
        } else if (time + hoursCreationTime >= NightTripStartDay1 && time + hoursCreationTime < NightTripEndDay1) {
            //night
            stringTrip =
                " " + context.resources.getString(R.string.night_trip)
        } else if (time + hoursCreationTime >= NightTripStartDay2 && time + hoursCreationTime < NightTripEndDay2) {
            //night
            stringTrip =
                " " + context.resources.getString(R.string.night_trip)
        } else {
            // Sums outside every range get the long label.
            stringTrip =
                " " + context.resources.getString(R.string.long_trip)
        }
    } else {
        //long trip
        stringTrip =
            " " + context.resources.getString(R.string.long_trip)
    }
    return stringTrip
}
