/*
 * Renders a 24 by 24 dp full-screen toggle icon tinted with the theme's onPrimary colour, choosing
 * the drawable from mapIsExpanded. The class is a composable lambda, so an instance can be passed
 * where icon content is expected.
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

class MapExpandToggleIcon(private val mapIsExpanded: Boolean) :
    @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // The two branches differ only in the painter; size, tint and the empty content
        // description are the same.
        if (mapIsExpanded) {
            Icon(
                painterResource(R.drawable.ic_disable_full_screen),
                contentDescription = "",
                modifier = Modifier
                    .height(24.dp)
                    .width(24.dp),
                tint = SpeedTrackerTheme.colors.onPrimary
            )
        } else {
            Icon(
                painterResource(R.drawable.ic_icon_full_screen),
                contentDescription = "",
                modifier = Modifier
                    .height(24.dp)
                    .width(24.dp),
                tint = SpeedTrackerTheme.colors.onPrimary
            )
        }
    }
}
