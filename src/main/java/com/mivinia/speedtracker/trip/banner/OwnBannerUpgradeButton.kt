/*
 * Supplies the text label for the own banner's upgrade button as a reusable composable slot.
 */
package com.mivinia.speedtracker.trip.banner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * The RowScope receiver matches Material button content slots; it only draws the localized label
 * in themed color and style.
 */
val ownBannerUpgradeButton: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.own_banner_upgrade_button),
        color = SpeedTrackerTheme.colors.onPrimaryContainer,
        style = SpeedTrackerTheme.typography.labelMedium
    )
}
