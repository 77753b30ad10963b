// Stand-in for MPAndroidChart's ValueFormatter (com.github.PhilJay:MPAndroidChart, served only by JitPack, which
// is not reachable here): see ../charts/LineChart.kt.
package com.github.mikephil.charting.formatter

abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()
}
