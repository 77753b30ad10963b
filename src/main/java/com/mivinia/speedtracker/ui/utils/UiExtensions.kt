/*
 * Lets window insets be added to content padding, giving one PaddingValues in which each side is
 * the sum of the two.
 */
package com.mivinia.speedtracker.ui.utils

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalLayoutDirection

@Composable
operator fun WindowInsets.plus(paddingValues: PaddingValues): PaddingValues {
    // Start and end are resolved for the current layout direction, so right-to-left layouts add
    // each side to its own counterpart. Reading this value, like asPaddingValues, is why the
    // operator must be @Composable.
    val layoutDirection = LocalLayoutDirection.current
    val origin = this.asPaddingValues()

    return PaddingValues(
        start = origin.calculateStartPadding(layoutDirection) +
                paddingValues.calculateStartPadding(layoutDirection),
        top = origin.calculateTopPadding() + paddingValues.calculateTopPadding(),
        end = origin.calculateEndPadding(layoutDirection) +
                paddingValues.calculateEndPadding(layoutDirection),
        bottom = origin.calculateBottomPadding() + paddingValues.calculateBottomPadding(),
    )
}
