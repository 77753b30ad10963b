/*
 * Draws the dial of an analog speedometer on a square canvas: tick lines fanned clockwise around
 * the centre, a speed label beside each section tick, and the unit name near the top. A single
 * loop walks the angle from just before the start of the scale to just past its end. For each tick
 * it rotates the canvas about the centre, draws the tick, counter-rotates around the label and
 * then restores the canvas. The loop counter both picks section or sub-section ticks and supplies
 * the label value.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.rotate
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.res.ResourcesCompat
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.AnalogSpeedometerScale
import com.mivinia.speedtracker.utils.roundUp

@Composable
fun AnalogSpeedometerDrawingComponents(scale: AnalogSpeedometerScale) {
    val context = LocalContext.current
    val startAngle = scale.startAngle
    // The sweep is symmetric. A start of -30 degrees gives 240 degrees, ending at 210; angle 0
    // points at the left edge, and canvas rotation runs clockwise.
    val boundaryAngle = 180f - 2 * startAngle
    // Degrees between neighbouring ticks: the sweep split into maxPossibleSpeed/speedStep
    // sections, each cut into ssb+1 parts. For example, 240 degrees with 12 sections and ssb 1
    // gives 10 degrees.
    val degreePerEachSectionFloat = boundaryAngle / (scale.maxPossibleSpeed / scale.speedStep) / (scale.ssb + 1)

    Canvas(
        modifier = Modifier
            .aspectRatio(1f)
    ) {

        drawContext.canvas.apply {

            val paint = Paint()

            val primaryColor = Color(0xFFA3C9FF)
            val textColor = Color(0xFFE3E1E6)
            val unitTextColor = Color(0xFF919094)

            paint.color = primaryColor

            // The !! throws if either font resource fails to load, and both fonts are fetched
            // again on every draw pass.
            val helveticaFont = ResourcesCompat.getFont(context, R.font.helvetica_rounded_lt_std)!!
            val robotoFont = ResourcesCompat.getFont(context, R.font.roboto_medium)!!

            val w = this@Canvas.size.width
            val h = this@Canvas.size.height

            // With sub-section lines, start one section before the start angle
            val extraAngle = if (scale.ssb != 0) degreePerEachSectionFloat else 0f

            var angle = startAngle - extraAngle

            // The upper limit is widened by extraAngle after roundUp, so a tick beyond the last
            // section can also be drawn.
            val roof = startAngle + boundaryAngle + extraAngle.roundUp()

            // Starting at -1 means that with ssb 1 the extra leading tick is a sub-section tick
            // (-1 % 2 is -1), and the tick at startAngle is the first section tick. With ssb 0, -1
            // % 1 is 0, so every tick is a section tick.
            var index = -1

            while (angle <= roof) {
                val startX = w / 8
                val startY = 0f

                val sectionLine = index % (scale.ssb + 1) == 0

                // Inner end of the tick; section lines are longer
                val innerX: Float

                // Section ticks are twice as thick (w/108 against w/216) and longer, spanning 0.45
                // of startX against 0.3.
                if (sectionLine) {
                    paint.strokeWidth = w / (18 * 6)
                    innerX = 0.55f * startX
                } else {
                    paint.strokeWidth = w / (9 * 24)
                    innerX = 0.7f * startX
                }

                // save and restore bracket both rotations, so each tick starts from the unrotated
                // canvas instead of adding to the previous angle.
                save()

                rotate(angle, w / 2, h / 2)

                drawLine(
                    Offset(
                        innerX,
                        h / 2f + startY
                    ),
                    Offset(
                        startX,
                        h / 2f + startY
                    ),
                    paint
                )

                val step = scale.speedStep

                // This pre-increment is the only place index advances, so it has to run on every
                // tick, even though only section ticks show the number. Integer division maps
                // ticks to values: with ssb 1, ticks with index 0 and 2 get 0 and speedStep. Once
                // the angle passes half the limit, the label pivot moves from w/20 to w/(22 -
                // label length), for example w/19 for "100".
                val number = "${step * (++index / (scale.ssb + 1))}"

                // Rotate back around the label position so the text stays upright
                rotate(
                    -angle,
                    startX + (if (angle > roof / 2) w / (22f - number.length) else w / 20f),
                    h / 2f + startY
                )

                if (sectionLine) {
                    drawContext.canvas.nativeCanvas.apply {
                        val textPaint = android.graphics.Paint().apply {
                            textSize = h / 20f
                            typeface = helveticaFont
                            color = textColor.toArgb()
                            textAlign = android.graphics.Paint.Align.CENTER
                        }

                        // The baseline sits h/60 below the tick's line, and the text size scales
                        // with the canvas height.
                        drawText(
                            number,
                            startX + w / 20f,
                            h / 2f + startY + h / 60f,
                            textPaint
                        )
                    }
                }

                restore()

                angle += degreePerEachSectionFloat
            }

            // Drawn once, after the loop, on the unrotated canvas: centred horizontally at h/3.8
            // from the top.
            drawContext.canvas.nativeCanvas.apply {
                val textPaint = android.graphics.Paint().apply {
                    textSize = h / 25f
                    typeface = robotoFont
                    color = unitTextColor.toArgb()
                    textAlign = android.graphics.Paint.Align.CENTER
                }

                drawText(
                    context.getString(scale.speedMeasurement.unitOfMeasureRes),
                    w / 2,
                    h / 3.8f,
                    textPaint
                )
            }
        }
    }
}
