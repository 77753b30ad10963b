/*
 * Draws a 24dp icon tinted with the theme's onPrimary colour: one drawable while the map is
 * expanded and another while it is not. As a composable function value, it can be passed wherever
 * icon content is expected.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

internal class ExpandToggleIcon(
    private val mapIsExpanded: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The branches differ only in the drawable id. The flag is fixed when the object is built,
        // so a new instance is needed whenever the expanded state changes.
        return if (this.mapIsExpanded) {
            Icon(
                painter = painterResource(
                    id = R.drawable.ic_disable_full_screen
                ),
                contentDescription = "",
                modifier = Modifier
                    .height(24.dp)
                    .width(24.dp),
                tint = SpeedTrackerTheme.colors.onPrimary
            )
        } else {
            Icon(
                painter = painterResource(
                    id = R.drawable.ic_icon_full_screen
                ),
                contentDescription = "",
                modifier = Modifier
                    .height(24.dp)
                    .width(24.dp),
                tint = SpeedTrackerTheme.colors.onPrimary
            )
        }
    }
}
