/*
 * Turns a Compose marker into a Bitmap. The init block adds a fixed-size ComposeView showing
 * Marker to this layout. On the first global layout pass, it passes that view and its size to
 * createBitmapFromView and hands the result to onBitmapCreated.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.markers

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import com.mivinia.speedtracker.utils.createBitmapFromView

class BitMapView(
    ctx: Context,
    private val showMaxValueMarker: Boolean,
    private val value: String,
    onBitmapCreated: (Bitmap) -> Unit
) : LinearLayout(ctx) {

    init {
        // Sizes are raw pixels, not dp; the max-value marker is 66 tall versus 44, and the same
        // numbers size the bitmap.
        val width = 90
        val height = if (showMaxValueMarker) {
            66
        } else {
            44
        }
        val view = ComposeView(ctx).apply {
            visibility = VISIBLE
            layoutParams = LayoutParams(width, height)
            setContent {
                Marker(
                    value = value,
                    isUpperValue = showMaxValueMarker
                )
            }
        }
        addView(view)
        // Render the marker into a bitmap once it has been laid out, then stop listening.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val bitmap = createBitmapFromView(view, width, height)
                onBitmapCreated(bitmap)
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

        })
    }
}
