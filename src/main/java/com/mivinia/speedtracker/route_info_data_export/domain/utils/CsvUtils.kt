/*
 * Writes a trip's points as a semicolon-separated CSV with one header row and one row per point,
 * converting distance, speed, altitude and accuracy into the chosen system of measures.
 * saveToExistFileCsv streams to any ContentResolver URI. It keeps running totals of distance and
 * elapsed time across its loop, so each row depends on the rows before it. createCsv points it at
 * a file in the cache directory and turns any result other than true into an IOException. Decimal
 * points in most numeric fields become commas, which the semicolon separator keeps from splitting
 * columns.
 */
package com.mivinia.speedtracker.route_info_data_export.domain.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import com.mivinia.speedtracker.data.enums.UnitType
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.route_info_data_export.domain.model.RouteInfoExportTupleDomainModel
import com.mivinia.speedtracker.route_info_data_export.domain.model.RoutePointExportDomainModel
import com.mivinia.speedtracker.route_info_data_export.domain.model.enums.FileFormat
import com.mivinia.speedtracker.utils.convertMetersToFeet
import com.mivinia.speedtracker.utils.convertMetersToKm
import com.mivinia.speedtracker.utils.convertMetersToMilesDouble
import com.mivinia.speedtracker.utils.convertMetersToNm
import com.mivinia.speedtracker.utils.convertMeterPerSecToKmPerHour
import com.mivinia.speedtracker.utils.convertMeterPerSecToMilePerHour
import com.mivinia.speedtracker.utils.convertMeterPerSecondToKnots
import com.mivinia.speedtracker.utils.formatDateForCsv
import com.mivinia.speedtracker.utils.formatTimeForCsv
import com.mivinia.speedtracker.utils.getTypeExt
import com.mivinia.speedtracker.utils.getUnitAsString
import com.mivinia.speedtracker.utils.roundToDecimalPlace
import com.mivinia.speedtracker.utils.roundToThreeDecimalPlace
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.io.OutputStreamWriter

/**
 * Semicolon-separated, every field quoted; values fill in argument order, with no padding.
 */
private const val template = "\"%s\";\"%s\";\"%s\";\"%s\";\"%s\";\"%s\";\"%s\";\"%s\";\"%s\";\"%s\"\n"

/**
 * The six placeholders take, in order, the units for elapsed time, distance, speed, altitude,
 * horizontal accuracy and vertical accuracy. Each unit sits on a second line inside its quoted
 * title, so the embedded newline stays within one CSV field.
 */
private const val firstString = "\"Date\";\"Time\";\"Elapsed time\n(%s)\";\"Distance\n(%s)\";\"Speed\n(%s)\";\"Latitude\";\"Longitude\";\"Altitude\n(%s)\";\"Horizontal Accuracy\n(%s)\";\"Vertical Accuracy\n(%s)\"\n"

/**
 * Returns true after writing every row, and null when the URI yields no stream or an IOException
 * is caught; it never returns false. A point with a null timestamp, latitude or longitude throws
 * NullPointerException, which is not caught here.
 */
