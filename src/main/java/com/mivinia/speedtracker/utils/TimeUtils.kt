/*
 * Turns second counts into zero-padded hour, minute and second strings with an upper cap.
 * Epoch-millisecond timestamps become date text for trip names, graphs, file names and GPX or CSV
 * export, each through a fresh SimpleDateFormat.
 */
package com.mivinia.speedtracker.utils

import android.content.Context
import com.mivinia.speedtracker.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Example: 3725 seconds splits into 1 h, 2 min and 5 s and gives "01:02:05". Hours widen past two
 * digits, and anything above 9999 hours shows as 9999:59:59.
 */
fun formatTimeBig(time: Int): String {
    val minute = time / 60
    val hour = minute / 60
    val min = minute % 60
    val sec = time % 60

    val ret: String
    val secstr: String
    val minstr: String
    if (hour > 9999) {
        ret = "9999"
        minstr = "59"
        secstr = "59"
    } else {
        ret = if (hour < 10) {
            "0$hour"
        } else {
            hour.toString()
        }
        minstr = if (min < 10) {
            "0$min"
        } else {
            min.toString()
        }
        secstr = if (sec < 10) {
            "0$sec"
        } else {
            sec.toString()
        }
    }
    return "$ret:$minstr:$secstr"
}

/**
 * Uses the same split as formatTimeBig, but caps at 99 hours and joins the parts with the
 * localized hour, minute and second suffixes.
 */
fun formatTime(time: Int, context: Context): String {
    val minute = time / 60
    val hour = minute / 60
    val min = minute % 60
    val sec = time % 60

    val ret: String
    val secstr: String
    val minstr: String
    if (hour > 99) {
        ret = "99"
        minstr = "59"
        secstr = "59"
    } else {
        ret = if (hour < 10) {
            "0$hour"
        } else {
            hour.toString()
        }
        minstr = if (min < 10) {
            "0$min"
        } else {
            min.toString()
        }
        secstr = if (sec < 10) {
            "0$sec"
        } else {
            sec.toString()
        }
    }
    val hourSuffix: String = context.getString(R.string.system_of_measures_time_h)
    val minuteSuffix: String = context.getString(R.string.system_of_measures_time)
    val secondSuffix: String = context.getString(R.string.system_of_measures_time_s)
    return "$ret$hourSuffix $minstr$minuteSuffix $secstr$secondSuffix"
}

/**
 * Seconds are dropped by integer division, so 119 seconds shows as one minute and no more; the cap
 * is again 99 and 59.
 */
fun formatTimeForGraph(time: Int, context: Context): String {
    val minute = time / 60
    val hour = minute / 60
    val min = minute % 60

    val ret: String
    val minstr: String
    if (hour > 99) {
        ret = "99"
        minstr = "59"
    }else{
        ret = if(hour < 10){
            "0$hour"
        }else {
            hour.toString()
        }
        minstr = if(min < 10){
            "0$min"
        }else {
            min.toString()
        }
    }
    val hourSuffix: String = context.getString(R.string.system_of_measures_time_h)
    val minuteSuffix: String = context.getString(R.string.system_of_measures_time)
    return "$ret$hourSuffix : $minstr$minuteSuffix "
}
fun formatDateForFileName(time: Long): String {
    // MMM gives the locale's month abbreviation, so the file name text depends on the device
    // language.
    return SimpleDateFormat("dd_MMM_yyyy_HH:mm:ss", Locale.getDefault()).format(time)
}

fun formatDateToHour(time: Long): String {
    // hh is the 12-hour clock that the aa AM/PM marker belongs to.
    return SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(time)
}

fun formatDateForTripName(time: Long): String {
    return SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(time)
}

fun formatDateForMapGraph(time: Long): String {
    // Unlike formatDateForTripName, the month leads and the day is followed by a comma.
    return SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(time)
}

fun formatDateAndTime(time: Long): String {
    return SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.getDefault()).format(time)
}

fun formatTimeForGpx(time: Long): String {
    // xsd:dateTime: hours 00-23 and an offset such as +02:00 (or Z), in the default time zone.
    return SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US
    ).format(time)
}

fun formatDateForCsv(time: Long): String {
    return SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(time)
}

/**
 * 24-hour time followed by the AM/PM marker and the zone's short name, in the device locale.
 */
fun formatTimeForCsv(time: Long): String {
    return SimpleDateFormat("HH:mm:ss a z", Locale.getDefault()).format(time)
}
