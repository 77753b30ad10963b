/*
 * Defines the portrait settings back icon as a composable lambda with the same drawable, 9 dp top
 * padding and onSurfaceVariant tint as the landscape one.
 */
package com.mivinia.speedtracker.speedometer.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * Keeping it separate lets the portrait icon change without affecting landscape.
 */
internal val speedometerSettingsPortraitBackIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_back),
        contentDescription = "",
        modifier = Modifier.padding(top = 9.dp),
        tint = SpeedTrackerTheme.colors.onSurfaceVariant
    )
}
