/*
 * Renders a fixed 24 dp square location icon, swapping between two drawables according to whether
 * the map has been clicked.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.mivinia.speedtracker.R

@Composable
private fun LocationIcon(isMapClicked: Boolean) {
    // True selects ic_current_location_icon and false selects ic_btn_location_centered; both use
    // the same size modifiers.
    Icon(
        painter = painterResource(
            id = if (isMapClicked)
                R.drawable.ic_current_location_icon
            else
                R.drawable.ic_btn_location_centered
        ),
        contentDescription = "",
        modifier = Modifier.height(24.dp).width(24.dp)
    )
}
