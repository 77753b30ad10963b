/*
 * Supplies the cancel and done button labels for the trip export bottom sheet as composable
 * lambdas held in top-level values, so each is built once and shared by every caller.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.exporttrip

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * The RowScope receiver fits the content slot of Material3 buttons; the string, colour and style
 * are read from resources and the theme each time it composes.
 */
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.export_trip_bottom_sheet_cancel),
        modifier = Modifier.padding(horizontal = 30.dp, vertical = 5.dp),
        color = SpeedTrackerTheme.colors.onPrimaryContainer,
        style = SpeedTrackerTheme.typography.labelMedium
    )
}
/**
 * Same padding, colour and style as the cancel label, so the two buttons look alike; only the
 * string resource differs.
 */
internal val doneButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.export_trip_bottom_sheet_done),
        modifier = Modifier.padding(horizontal = 30.dp, vertical = 5.dp),
        color = SpeedTrackerTheme.colors.onPrimaryContainer,
        style = SpeedTrackerTheme.typography.labelMedium
    )
}
