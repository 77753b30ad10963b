/*
 * Draws a 24 dp location icon tinted with the theme's onPrimary color.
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
fun MapLocationIcon(isMapClicked: Boolean){
    // When isMapClicked is true, the icon uses ic_current_location_icon. Otherwise it uses
    // ic_btn_location_centered. Only the drawable changes, while the size and tint stay the same.
    Icon(
        painter = if(isMapClicked) painterResource(R.drawable.ic_current_location_icon) else painterResource(
            R.drawable.ic_btn_location_centered
        ),
        contentDescription = "",
        modifier = Modifier.height(24.dp).width(24.dp),
        tint = SpeedTrackerTheme.colors.onPrimary
    )
}
