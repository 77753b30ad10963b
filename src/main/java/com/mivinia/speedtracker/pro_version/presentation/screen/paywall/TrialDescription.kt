/*
 * Shows the trial information text as centred light-grey body text. It takes the app theme's
 * bodySmall style and overrides its size and line spacing. The caller supplies all layout, such as
 * width and padding, through the modifier.
 */
package com.mivinia.speedtracker.pro_version.presentation.screen.paywall

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
fun TrialDescription(
    modifier: Modifier
) {
    // The 1.43em line height gives 14sp × 1.43 ≈ 20sp per line. Trim.None keeps that extra spacing
    // above the first line and below the last, so the text's full height includes it.
    Text(
        text = stringResource(id = R.string.trial_info),
        modifier = modifier,
        color = colorResource(id = R.color.light_grey),
        textAlign = TextAlign.Center,
        style = SpeedTrackerTheme.typography.bodySmall.copy(
            fontSize = 14.sp,
            lineHeight = 1.43.em,
            lineHeightStyle = LineHeightStyle(
                alignment = LineHeightStyle.Default.alignment,
                trim = LineHeightStyle.Trim.None
            )
        )
    )
}
