/*
 * Holds the About screen's back icon as one shared composable lambda, so it is created once and
 * not on every recomposition. It draws the back drawable, tinted with the theme's onSurfaceVariant
 * colour and moved down by 9 dp.
 */
package com.mivinia.speedtracker.about.presentation.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

object ComposableSingletonsAboutScreenKt {

    // Back navigation icon shown on the About screen
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_back),
            contentDescription = "",
            modifier = Modifier.padding(top = 9.dp),
            tint = SpeedTrackerTheme.colors.onSurfaceVariant
        )
    }
}
