/*
 * Writes a bitmap to an app-private PNG file and maps export formats to their MIME type and file
 * extension.
 */
package com.mivinia.speedtracker.utils

import android.content.Context
import android.graphics.Bitmap

import com.mivinia.speedtracker.route_info_data_export.domain.model.enums.FileFormat

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Always writes to image.png in filesDir, replacing the previous image; use closes the stream even
 * when compress throws.
 */
@Throws(IOException::class)
fun saveBitmapInFile(context: Context, bitmap: Bitmap): File {
    val file = File(context.filesDir, "image.png")
    if (!file.exists()) {
        file.createNewFile()
    }
    FileOutputStream(file).use { bos ->
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
    }
    return file
}

/**
 * The when is exhaustive, so a new FileFormat needs an entry here and in getTypeExt.
 */
fun getMimeType(type: FileFormat): String {
    return when (type) {
        FileFormat.GPX -> {
            "text/gpx"
        }
        FileFormat.KML -> {
            "text/kml"
        }
        FileFormat.CSV -> {
            "text/csv"
        }
    }
}

fun getTypeExt(type: FileFormat): String {
    return when (type) {
        FileFormat.GPX -> {
            ".gpx"
        }
        FileFormat.KML -> {
            ".kml"
        }
        FileFormat.CSV -> {
            ".csv"
        }
    }
}
