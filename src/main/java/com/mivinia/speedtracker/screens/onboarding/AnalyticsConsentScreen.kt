/*
 * Shows an onboarding consent screen: a title bar, a speedometer illustration, consent text with a
 * privacy-policy checkbox, and a Continue button that is enabled only while the box is checked.
 * The checked state lives in AnalyticsConsentScreen. It passes down through PrivacyPolicyLayout to
 * PrivacyPolicyCheckBox as a value plus a change callback, so both orientations share one source
 * of truth. In portrait the illustration sits above the consent block; in landscape they sit side
 * by side. onContinue is invoked only from the button.
 */
package com.mivinia.speedtracker.screens.onboarding

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import com.mivinia.speedtracker.utils.formatAnnotated

/**
 * Hosts the consent state and picks the layout by orientation. The orientation is read from
 * LocalConfiguration, so rotating recomposes into the other branch.
 */
@Composable
fun AnalyticsConsentScreen(
    modifier: Modifier = Modifier,
    onContinue: () -> Unit,
    onBack: () -> Unit,
) {
    BackHandler(enabled = false) { onBack() }

    val isPortrait = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
    // Each orientation gets its own background drawable, because the image below is stretched with
    // FillBounds and does not keep its aspect ratio.
    val background = if (isPortrait) R.drawable.bg_paywall_port else R.drawable.bg_paywall_landscape

    // The modifier order matters: background is applied before safeDrawingPadding, so
    // surfaceVariant fills the whole window including behind system bars. The image and column
    // inside are inset away from bars and cutouts.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(SpeedTrackerTheme.colors.surfaceVariant)
            .safeDrawingPadding(),
    ) {
        Image(
            painter = painterResource(id = background),
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
            contentDescription = null,
        )

        Column {
            // Fixed 64dp header painted over the background image with the opaque surfaceVariant
            // color, so the app name does not sit on the artwork.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .background(SpeedTrackerTheme.colors.surfaceVariant),
            ) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    text = stringResource(id = R.string.app_name),
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    textAlign = TextAlign.Center,
                    style = SpeedTrackerTheme.typography.labelLarge,
                )
            }

            // rememberSaveable keeps the checkbox value across rotation and process recreation.
            // Without it, turning the device would switch layout branches and reset consent. It
            // starts false, so Continue starts disabled.
            var isChecked by rememberSaveable {
                mutableStateOf(false)
            }

            if (isPortrait) {
                // weight(1f) gives the illustration whatever height is left after the header,
                // consent block and button, so it shrinks on short screens instead of pushing the
                // button off-screen.
                Image(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .weight(1f)
                        .fillMaxSize(),
                    painter = painterResource(R.drawable.image_welcome_speedometer),
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                )
                Spacer(modifier = Modifier.size(12.dp))

                PrivacyPolicyLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 36.dp),
                    checked = isChecked,
                    onCheckedChange = { isChecked = it },
                )
            } else {
                // The row takes the leftover height in landscape. Its two children each have
                // weight(1f), so on an 800dp-wide row each gets about 400dp before their own
                // horizontal padding.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                ) {
                    PrivacyPolicyLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .align(Alignment.CenterVertically)
                            .padding(horizontal = 36.dp),
                        checked = isChecked,
                        onCheckedChange = { isChecked = it },
                    )

                    Image(
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                            .weight(1f)
                            .fillMaxSize(),
                        painter = painterResource(R.drawable.image_welcome_speedometer),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )
                }
            }

            // The button is the only way forward: enabled follows isChecked, so onContinue cannot
            // fire until the user ticks the box. RoundedCornerShape(percent = 100) gives fully
            // rounded ends at any height. The disabled colors are what the user sees first.
            Button(
                onClick = onContinue,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 48.dp)
                    .heightIn(min = 44.dp),
                enabled = isChecked,
                shape = RoundedCornerShape(percent = 100),
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = SpeedTrackerTheme.colors.primaryContainer,
                    contentColor = SpeedTrackerTheme.colors.onPrimaryContainer,
                    disabledContainerColor = SpeedTrackerTheme.colors.disabledContainer,
                    disabledContentColor = SpeedTrackerTheme.colors.onDisabledContainer,
                ),
            ) {
                Text(
                    style = SpeedTrackerTheme.typography.titleSmall,
                    text = stringResource(R.string.welcome_screen_action_next),
                )
            }
        }
    }
}

