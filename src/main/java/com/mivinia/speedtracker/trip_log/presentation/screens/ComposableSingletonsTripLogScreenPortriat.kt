/*
 * Holds reusable composable lambdas for the trip log screen: two tinted icons, a bottom spacer
 * sized to the system bars, and the upgrade button label. Because they are top-level values, each
 * lambda is created once and can be passed as a slot argument without a new lambda being built on
 * every recomposition.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

internal val backIcon: @Composable () -> Unit = {
	Icon(
		painter = painterResource(R.drawable.ic_back),
		contentDescription = "",
		modifier = Modifier.padding(top = 9.dp),
		tint = SpeedTrackerTheme.colors.onSurfaceVariant
	)
}

internal val trailingIcon: @Composable () -> Unit = {
	Icon(
		painter = painterResource(R.drawable.ic_trailing_icon),
		contentDescription = "",
		modifier = Modifier.padding(top = 9.dp),
		tint = SpeedTrackerTheme.colors.onSurfaceVariant
	)
}

/**
 * The LazyItemScope receiver lets this serve directly as a lazy list item. Its height equals the
 * bottom system bar inset, which keeps the last item clear of the navigation bar.
 */
internal val bottomSystemBarsSpacer: @Composable LazyItemScope.() -> Unit = {
	Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.systemBars))
}

/**
 * The RowScope receiver matches the content slot of Material3 buttons, so this lambda can be
 * handed straight to a button.
 */
internal val upgradeButtonContent: @Composable RowScope.() -> Unit = {
	Text(
		text = stringResource(R.string.upgrade),
		color = SpeedTrackerTheme.colors.onPrimaryContainer,
		style = SpeedTrackerTheme.typography.labelMedium
	)
}
