/*
 * Shows a full-width, pill-shaped button labelled from a string resource, coloured with the
 * theme's primary-container pair. A click is passed straight to onSubscribeClick. The outer column
 * receives the caller's modifier plus fillMaxWidth, and the button fills that width.
 */
package com.mivinia.speedtracker.pro_version.presentation.screen.paywall

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
fun SubscribeButton(
    modifier: Modifier,
    onSubscribeClick: () -> Unit,
    @StringRes textRes: Int
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Button(
            onClick = onSubscribeClick,
            shape = RoundedCornerShape(100),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = SpeedTrackerTheme.colors.primaryContainer,
                contentColor = SpeedTrackerTheme.colors.onPrimaryContainer
            ),
            contentPadding = PaddingValues(all = 14.dp),
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = stringResource(id = textRes),
                style = SpeedTrackerTheme.typography.labelMedium
            )
        }
    }
}
