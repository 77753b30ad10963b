// Stand-in for MPAndroidChart's line data (com.github.PhilJay:MPAndroidChart, served only by JitPack, which is not
// reachable here): see ../charts/LineChart.kt.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.drawable.Drawable

open class Entry(val x: Float, val y: Float)

class LineData(vararg dataSets: LineDataSet) {
    val dataSets: List<LineDataSet> = dataSets.toList()
}

class LineDataSet(val entries: List<Entry>, val label: String) {
    var color: Int = Color.rgb(140, 234, 255)
    var fillDrawable: Drawable? = null
    var highLightColor: Int = Color.rgb(255, 187, 115)
    var isHighlightEnabled: Boolean = true
    /** In dp. */
    var highlightLineWidth: Float = 0.5f
    internal var valuesDrawn = true
    internal var circlesDrawn = true
    internal var filled = false
    internal var verticalHighlight = true
    internal var horizontalHighlight = true

    fun setDrawValues(enabled: Boolean) { valuesDrawn = enabled }
    fun setDrawCircles(enabled: Boolean) { circlesDrawn = enabled }
    fun setDrawFilled(filled: Boolean) { this.filled = filled }
    fun setDrawHighlightIndicators(enabled: Boolean) { verticalHighlight = enabled; horizontalHighlight = enabled }
    fun setDrawHorizontalHighlightIndicator(enabled: Boolean) { horizontalHighlight = enabled }
}
