/*
 * Holds two prebuilt composable lambdas for the bottom sheet's minus and plus buttons. Each one
 * draws its icon with a localized content description and the theme's onSurfaceVariant tint. As
 * object fields, each lambda is created once and shared by every caller, which invokes it as a
 * function taking a Composer.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

object ComposableSingletonsBottomSheetView {
    /**
     * The unchecked cast exposes the composable lambda as a plain Function2 that takes a Composer
     * and an Int.
     */
    @Suppress("UNCHECKED_CAST")
    internal val minusIcon: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -1331566211,
            tracked = false,
            block = @Composable { ->
                Icon(
                    painter = painterResource(R.drawable.minus_icon),
                    contentDescription = stringResource(R.string.bottom_sheet_minus_button_description),
                    tint = SpeedTrackerTheme.colors.onSurfaceVariant
                )
            }) as Function2<Composer, Int, Unit>

    /**
     * Built the same way as minusIcon, with its own key and the plus drawable.
     */
    @Suppress("UNCHECKED_CAST")
    internal val plusIcon: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 1363960102,
            tracked = false,
            block = @Composable { ->
                Icon(
                    painter = painterResource(R.drawable.plus_icon),
                    contentDescription = stringResource(R.string.bottom_sheet_plus_button_description),
                    tint = SpeedTrackerTheme.colors.onSurfaceVariant
                )
            }) as Function2<Composer, Int, Unit>
}
