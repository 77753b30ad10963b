/*
 * Draws views and text into ARGB_8888 bitmaps and stacks them into marker images. Text bitmaps are
 * sized from the paint's ascent, descent and measured width. They are then centred over a copy of
 * the base marker, drawn after it.
 */
package com.mivinia.speedtracker.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout

fun createBitmapFromView(
    view: View,
    width: Int,
    height: Int,
): Bitmap {
    // Measuring with EXACTLY specs forces the view to width × height whatever these params say.
    // Layout must follow measure before draw, or a view not attached to a window has no size to
    // draw.
    view.layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    )
    view.measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
    )
    view.layout(0, 0, width, height)
    val canvas = Canvas()
    // Width and height must be positive; createBitmap throws on zero.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    canvas.setBitmap(bitmap)
    view.draw(canvas)
    return bitmap
}

fun upperValueTextToBitmap(
    text: String,
    textSize: Float,
    textColor: Int,
): Bitmap {
    val paintText = Paint(Paint.ANTI_ALIAS_FLAG)
    // The text is drawn 30 units smaller than textSize.
    paintText.textSize = textSize - 30f
    paintText.color = textColor
    paintText.textAlign = Paint.Align.LEFT
    // Drawing at baseline −ascent puts the glyph tops at y 0; with ascent −20 and descent 5, the
    // bitmap is 25 px tall. Empty text measures 0 wide and makes createBitmap throw.
    val baseline = -paintText.ascent() // ascent() is negative
    val width = (paintText.measureText(text) + 0.5f).toInt() // round
    val height = (baseline + paintText.descent() + 0.5f).toInt()
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawText(text, 0f, baseline, paintText)
    return bitmap
}

fun createUpperValueMarker(
    bitmap1: Bitmap,
    overlayBitmap: Bitmap,
): Bitmap {
    val markerHeight = bitmap1.height
    val markerWidth = bitmap1.width
    val textWidth = overlayBitmap.width
    val textHeight = overlayBitmap.height

    val finalMarker = Bitmap.createBitmap(
        markerWidth,
        markerHeight,
        bitmap1.config ?: Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(finalMarker)

    canvas.drawBitmap(bitmap1, Matrix(), null)
    // Centres the text over the marker and lifts it 2 px: a 100×120 marker and 40×20 text give x
    // 30, y 48.
    canvas.drawBitmap(
        overlayBitmap,
        (0.5 * markerWidth - 0.5 * textWidth).toFloat(),
        (0.5 * markerHeight - 0.5 * textHeight - 2).toFloat(),
        null
    )

    return finalMarker
}

fun createMaxValueMarker(
    title: String,
    maxValue: String,
    markerBitmap: Bitmap,
    textColor: Int,
): Bitmap {
    val paintText = Paint(Paint.ANTI_ALIAS_FLAG)
    // The title starts at 20% of marker height. A title wider than the marker is scaled to fit and
    // then by 0.9, so a 125 px title on a 100 px marker ends at 72% of the start size.
    paintText.textSize = markerBitmap.height * 0.2f
    paintText.color = textColor
    paintText.textAlign = Paint.Align.LEFT

    val titleTextLength = paintText.measureText(title)
    val markerWidth = markerBitmap.width.toFloat()

    if (markerWidth < titleTextLength) {
        val resizingRatio = markerWidth / titleTextLength
        paintText.textSize *= resizingRatio
        paintText.textSize *= 0.9f // padding safety
    }

    var baseline = -paintText.ascent()
    var width = (paintText.measureText(title) + 0.5f).toInt()
    var height = (baseline + paintText.descent() + 0.5f).toInt()

    val titleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    var canvas = Canvas(titleBitmap)
    canvas.drawText(title, 0f, baseline, paintText)

    // The value text gets its own size, 25% of marker height minus 10.
    paintText.textSize = markerBitmap.height * 0.25f - 10f

    baseline = -paintText.ascent()
    width = (paintText.measureText(maxValue) + 0.5f).toInt()
    height = (baseline + paintText.descent() + 0.5f).toInt()

    val maxValueBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    canvas = Canvas(maxValueBitmap)
    canvas.drawText(maxValue, 0f, baseline, paintText)

    /**
     * Overlap title text bitmap in the marker.
     */
    val posX = 0.5 * markerBitmap.width - 0.5 * titleBitmap.width

    // The title is centred horizontally and placed 10 px from the top of a copy of the marker.
    val resultTitleMarker =
        Bitmap.createBitmap(
            markerBitmap.width, markerBitmap.height,
            markerBitmap.config ?: Bitmap.Config.ARGB_8888
        )
    canvas = Canvas(resultTitleMarker)
    canvas.drawBitmap(markerBitmap, Matrix(), null)
    canvas.drawBitmap(titleBitmap, posX.toFloat(), 10f, null)

    /**
     * Overlap value text bitmap in the marker.
     */
    val finalMarker = Bitmap.createBitmap(
        resultTitleMarker.width, resultTitleMarker.height,
        resultTitleMarker.config ?: Bitmap.Config.ARGB_8888
    )
    val markerMaxValueCanvas = Canvas(finalMarker)

    markerMaxValueCanvas.drawBitmap(
        resultTitleMarker, Matrix(),
        null
    )
    // width and height now hold the value bitmap's size from the reassignment above, so the value
    // is centred and shifted 8 px down. Moving those lines would misplace it.
    markerMaxValueCanvas.drawBitmap(
        maxValueBitmap,
        (0.5 * markerBitmap.width - 0.5 * width).toFloat(),
        (0.5 * markerBitmap.height - 0.5 * height + 8).toFloat(),
        null
    )

    return finalMarker
}
