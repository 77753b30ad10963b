/*
 * Defines the fixed set of dial configurations for the analog speedometer, grouped into metric,
 * nautical and US families by speedMeasurement. Each configuration is a singleton object of a
 * sealed class, so callers can match on them exhaustively and compare them by identity. The five
 * values are plain immutable constructor properties with no derived state; callers do any layout
 * math from maxPossibleSpeed, speedStep, ssb and startAngle. In every object, maxPossibleSpeed is
 * a whole multiple of speedStep, so maxPossibleSpeed / speedStep gives an exact count of labelled
 * steps.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.utils

/**
 *  This class represents scales for the analog speedometer
 *  @property maxPossibleSpeed is total value (depends from measurement) what can be displayed on the speedometer
 *  @property speedStep is speed value between 2 digitals on scale
 *  @property ssb is speedStep by (division) - this value uses for dividing into two and get SSU.
 *  The value resulting from the division (ssb) determines how many intermediate scale
 *  divisions (small lines) will be displayed after SSU.
 *  @property startAngle is an angle from which speedometer scale starts (-). That means that
 *  0 position could be easily expressed as a positive number.
 *  @property speedMeasurement - speed measurement that is the base for speedometer scales
 */
sealed class AnalogSpeedometerScale(
    val maxPossibleSpeed: Int,
    val speedStep: Int,
    val ssb: Int,
    val startAngle: Float,
    val speedMeasurement: SpeedMeasurement
) {

    // ---------------------------------------------------------------------------------------------------------------------
    object Metric10: AnalogSpeedometerScale(
        maxPossibleSpeed = 10,
        speedStep = 1,
        ssb = 1,
        startAngle = -22.5f,
        speedMeasurement = SpeedMeasurement.Metric
    )
    /**
     * 20 / 5 gives 4 steps, labelled 0, 5, 10, 15 and 20; ssb 4 is one of the few values above 1,
     * and such values appear only on low-range dials.
     */
    object Metric20: AnalogSpeedometerScale(
        maxPossibleSpeed = 20,
        speedStep = 5,
        ssb = 4,
        startAngle = 0f,
        speedMeasurement = SpeedMeasurement.Metric
    )
    /**
     * 60 / 5 gives 12 steps; every 12-step scale here uses a start angle of -18.
     */
    object Metric60: AnalogSpeedometerScale(
        maxPossibleSpeed = 60,
        speedStep = 5,
        ssb = 1,
        startAngle = -18f,
        speedMeasurement = SpeedMeasurement.Metric
    )
    /**
     * 160 / 10 gives 16 steps, the most of any scale, and this is the only scale with start angle
     * -12.875.
     */
    object Metric160: AnalogSpeedometerScale(
        maxPossibleSpeed = 160,
        speedStep = 10,
        ssb = 1,
        startAngle = -12.875f,
        speedMeasurement = SpeedMeasurement.Metric
    )
    /**
     * 240 / 20 gives 12 steps, which matches the -18 start angle used by the other 12-step scales.
     */
    object Metric240: AnalogSpeedometerScale(
        maxPossibleSpeed = 240,
        speedStep = 20,
        ssb = 1,
        startAngle = -18f,
        speedMeasurement = SpeedMeasurement.Metric
    )

    /**
     * Same numbers as Us360; the two differ only in speedMeasurement, so they are distinct
     * objects.
     */
    object Metric360: AnalogSpeedometerScale(
        maxPossibleSpeed = 360,
        speedStep = 30,
        ssb = 1,
        startAngle = -18f,
        speedMeasurement = SpeedMeasurement.Metric
    )
    /**
     * 500 / 50 gives 10 steps; every 10-step scale here starts at -22.5.
     */
    object Metric500: AnalogSpeedometerScale(
        maxPossibleSpeed = 500,
        speedStep = 50,
        ssb = 1,
        startAngle = -22.5f,
        speedMeasurement = SpeedMeasurement.Metric
    )

    object Metric1200: AnalogSpeedometerScale(
        maxPossibleSpeed = 1200,
        speedStep = 100,
        ssb = 1,
        startAngle = -18f,
        speedMeasurement = SpeedMeasurement.Metric
    )
    object Metric3000: AnalogSpeedometerScale(
        maxPossibleSpeed = 3000,
        speedStep = 300,
        ssb = 1,
        startAngle = -22.5f,
        speedMeasurement = SpeedMeasurement.Metric
    )

    // ---------------------------------------------------------------------------------------------------------------------
    object Nautical5: AnalogSpeedometerScale(
        maxPossibleSpeed = 5,
        speedStep = 1,
        ssb = 3,
        startAngle = 0f,
        speedMeasurement = SpeedMeasurement.Nautical
    )
    /**
     * 15 / 5 gives 3 steps with ssb 4 intermediate divisions after each SSU; Us15 has identical
     * values.
     */
    object Nautical15: AnalogSpeedometerScale(
        maxPossibleSpeed = 15,
        speedStep = 5,
        ssb = 4,
        startAngle = 0f,
        speedMeasurement = SpeedMeasurement.Nautical
    )
    /**
     * Shares its values with Us50 apart from speedMeasurement.
     */
    object Nautical50: AnalogSpeedometerScale(
        maxPossibleSpeed = 50,
        speedStep = 5,
        ssb = 1,
        startAngle = -22.5f,
        speedMeasurement = SpeedMeasurement.Nautical
    )
    object Nautical100: AnalogSpeedometerScale(
        maxPossibleSpeed = 100,
        speedStep = 10,
        ssb = 1,
        startAngle = -22.5f,
        speedMeasurement = SpeedMeasurement.Nautical
    )
    /**
     * 120 / 20 gives 6 steps; every scale here with 7 or fewer steps uses start angle 0.
     */
    object Nautical120: AnalogSpeedometerScale(
        maxPossibleSpeed = 120,
        speedStep = 20,
        ssb = 1,
        startAngle = 0f,
        speedMeasurement = SpeedMeasurement.Nautical
    )
    object Nautical200: AnalogSpeedometerScale(
        maxPossibleSpeed = 200,
        speedStep = 20,
        ssb = 1,
        startAngle = -22.5f,
        speedMeasurement = SpeedMeasurement.Nautical
    )
    object Nautical300: AnalogSpeedometerScale(
        maxPossibleSpeed = 300,
        speedStep = 30,
        ssb = 1,
        startAngle = -22.5f,
        speedMeasurement = SpeedMeasurement.Nautical
    )
    /**
     * 800 / 100 gives 8 steps, and both 8-step scales, this one and Us800, start at -30.
     */
    object Nautical800: AnalogSpeedometerScale(
        maxPossibleSpeed = 800,
        speedStep = 100,
        ssb = 1,
        startAngle = -30f,
        speedMeasurement = SpeedMeasurement.Nautical
    )

    /**
     * 2000 / 200 gives 10 steps; this is the top nautical range and has the same values as Us2000.
     */
    object Nautical2000: AnalogSpeedometerScale(
        maxPossibleSpeed = 2000,
        speedStep = 200,
        ssb = 1,
        startAngle = -22.5f,
        speedMeasurement = SpeedMeasurement.Nautical
    )

    // ---------------------------------------------------------------------------------------------------------------------
    object Us6: AnalogSpeedometerScale(
        maxPossibleSpeed = 6,
        speedStep = 1,
        ssb = 3, // after SSU there are 3 small white lines
        startAngle = 0f,
        speedMeasurement = SpeedMeasurement.US
    )
    object Us15: AnalogSpeedometerScale(
        maxPossibleSpeed = 15,
        speedStep = 5,
        ssb = 4,
        startAngle = 0f,
        speedMeasurement = SpeedMeasurement.US
    )
    object Us50: AnalogSpeedometerScale(
        maxPossibleSpeed = 50,
        speedStep = 5,
        ssb = 1,
        startAngle = -22.5f,
        speedMeasurement = SpeedMeasurement.US
    )
    object Us100: AnalogSpeedometerScale(
        maxPossibleSpeed = 100,
        speedStep = 10,
        ssb = 1,
        startAngle = -22.5f,
        speedMeasurement = SpeedMeasurement.US
    )
    /**
     * 140 / 20 gives 7 steps, the most among the scales with start angle 0.
     */
    object Us140: AnalogSpeedometerScale(
        maxPossibleSpeed = 140,
        speedStep = 20,
        ssb = 1,
        startAngle = 0f,
        speedMeasurement = SpeedMeasurement.US
    )
    object Us240: AnalogSpeedometerScale(
        maxPossibleSpeed = 240,
        speedStep = 20,
        ssb = 1,
        startAngle = -18f,
        speedMeasurement = SpeedMeasurement.US
    )
    object Us360: AnalogSpeedometerScale(
        maxPossibleSpeed = 360,
        speedStep = 30,
        ssb = 1,
        startAngle = -18f,
        speedMeasurement = SpeedMeasurement.US
    )
    /**
     * Identical to Nautical800 except for speedMeasurement.
     */
    object Us800: AnalogSpeedometerScale(
        maxPossibleSpeed = 800,
        speedStep = 100,
        ssb = 1,
        startAngle = -30f,
        speedMeasurement = SpeedMeasurement.US
    )
    object Us2000: AnalogSpeedometerScale(
        maxPossibleSpeed = 2000,
        speedStep = 200,
        ssb = 1,
        startAngle = -22.5f,
        speedMeasurement = SpeedMeasurement.US
    )
}
