/*
 * A two-state switch drawn on a 52 by 33 dp canvas as a rounded track with a round thumb. Its
 * on/off state lives in local state that starts from isChecked. Each tap flips that state and then
 * reports the new value through onChecked. The state picks the theme colors and the target x
 * position of the thumb, and the thumb slides to that position by animation.
 */
package com.mivinia.speedtracker.speedometer.settings

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
fun CustomSwitch(
    isChecked: Boolean,
    onChecked: (Boolean) -> Unit,
    modifier: Modifier,
) {
    // Colors for the switch
    val primary = SpeedTrackerTheme.colors.onPrimary
    val secondary = SpeedTrackerTheme.colors.primary
    val margin = 4.dp
    val trackBorderColor = SpeedTrackerTheme.colors.surfaceVariant
    val thumbColor = SpeedTrackerTheme.colors.onSurfaceVariant
    // The remember has no key, so isChecked seeds the value only on first composition; later
    // isChecked values passed by the caller do not change it.
    val isSwitchedOn: MutableState<Boolean> = remember { mutableStateOf(isChecked) }
    val thumbRadius = 13.dp
    val density = LocalDensity.current

    val calculatePosition = with(density) {
        when {
            // The thumb centre keeps a 4 dp margin from the track ends. When on it sits at 52 - 13
            // - 4 = 35 dp, and when off at 13 + 4 = 17 dp, converted to pixels for the canvas.
            isSwitchedOn.value -> (52.dp - thumbRadius - margin).toPx()
            else -> (thumbRadius + margin).toPx()
        }
    }

    // When the target changes, the animation moves position.value toward it, so the thumb slides
    // instead of jumping.
    val position = animateFloatAsState(
        targetValue = calculatePosition
    )


    Canvas(
        modifier = modifier.size(
            width = 52.dp,
            height = 33.dp
        ).pointerInput(Unit) {
            detectTapGestures(
                onTap = {
                    isSwitchedOn.value = !isSwitchedOn.value
                    onChecked(isSwitchedOn.value)
                }
            )
        },
        onDraw = {
            drawRoundRect(
                color = when {
                    isSwitchedOn.value -> secondary
                    else -> trackBorderColor
                },
                cornerRadius = CornerRadius(22.dp.toPx())
            )
            drawCircle(
                color = when {
                    isSwitchedOn.value -> primary
                    else -> thumbColor
                },
                radius = thumbRadius.toPx(),
                center = Offset(
                    x = position.value,
                    y = size.height / 2
                ),
            )
        }
    )
}
