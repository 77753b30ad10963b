/*
 * Holds the portrait details screen's lambdas, which match the landscape object: a back icon, a
 * regular icon and a map graphics label. Because they live in one object, callers reuse the same
 * lambda instances across compositions. The colors and text style come from SpeedTrackerTheme.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

object ComposableSingletonsDetailsScreenPortraitKt {

    internal val backIcon: @Composable () -> Unit = @Composable {
        Icon(
            painterResource(R.drawable.ic_back),
            "",
            tint = SpeedTrackerTheme.colors.onSurfaceVariant,
        )
    }

    internal val regularIcon: @Composable () -> Unit = @Composable {
        Icon(
            painterResource(R.drawable.ic_icon_24_regular),
            "",
            tint = SpeedTrackerTheme.colors.onSurfaceVariant,
        )
    }

    /**
     * Declared with a RowScope receiver, so it can be passed only where a row-scoped content slot
     * is expected.
     */
    internal val mapGraphicsLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(R.string.details_map_graphics), color = SpeedTrackerTheme.colors.onPrimaryContainer, style = SpeedTrackerTheme.typography.labelMedium);
    }
}
