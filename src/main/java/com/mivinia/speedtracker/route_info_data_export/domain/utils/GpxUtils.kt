package com.mivinia.speedtracker.route_info_data_export.domain.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.mivinia.speedtracker.data.enums.PointType
import com.mivinia.speedtracker.route_info_data_export.domain.model.RouteInfoExportTupleDomainModel
import com.mivinia.speedtracker.route_info_data_export.domain.model.enums.FileFormat
import com.mivinia.speedtracker.utils.formatTimeForGpx
import com.mivinia.speedtracker.utils.getTypeExt

import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.io.OutputStreamWriter

private const val templateFileStartPart = "<?xml version='1.0' encoding='UTF-8' standalone='no' ?><gpx xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"    creator=\"Speed Tracker - http://www.tracker-vendor.example\"    version=\"1.1\"    xmlns=\"http://www.topografix.com/GPX/1/1\"    xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd\">    <trk>        <name>%s</name>"

private const val templateFileEndPart = "</trk></gpx>"

//this template starts a track segment
private const val templateStartRouteTag = "<trkseg>"

//this template ends a track segment
private const val templateEndRouteTag = "</trkseg>"

private const val templatePoint = "<trkpt lat=\"%s\" lon=\"%s\"><ele>%s</ele><time>%s</time><extensions><speed>%s</speed></extensions></trkpt>"

/**
 * True when the whole file is written. Null if the stream is null or an IOException occurs.
 */
fun saveToExistFileGpx(cr: ContentResolver, uri: Uri, rd: RouteInfoExportTupleDomainModel): Boolean? {
    var fOut: OutputStream? = null
    try {
        fOut = cr.openOutputStream(uri)
        if (fOut != null) {
            val myOutWriter = OutputStreamWriter(fOut)

            //writing start text with trip name (the stored name, or the one made from its date)
            myOutWriter.append(String.format(templateFileStartPart, TextUtils.htmlEncode(rd.tripName)))

            // Pause points split the track: PAUSE_START closes the open trkseg and PAUSE_END or a
            // position outside one opens a new one; the last one is closed after the loop. Other
            // point types write nothing.
            var segmentOpen = false
            for (point in rd.points) {
                when (PointType.fromInt(point.pointType)) {
                    PointType.PAUSE_START -> {
                        if (segmentOpen) myOutWriter.append(templateEndRouteTag)
                        segmentOpen = false
                    }
                    PointType.PAUSE_END -> {
                        if (!segmentOpen) myOutWriter.append(templateStartRouteTag)
                        segmentOpen = true
                    }
                    PointType.POSITION -> {
                        if (!segmentOpen) myOutWriter.append(templateStartRouteTag)
                        segmentOpen = true
                        // %s uses each number's toString, so decimals keep a dot whatever the
                        // device locale.
                        myOutWriter.append(String.format(templatePoint, point.latitude, point.longitude, point.altitude, formatTimeForGpx(point.timestamp), point.speed))
                    }
                    else -> Unit
                }
            }

            //writing end part
            if (segmentOpen) myOutWriter.append(templateEndRouteTag)
            myOutWriter.append(templateFileEndPart)

            myOutWriter.flush()
            myOutWriter.close()

            return true
        }
    } catch (e: IOException) {

    } finally {
        try { fOut?.close() } catch (e: IOException) { }
    }
    return null
}

/**
 * Writes the trip as GPX to a file named after it in the app's cache, and returns that file.
 */
fun createGpx(context: Context, rd: RouteInfoExportTupleDomainModel, format: FileFormat): File =
    File(context.cacheDir, rd.tripName + getTypeExt(format)).also {
        if (saveToExistFileGpx(context.contentResolver, Uri.fromFile(it), rd) != true) {
            throw IOException("Could not write GPX file")
        }
    }