fun saveToExistFileCsv(cr: ContentResolver, uri: Uri, rd: RouteInfoExportTupleDomainModel, context: Context, sm: SystemOfMeasures): Boolean? {
    var myOutWriter: OutputStreamWriter? = null
    try {
        val fOut: OutputStream? = cr.openOutputStream(uri)

        if (fOut != null) {
            myOutWriter = OutputStreamWriter(fOut)

            val unitDistance = getUnitAsString(context, sm, UnitType.DISTANCE)
            val unitTimeElapsed = getUnitAsString(context, sm, UnitType.TIME_S)
            val unitSpeed = getUnitAsString(context, sm, UnitType.SPEED)
            val unitAltitude = getUnitAsString(context, sm, UnitType.ELEVATION)
            // Both accuracy columns reuse the elevation unit, so their header labels match the
            // altitude's unit.
            val unitHorizontalAccuracy = getUnitAsString(context, sm, UnitType.ELEVATION)
            val unitVerticalAccuracy = getUnitAsString(context, sm, UnitType.ELEVATION)

            val header = String.format(firstString, unitTimeElapsed, unitDistance, unitSpeed, unitAltitude, unitHorizontalAccuracy, unitVerticalAccuracy)
            myOutWriter.append(header)

            // Running distance in meters from the first point; the first row always shows 0.
            var distance = 0.0

            var prevPoint: RoutePointExportDomainModel? = null

            //elapsed time
            var timeElapsedSum = 0L

            var prevLatLng: LatLng? = null
            for (point in rd.points) {
                //format it string for writing to file
                val stringForSaving: String

                // stringTime fills the Date column and stringDate the Time column, following the
                // argument order at the format call below.
                val stringTime = formatDateForCsv(point.timestamp!!)
                val stringDate = formatTimeForCsv(point.timestamp)

                //distance
                val dist: String

                //for each point
                if (prevPoint != null) timeElapsedSum += point.timestamp - prevPoint.timestamp!!

                //calculate distance
                val curLatLng = LatLng(point.latitude!!, point.longitude!!)
                // Adds the great-circle distance from the previous point to the running total, so
                // each row shows the distance from the start rather than the length of one step.
                if (prevLatLng != null) distance += SphericalUtil.computeDistanceBetween(prevLatLng, curLatLng)

                // Each branch converts the running meter total and rounds it to three places; 2500
                // m in metric gives 2.5 km, written 2,5. The ENGLISH branch truncates the total to
                // whole meters before converting to miles.
                dist = when (sm) {
                    SystemOfMeasures.METRIC_UNIT -> {
                        convertMetersToKm(distance).roundToThreeDecimalPlace().toString().replace(".", ",")
                    }
                    SystemOfMeasures.ENGLISH -> {
                        convertMetersToMilesDouble(distance.toInt()).roundToThreeDecimalPlace().toString().replace(".", ",")
                    }
                    SystemOfMeasures.KNOT -> {
                        convertMetersToNm(distance).roundToDecimalPlace(3).toString().replace(".", ",")
                    }
                }

                //speed
                val speed: String
                // Speed comes from the point's recorded speed, converted for the chosen system,
                // not from the distance between points.
                speed = when (sm) {
                    SystemOfMeasures.METRIC_UNIT -> {
                        convertMeterPerSecToKmPerHour(point.speed).toString()
                    }
                    SystemOfMeasures.ENGLISH -> { //miles
                        convertMeterPerSecToMilePerHour(point.speed).toString()
                    }
                    SystemOfMeasures.KNOT -> {
                        convertMeterPerSecondToKnots(point.speed).toString()
                    }
                }

                // Coordinates are written in degrees as recorded, changed only by the decimal
                // comma.
                val latitude = point.latitude.toString().replace(".", ",")
                val longitude = point.longitude.toString().replace(".", ",")

                //altitude
                val altitude: String
                // KNOT uses feet for altitude, the same as ENGLISH; only METRIC_UNIT keeps meters.
                altitude = when (sm) {
                    SystemOfMeasures.METRIC_UNIT -> {
                        point.altitude.toString().replace(".", ",")
                    }
                    SystemOfMeasures.ENGLISH -> {
                        convertMetersToFeet(point.altitude!!).toString().replace(".", ",")
                    }
                    SystemOfMeasures.KNOT -> {
                        convertMetersToFeet(point.altitude!!).toString().replace(".", ",")
                    }
                }

                val horizontalAccuracy: String
                horizontalAccuracy = when (sm) {
                    SystemOfMeasures.METRIC_UNIT -> {
                        point.horizontalAccuracy.toString().replace(".", ",")
                    }
                    SystemOfMeasures.ENGLISH -> {
                        convertMetersToFeet(point.horizontalAccuracy.toDouble()).toString().replace(".", ",")
                    }
                    // Feet, as the header's elevation unit says, like the altitude.
                    SystemOfMeasures.KNOT -> {
                        convertMetersToFeet(point.horizontalAccuracy.toDouble()).toString().replace(".", ",")
                    }
                }

                val verticalAccuracy: String

                val altitudeAccuracyDouble = point.verticalAccuracy
                // Converted the same way as the horizontal accuracy: meters in metric, feet
                // otherwise; altitudeAccuracyDouble holds the same value as
                // point.verticalAccuracy.
                verticalAccuracy = when (sm) {
                    SystemOfMeasures.METRIC_UNIT -> {
                        point.verticalAccuracy.toString().replace(".", ",")
                    }
                    SystemOfMeasures.ENGLISH -> {
                        convertMetersToFeet(altitudeAccuracyDouble.toDouble()).toString().replace(".", ",")
                    }
                    SystemOfMeasures.KNOT -> {
                        convertMetersToFeet(altitudeAccuracyDouble.toDouble()).toString().replace(".", ",")
                    }
                }

                // Elapsed time is timeElapsedSum / 1000 with integer division, so timestamp
                // differences of 1500 and 2700 give running sums of 1500 and 4200, written as 1
                // and 4.
                stringForSaving = String.format(template, stringTime.toString(), stringDate, timeElapsedSum / 1000, dist, speed, latitude, longitude, altitude, horizontalAccuracy, verticalAccuracy)

                myOutWriter.append(stringForSaving)

                prevLatLng = curLatLng
                prevPoint = point
            }

            // Flushing pushes buffered characters to the stream before the writer is closed and
            // true is returned.
            myOutWriter.flush()
            myOutWriter.close()

            return true
        }
    } catch (e: IOException) {

    } finally {
        // Closes the writer if an exception cut the loop short after the writer was created; when
        // no stream was opened, myOutWriter is still null and nothing happens.
        try {
            myOutWriter?.close()
        } catch (e: IOException) {
        }
    }
    return null
}

/**
 * Writes the trip as CSV to a file named after it in the app's cache, and returns that file.
 */
fun createCsv(context: Context, rd: RouteInfoExportTupleDomainModel, sm: SystemOfMeasures, format: FileFormat): File =
    File(context.cacheDir, rd.tripName + getTypeExt(format)).also {
        // Uri.fromFile gives a file URI, which ContentResolver.openOutputStream can open, so the
        // same writer serves both any given URI and this cache file.
        if (saveToExistFileCsv(context.contentResolver, Uri.fromFile(it), rd, context, sm) != true) {
            throw IOException("Could not write CSV file")
        }
    }
