/*
 * Draws the paywall's 64dp top bar, with a close icon button on the left and a centered pro title
 * filling the rest of the row. The Row takes the theme's surface colors and centers both children
 * vertically, and a tap on the icon goes straight to onCloseClick because the bar keeps no state
 * of its own.
 */
package com.mivinia.speedtracker.pro_version.presentation.screen.paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
internal fun Toolbar(
    modifier: Modifier,
    onCloseClick: () -> Unit
) {
    // The caller's modifier comes first, so its sizing and placement apply before the fixed height
    // and the background.
    Row(
        modifier
            .height(64.dp)
            .background(SpeedTrackerTheme.colors.surfaceVariant),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 16dp start padding counts toward the width that the title's end padding balances.
        IconButton(
            onClick = onCloseClick,
            modifier = Modifier.padding(start = 16.dp)
        ) {
            // The theme tint replaces the drawable's own colors.
            Icon(
                painterResource(R.drawable.ic_close_button_icon),
                "",
                tint = SpeedTrackerTheme.colors.onSurfaceVariant
            )
        }
        // End padding matches the close button width so the title stays centered
        Text(
            text = stringResource(R.string.pro_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 56.dp),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            textAlign = TextAlign.Center,
            style = SpeedTrackerTheme.typography.labelLarge
        )
    }
}
