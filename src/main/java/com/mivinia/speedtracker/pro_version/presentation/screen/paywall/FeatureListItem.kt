/*
 * Draws one paywall feature line: an icon from a drawable resource, a 16 dp gap, then a text
 * label, all centred vertically in a row. The caller's modifier is applied only to the row; the
 * image and text use their own fresh modifiers.
 */
package com.mivinia.speedtracker.pro_version.presentation.screen.paywall

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * iconRes must name a drawable and contentRes a string, since both are resolved during
 * composition.
 */
@Composable
fun ListItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    @StringRes contentRes: Int
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.background(Color.Transparent)
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = ""
        )
        Spacer(modifier = Modifier.width(16.dp))
        // fillMaxWidth takes whatever width the icon and spacer leave, so long labels wrap there.
        // The 8 dp top and bottom padding adds 16 dp to the text's height, so a 20 dp text line
        // makes the row 36 dp tall unless the icon is taller.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 8.dp),
            text = stringResource(id = contentRes),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            style = SpeedTrackerTheme.typography.labelMedium,
            textAlign = TextAlign.Start
        )
    }
}
