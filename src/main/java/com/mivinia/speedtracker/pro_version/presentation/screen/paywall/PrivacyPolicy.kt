/*
 * Renders the privacy-policy label as centred, underlined, clickable text. A tap only calls the
 * caller's callback, so the caller decides what happens next.
 */
package com.mivinia.speedtracker.pro_version.presentation.screen.paywall

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
fun PrivacyPolicy(
    modifier: Modifier,
    onPrivacyPolicyClick: () -> Unit
) {
    Text(
        modifier = modifier.clickable {
            onPrivacyPolicyClick()
        },
        text = stringResource(id = R.string.privacy),
        color = colorResource(id = R.color.light_grey),
        style = SpeedTrackerTheme.typography.bodySmall.copy(
            fontSize = 14.sp,
            textDecoration = TextDecoration.Underline,
            lineHeight = 1.43.em,
            lineHeightStyle = LineHeightStyle(
                alignment = LineHeightStyle.Default.alignment,
                trim = LineHeightStyle.Trim.None
            )
        ),
        textAlign = TextAlign.Center
    )
}
