/*
 * Writes a trip as a KML document holding one styled Placemark, whose LineString lists the
 * coordinates of every point in stored order. saveToExistFileKml fills the header template with
 * the file name, the route's name and the app name. It then appends one coordinate tuple per
 * point, followed by the closing template. createKml aims it at a file in the cache directory and
 * throws IOException unless it returns true.
 */
package com.mivinia.speedtracker.route_info_data_export.domain.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.route_info_data_export.domain.model.RouteInfoExportTupleDomainModel
import com.mivinia.speedtracker.route_info_data_export.domain.model.enums.FileFormat
import com.mivinia.speedtracker.utils.getTypeExt

import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.io.OutputStreamWriter

/**
 * The three placeholders are, in order, the Document name, the Placemark name and the app name in
 * the description. clampToGround makes KML viewers draw the line on the terrain, so the written
 * altitudes do not lift it.
 */
private val templateStart = "<?xml version='1.0' encoding='UTF-8'?>\n" +
        "<kml xmlns='http://www.opengis.net/kml/2.2'>\t\t\t\n" +
        "\t<Document>\t\t\t\t\t\t\t\t\t\t\t\n" +
        "\t\t<name>%s</name>\t\t\t\t\t\n" +
        "\t\t<description></description>\t\t\t\t\t\t\n" +
        "\t\t<Style id='yellowLineGreenPoly'>\t\t\t\t\n" +
        "\t\t\t<LineStyle>\t\t\t\t\t\t\t\t\t\n" +
        "\t\t\t\t<color>7f00ffff</color>\t\t\t\t\t\n" +
        "\t\t\t\t<width>4</width>\t\t\t\t\t\t\n" +
        "\t\t\t</LineStyle>\t\t\t\t\t\t\t\t\n" +
        "\t\t\t<PolyStyle>\t\t\t\t\t\t\t\t\t\n" +
        "\t\t\t\t<color>7f00ff00</color>\t\t\t\t\t\n" +
        "\t\t\t</PolyStyle>\t\t\t\t\t\t\t\t\n" +
        "\t\t</Style>\t\t\t\t\t\t\t\t\t\t\n" +
        "\t\t<Placemark>\t\t\t\t\t\t\t\t\t\t\n" +
        "\t\t\t<name>%s</name>\t\t\t\t\t\n" +
        "\t\t\t<description>Saved Route from %s</description> \n" +
        "\t\t\t<styleUrl>#yellowLineGreenPoly</styleUrl>\t\n" +
        "\t\t\t<LineString>\t\t\t\t\t\t\t\t\n" +
        "\t\t\t\t<altitudeMode>clampToGround</altitudeMode>\n" +
        "\t\t\t\t<coordinates>\n"

/**
 * Closes the coordinates, LineString, Placemark, Document and kml elements opened by
 * templateStart, in reverse order.
 */
private val templateEnd = "            </coordinates>\n" +
        "           </LineString>\n" +
        "       </Placemark>\n" +
        "   </Document>\n" +
        "</kml>"

fun saveToExistFileKml(cr: ContentResolver, uri: Uri, rd: RouteInfoExportTupleDomainModel, format: FileFormat, appName: String): Boolean? {
    try {
        val fOut: OutputStream? = cr.openOutputStream(uri)
        // The Document name is the trip name plus the format's extension, the same name createKml
        // gives the file.
        val name = rd.tripName + getTypeExt(format)

        if (fOut != null) {
            // use closes the stream both on the return inside the block and on any exception
            // thrown there.
            fOut.use {
                val myOutWriter = OutputStreamWriter(fOut)

                //writing file start part
                myOutWriter.append(String.format(templateStart, TextUtils.htmlEncode(name), TextUtils.htmlEncode(rd.routeInfo.name), TextUtils.htmlEncode(appName)))

                //write all points
                for (point in rd.points) {
                    // KML puts longitude before latitude. Every point is written whatever its
                    // point type, one tuple per line.
                    myOutWriter.append(String.format("%s,%s,%s \n", point.longitude, point.latitude, point.altitude))
                }

                //writing end part
                myOutWriter.append(templateEnd)

                myOutWriter.flush()
                myOutWriter.close()

                return true
            }
        }
    } catch (e: IOException) {

    }
    // Reached only when no stream was opened or an IOException was caught, so callers see null,
    // never false.
    return null
}

/**
 * Writes the trip as KML to a file named after it in the app's cache, and returns that file.
 */
fun createKml(context: Context, format: FileFormat, rd: RouteInfoExportTupleDomainModel): File =
    File(context.cacheDir, rd.tripName + getTypeExt(format)).also {
        if (saveToExistFileKml(context.contentResolver, Uri.fromFile(it), rd, format, context.getString(R.string.app_name)) != true) {
            throw IOException("Could not write KML file")
        }
    }