/**
 * Stateless column of title, description and checkbox row. It owns no state and only forwards
 * checked and onCheckedChange to the checkbox.
 */
@Composable
private fun PrivacyPolicyLayout(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Column(
        modifier = modifier,
    ) {
        // Trim.None keeps the extra line-height space on the first and last lines as well. With
        // 16sp text at 24sp line height, the full 8sp of leading stays around the block and is not
        // cut at its top and bottom edges.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.welcome_screen_consent_title),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            textAlign = TextAlign.Center,
            style = SpeedTrackerTheme.typography.titleMedium.copy(
                fontSize = 16.sp,
                lineHeight = 24.sp,
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Default.alignment,
                    trim = LineHeightStyle.Trim.None,
                ),
            ),
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.welcome_screen_consent_description),
            color = SpeedTrackerTheme.colors.outline,
            style = SpeedTrackerTheme.typography.bodySmall.copy(
                fontSize = 14.sp,
                lineHeight = 20.sp,
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Default.alignment,
                    trim = LineHeightStyle.Trim.None,
                ),
            ),
        )
        Spacer(modifier = Modifier.height(8.dp))

        PrivacyPolicyCheckBox(
            modifier = Modifier.fillMaxWidth(),
            checked = checked,
            onCheckedChange = onCheckedChange,
        )
    }
}

/**
 * Builds the checkbox row whose label mixes plain text with a tappable link. The label is not
 * wired to onCheckedChange, so only the box itself toggles consent, while tapping the linked part
 * opens the URL.
 */
@Composable
private fun PrivacyPolicyCheckBox(
    modifier: Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // The theme color is read here, in composable scope, and captured by the lambda below that
    // builds the link style.
    val color = SpeedTrackerTheme.colors.secondary
    val text = stringResource(R.string.welcome_screen_consent_accept_text)
    val linkedText = stringResource(R.string.welcome_screen_consent_accept_link_text)
    // formatAnnotated receives the link text as its only argument. The lambda returns that
    // argument wrapped in a LinkAnnotation.Url, styled with the secondary color, so only that span
    // of the sentence is clickable. The surrounding text keeps the Text's outline color.
    val formattedText = text.formatAnnotated(arrayOf(linkedText)) { _, linkText ->
        buildAnnotatedString {
            withLink(
                link = LinkAnnotation.Url(
                    url = "http://www.policy-host.example/privacy-policy/",
                    styles = TextLinkStyles(
                        SpanStyle(color = color),
                    ),
                ),
            ) { append(linkText) }
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The box is sized to 20dp so it lines up with the 20sp line height of the label next to
        // it. Its colors come from the theme, with the outline color shared with the label when
        // unchecked.
        Checkbox(
            checked = checked,
            modifier = Modifier.size(20.dp),
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(
                checkedColor = SpeedTrackerTheme.colors.primary,
                uncheckedColor = SpeedTrackerTheme.colors.outline,
                checkmarkColor = SpeedTrackerTheme.colors.surfaceLightVariant,
            ),
        )

        Spacer(modifier = Modifier.size(8.dp))

        Text(
            text = formattedText,
            color = SpeedTrackerTheme.colors.outline,
            style = SpeedTrackerTheme.typography.bodySmall.copy(
                fontSize = 14.sp,
                lineHeight = 20.sp,
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Default.alignment,
                    trim = LineHeightStyle.Trim.None,
                ),
            ),
        )
    }
}
