/*
 * Draws a two-part toggle with a speed button and an accel button joined by a thin divider. It
 * keeps no state of its own: the caller passes isSpeedStatSelected and gets a callback with true
 * for speed or false for accel. The caller must feed the new choice back in before the highlight
 * moves. Each fill and text colour is picked from that one flag, one way on the speed side and the
 * opposite way on the accel side, so only one segment looks active.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * Example: with isSpeedStatSelected = true, speed gets a surfaceVariant fill and black text and
 * marks, while accel gets a transparent fill and gray ones.
 */
@Composable
fun BottomSheetView(isSpeedStatSelected: Boolean, onTrackStatTypeClick: (Boolean) -> Unit) {
    ConstraintLayout {
        // Speed starts at the parent's start, the divider follows speed's end and accel
        // begins at the divider's end, so the three pieces sit side by side.
        val (speedButton, divider, accelButton) = createRefs()

        // The corner radii run topStart, topEnd, bottomEnd, bottomStart, so 100dp rounds only this
        // button's left edge. Accel rounds only its right edge, and together the two read as one
        // pill.
        OutlinedButton(
            onClick = { onTrackStatTypeClick(true) },
            modifier = Modifier.constrainAs(speedButton) {
                start.linkTo(parent.start)
            },
            shape = RoundedCornerShape(100.dp, 0.dp, 0.dp, 100.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (isSpeedStatSelected) SpeedTrackerTheme.colors.surfaceVariant else Color.Transparent
            ),
            border = BorderStroke(width = 2.dp, color = Color(0xFF0560AA))

        ) {
            Row {
                Text(
                    text = stringResource(id = R.string.speed),
                    style = MaterialTheme.typography.labelLarge,
                    color = if (isSpeedStatSelected) Color.Black else Color.Gray
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Three 2x8dp bars follow the label. They share the label's colour rule, so they
                // dim along with it.
                repeat(3) {
                    VerticalDivider(
                        modifier = Modifier
                            .size(2.dp, 8.dp),
                        color = if (isSpeedStatSelected) Color.Black else Color.Gray
                    )
                }
            }
        }
        // Being linked to both accel's top and bottom centres this 1dp piece on accel's height.
        // Its start link to speed's end fills the gap the existing comment describes.
        HorizontalDivider(modifier = Modifier
            .width(1.dp)
            .constrainAs(divider) {
                this.start.linkTo(speedButton.end)
                this.top.linkTo(accelButton.top)
                this.bottom.linkTo(accelButton.bottom)
            }
            .padding(vertical = 2.dp), color = Color(0xFF0560AA))

        // Accel reports false. This is the only way the caller learns to leave the speed view.
        OutlinedButton(
            onClick = { onTrackStatTypeClick(false) },
            modifier = Modifier.constrainAs(accelButton) {
                start.linkTo(divider.end)
            },
            shape = RoundedCornerShape(0.dp, 100.dp, 100.dp, 0.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (isSpeedStatSelected) Color.Transparent else SpeedTrackerTheme.colors.surfaceVariant
            ),
            border = BorderStroke(width = 2.dp, color = Color(0xFF0560AA))
        ) {
            Row {
                Text(
                    text = stringResource(id = R.string.accel),
                    style = MaterialTheme.typography.labelLarge,
                    color = if (isSpeedStatSelected) Color.Gray else Color.Black
                )
                // The gap here is 6dp, while speed uses 8dp, so the two sides are not exactly
                // symmetric.
                Spacer(modifier = Modifier.width(6.dp))
                repeat(3) {
                    VerticalDivider(
                        modifier = Modifier
                            .size(2.dp, 8.dp),
                        color = if (isSpeedStatSelected) Color.Gray else Color.Black
                    )
                }
            }
        }
    }
}
