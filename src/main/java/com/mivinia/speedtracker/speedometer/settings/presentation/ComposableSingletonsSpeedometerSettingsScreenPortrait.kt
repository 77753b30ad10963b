/*
 * Holds one composable lambda that draws the back icon. It uses the same drawable, 9dp top padding
 * and onSurfaceVariant tint as the landscape holder.
 */
package com.mivinia.speedtracker.speedometer.settings.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

object ComposableSingletonsSpeedometerSettingsScreenPortraitKt {
    // Back navigation icon shown in the portrait settings screen
    val backIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_back),
            "",
            Modifier.padding(top = 9.dp),
            SpeedTrackerTheme.colors.onSurfaceVariant
        )
    }
}
