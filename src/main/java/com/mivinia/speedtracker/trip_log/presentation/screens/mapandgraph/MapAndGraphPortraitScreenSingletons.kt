/*
 * Gives the portrait screen its own close and map-type icon lambdas, drawing the same drawables at
 * the same size and tints as the landscape ones so both orientations match.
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

/**
 * This is a separate value from the landscape close icon, so a change made to one is not picked up
 * by the other.
 */
internal val portraitCloseIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_close_button_icon),
        contentDescription = "",
        modifier = Modifier.height(24.dp)
            .width(24.dp),
        tint = SpeedTrackerTheme.colors.surfaceVariant
    )
}
/**
 * Same onPrimary tint and 24 dp size as the landscape map-type icon; only the order of the named
 * arguments differs, which has no effect.
 */
internal val portraitMapTypeIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_map_type_icon),
        contentDescription = "",
        modifier = Modifier.height(24.dp)
            .width(24.dp),
        tint = SpeedTrackerTheme.colors.onPrimary
    )
}
