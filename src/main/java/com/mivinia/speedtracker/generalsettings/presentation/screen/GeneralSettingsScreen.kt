package com.mivinia.speedtracker.generalsettings.presentation.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * Shared back icon. The 9dp top padding shifts it down, and its tint follows the theme's
 * onSurfaceVariant.
 */
val backIconLambda: @Composable () -> Unit = {
    Icon(
        modifier = Modifier.padding(top = 9.dp),
        painter = painterResource(id = R.drawable.ic_back),
        contentDescription = "",
        tint = SpeedTrackerTheme.colors.onSurfaceVariant
    )
}
