/*
 * Draws the 24 dp location-button icon, choosing one of two drawables from a click flag and
 * tinting it with the theme's onPrimary colour.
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
private fun LocationButtonIcon(
    isMapClicked: Boolean
) {
    // When isMapClicked is true, the current-location drawable is shown; when it is false, the
    // centered drawable is shown.
    Icon(
        painter = painterResource(if (isMapClicked) R.drawable.ic_current_location_icon else R.drawable.ic_btn_location_centered),
        contentDescription = "",
        modifier = Modifier
            .height(24.dp)
            .width(24.dp),
        tint = SpeedTrackerTheme.colors.onPrimary
    )
}
