// Stand-in for MPAndroidChart's chart components (com.github.PhilJay:MPAndroidChart, served only by JitPack,
// which is not reachable here): see ../charts/LineChart.kt.
package com.github.mikephil.charting.components

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

open class ComponentBase {
    var isEnabled: Boolean = true
}

/** Not drawn by the stand-in (the app turns it off). */
class Description : ComponentBase()

/** Not drawn by the stand-in (the app turns it off). */
class Legend : ComponentBase()

open class AxisBase : ComponentBase() {
    var textColor: Int = Color.BLACK
    var axisLineColor: Int = Color.GRAY
    var gridColor: Int = Color.GRAY
    /** In dp. */
    var gridLineWidth: Float = 1f
    var labelCount: Int = 6
    /** NaN: taken from the data. */
    var axisMinimum: Float = Float.NaN
    var axisMaximum: Float = Float.NaN
    /** Smallest step between labels; NaN: none. */
    var granularity: Float = Float.NaN
    var valueFormatter: ValueFormatter? = null
    private var forceLabelCount = false

    fun setLabelCount(count: Int, force: Boolean) {
        labelCount = count
        forceLabelCount = force
    }

    /** The label values between min and max: [labelCount] evenly spaced if forced, else at a rounded step. */
    internal fun labels(min: Float, max: Float): List<Float> {
        val range = max - min
        if (labelCount < 1 || range <= 0f) return emptyList()
        if (forceLabelCount) return List(labelCount) { min + range * it / (labelCount - 1).coerceAtLeast(1) }
        var step = range / labelCount
        val magnitude = 10f.pow(floor(log10(step)))
        step = ceil(step / magnitude) * magnitude
        if (step / magnitude > 5) step = 10 * magnitude
        if (!granularity.isNaN()) step = maxOf(step, granularity)
        val first = ceil(min / step) * step
        return generateSequence(first) { it + step }.takeWhile { it <= max + step * 1e-4f }.toList()
    }

    internal fun format(value: Float, step: Float): String = valueFormatter?.getFormattedValue(value)
        ?: if (abs(step) >= 1f || step == 0f) "%.0f".format(value) else "%.1f".format(value)
}

class YAxis : AxisBase()

class XAxis : AxisBase() {
    var position: XAxisPosition = XAxisPosition.TOP
    internal var avoidFirstLastClipping = false

    fun setAvoidFirstLastClipping(enabled: Boolean) { avoidFirstLastClipping = enabled }

    enum class XAxisPosition { TOP, BOTTOM }
}
