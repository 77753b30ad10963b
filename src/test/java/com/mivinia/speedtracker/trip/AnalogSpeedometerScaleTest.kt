package com.mivinia.speedtracker.trip

import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.getMetricScaleByMaxPossibleSpeed
import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.getNauticalScaleByMaxPossibleSpeed
import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.getUsScaleByMaxPossibleSpeed
import org.junit.Assert.assertEquals
import org.junit.Test

/** The analog dials that the speedometer settings' nine scale choices give in each unit system. */
class AnalogSpeedometerScaleTest {
    /** A dial that starts below the horizontal starts one label step below it, as the drawing spaces its labels. */
    @Test
    fun dialsStartingBelowTheHorizontalStartOneLabelStepBelowIt() {
        val scales = (1..9).flatMap {
            listOf(getMetricScaleByMaxPossibleSpeed(it), getUsScaleByMaxPossibleSpeed(it), getNauticalScaleByMaxPossibleSpeed(it))
        }
        for (scale in scales.filter { it.startAngle < 0 }) {
            val labelStep = (180f - 2 * scale.startAngle) / (scale.maxPossibleSpeed / scale.speedStep)
            assertEquals(scale.toString(), 0f, scale.startAngle + labelStep, 0.05f)
        }
    }
}
