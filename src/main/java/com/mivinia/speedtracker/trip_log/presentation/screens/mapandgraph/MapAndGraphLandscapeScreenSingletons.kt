/*
 * Supplies the close and map-type icons for the landscape map and graph screen as composable
 * lambdas in top-level values, created once and reused by each caller.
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
 * The 24 dp size comes from chained height and width modifiers rather than from the drawable's own
 * size.
 */
internal val closeIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_close_button_icon),
        contentDescription = "",
        modifier = Modifier.height(24.dp)
            .width(24.dp),
        tint = SpeedTrackerTheme.colors.surfaceVariant
    )
}
/**
 * Tinted onPrimary rather than the surfaceVariant used for the close icon; the colour is read from
 * the theme each time it composes.
 */
internal val mapTypeIconContent: @Composable () -> Unit = {
    Icon(
        tint = SpeedTrackerTheme.colors.onPrimary,
        painter = painterResource(R.drawable.ic_map_type_icon),
        contentDescription = "",
        modifier = Modifier.height(24.dp)
            .width(24.dp)
    )
}
