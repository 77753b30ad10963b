/*
 * Keeps one composable lambda that draws the ic_back drawable as a Material3 Icon, tinted with the
 * theme's onSurfaceVariant color.
 */
package com.mivinia.speedtracker.trip_log.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * As a top-level val, one lambda instance is shared by every caller; only the 9dp top padding
 * offsets the icon.
 */
internal val statisticsBackIcon: @Composable () -> Unit = {
    Icon(
    	painter = painterResource(id = R.drawable.ic_back),
    	contentDescription = "",
    	modifier = Modifier.padding(
    		start = 0.dp,
    		top = 9.dp,
    		end = 0.dp,
    		bottom = 0.dp
    	),
    	tint = SpeedTrackerTheme.colors.onSurfaceVariant
    )
}
