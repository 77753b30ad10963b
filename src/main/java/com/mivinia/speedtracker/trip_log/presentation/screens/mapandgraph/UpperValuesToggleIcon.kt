/*
 * Draws the 24 dp icon that toggles the upper values, switching both its drawable and its tint on
 * whether those values are visible.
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

@Composable
private fun UpperValuesToggleIcon(
    upperValuesAreVisible: Boolean,
) {
    // Hidden values use onPrimary and visible values use primaryContainer, so the colour shows the
    // current state.
    val tint = if(!upperValuesAreVisible) SpeedTrackerTheme.colors.onPrimary else SpeedTrackerTheme.colors.primaryContainer

    // Shows the upper-values drawable while the values are hidden and the hide drawable while they
    // are visible.
    Icon(
        painter = painterResource(if (!upperValuesAreVisible) R.drawable.ic_upper_values_icon else R.drawable.hide_upper_values_icon),
        contentDescription = "",
        modifier = Modifier
            .height(24.dp)
            .width(24.dp),
        tint = tint
    )
}
