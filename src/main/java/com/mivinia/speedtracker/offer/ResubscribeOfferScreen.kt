/*
 * Renders a resubscribe offer as a Scaffold whose top bar close button calls onDismiss. The
 * content is a background image plus a portrait or landscape layout, both chosen from the same
 * aspect check. Each layout is fed uiState.offerState and composes the same three pieces:
 * OfferHeader, OfferDescriptionText and ActionBottomLayout, whose button calls onSubscribeClick.
 * While uiState.isLoading is true, an overlay covers the offer. The caller owns all state; the
 * only thing kept here is the remembered privacy link text.
 */
package com.mivinia.speedtracker.offer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.core.screens.molecules.LoadingIndicator
import com.mivinia.speedtracker.ui.UiText
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import com.mivinia.speedtracker.utils.formatAnnotated

/**
 * Three positional placeholders separated by newlines, so the description always renders as three
 * lines: offer price, regular price and billing period, in the order OfferDescriptionText passes
 * them.
 */
private const val DESCRIPTION_PATTERN = "%1\$s\n%2\$s\n%3\$s"

/**
 * Entry point: draws the top bar, then the orientation-specific background and layout, then the
 * optional loading overlay on top. Both callbacks are handed down unchanged, and nothing here
 * checks whether the offer data is valid.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("LabeledExpression")
@Composable
fun ResubscribeOfferScreen(
    uiState: ResubscribeOfferScreenUiState,
    onDismiss: () -> Unit,
    onSubscribeClick: () -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(text = stringResource(R.string.offer_resubscribe_toolbar_title))
                },
                navigationIcon = {
                    IconButton(onClick = { onDismiss() }) {
                        Icon(
                            imageVector = ImageVector.vectorResource(R.drawable.ic_close_button_icon),
                            contentDescription = "",
                            tint = SpeedTrackerTheme.colors.onSecondaryContainer,
                        )
                    }
                },
                expandedHeight = 56.dp,
                colors =
                    TopAppBarDefaults.topAppBarColors(
                        containerColor = SpeedTrackerTheme.colors.surfaceVariant,
                        titleContentColor = SpeedTrackerTheme.colors.onPrimaryContainer,
                    ),
            )
        },
        containerColor = SpeedTrackerTheme.colors.surfaceVariant,
    ) { innerPadding ->
        BoxWithConstraints {
            // A square or taller area counts as portrait, so 400x800 dp and 500x500 dp are
            // portrait while 800x400 dp is landscape. This one flag picks both the background
            // drawable and the layout, so the two always match.
            val isPortrait = maxHeight >= maxWidth
            // Drawn first so the later children sit above it; ContentScale.FillBounds stretches
            // the drawable to the whole box and ignores its aspect ratio.
            Image(
                modifier = Modifier.fillMaxSize(),
                painter =
                    painterResource(
                        if (isPortrait) {
                            R.drawable.bg_paywall_port
                        } else {
                            R.drawable.bg_paywall_landscape
                        },
                    ),
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
            )
            // The padding keeps the offer below the top bar. consumeWindowInsets marks that amount
            // of the insets as already applied, so the displayCutout padding inside the layouts
            // does not add it a second time.
            Box(modifier = Modifier.padding(innerPadding).consumeWindowInsets(innerPadding)) {
                if (isPortrait) {
                    ResubscribeOfferPortrait(
                        uiState = uiState.offerState,
                        onSubscribeClick = onSubscribeClick,
                    )
                } else {
                    ResubscribeOfferLandscape(
                        uiState = uiState.offerState,
                        onSubscribeClick = onSubscribeClick,
                    )
                }
            }
            // Placed last in the box so it draws above the offer. The 0.6 alpha black dims the
            // offer, and the indicator is 64 dp wide and centered.
            if (uiState.isLoading) {
                // Swallows touches so the offer can't be used while loading
                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .clickable(
                                interactionSource = null,
                                indication = null,
                                enabled = true,
                                onClick = {},
                            ).background(color = Color.Black.copy(alpha = 0.6f)),
                ) {
                    LoadingIndicator(modifier = Modifier.width(64.dp).align(Alignment.Center))
                }
            }
        }
    }
}

/**
 * Portrait layout, stacked top to bottom: image, header, short divider, description and full-width
 * button.
 */
@Composable
fun ResubscribeOfferPortrait(
    modifier: Modifier = Modifier,
    uiState: ResubscribeOfferUiState,
    onSubscribeClick: () -> Unit,
) {
    Column(
        modifier =
            modifier.windowInsetsPadding(
                WindowInsets.displayCutout.only(WindowInsetsSides.Horizontal),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the image all the height that the header, divider, description and
        // button leave over. ContentScale.Fit scales it inside that space without cropping, so on
        // short screens the image shrinks while the text keeps its size.
        Image(
            modifier =
                Modifier
                    .padding(horizontal = 20.dp)
                    .weight(1f)
                    .fillMaxSize(),
            painter = painterResource(id = R.drawable.image_welcome_speedometer),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )
        OfferHeader(
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(16.dp),
            uiState.periodText,
            uiState.discount,
        )
        HorizontalDivider(
            modifier = Modifier.align(Alignment.CenterHorizontally).width(80.dp).padding(8.dp),
            thickness = 2.dp,
            color = SpeedTrackerTheme.colors.onSurfaceDefault,
        )
        // The arguments are positional and must keep the parameter order: offer price, period for,
        // regular price, period after, billed period.
        OfferDescriptionText(
            modifier = Modifier.padding(16.dp),
            uiState.offerPrice,
            uiState.offerPeriodFor,
            uiState.regularPrice,
            uiState.offerPeriodAfter,
            uiState.billedPeriod,
        )
        ActionBottomLayout(
            modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp),
            onAction = onSubscribeClick,
        )
    }
}

/**
 * Landscape layout: a Row fills all the height above the button and splits its width evenly,
 * because both the text column and the image take weight 1f.
 */
@Composable
fun ResubscribeOfferLandscape(
    modifier: Modifier = Modifier,
    uiState: ResubscribeOfferUiState,
    onSubscribeClick: () -> Unit,
) {
    Column(
        modifier =
            modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 8.dp)
                .windowInsetsPadding(
                    WindowInsets.displayCutout.only(WindowInsetsSides.Horizontal),
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier.align(Alignment.CenterVertically).weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // Using fill = false caps the header at the column's leftover height without
                // forcing it to fill that space, so the description keeps its natural height. The
                // header's auto-sizing then shrinks its text to fit.
                OfferHeader(
                    modifier = Modifier.weight(1f, fill = false).align(Alignment.CenterHorizontally),
                    uiState.periodText,
                    uiState.discount,
                )
                Spacer(modifier = Modifier.height(8.dp))
                OfferDescriptionText(
                    modifier = Modifier,
                    offerPrice = uiState.offerPrice,
                    offerPeriodFor = uiState.offerPeriodFor,
                    regularPrice = uiState.regularPrice,
                    offerPeriodAfter = uiState.offerPeriodAfter,
                    billedPeriod = uiState.billedPeriod,
                )
            }
            Image(
                modifier = Modifier.padding(4.dp).weight(1f).fillMaxSize(),
                painter = painterResource(id = R.drawable.image_welcome_speedometer),
                contentDescription = null,
                contentScale = ContentScale.Fit,
            )
        }
        // No padding is passed here because the whole column already has 16 dp horizontal and 8 dp
        // bottom padding.
        ActionBottomLayout(
            onAction = onSubscribeClick,
        )
    }
}

/**
 * Builds two lines. The first is a header whose single inserted argument is semibold. The second
 * line is the period and discount, all semibold, with only the argument handed over as index 1
 * also tinted. For example, discount = 30 is passed as the string "30%".
 */
@Suppress("ReusedModifierInstance")
@Composable
private fun OfferHeader(
    modifier: Modifier = Modifier,
    text: UiText,
    discount: Int,
) {
    // The color is read here in composable scope and then captured by the non-composable
    // formatting lambda below.
    val accentColor = SpeedTrackerTheme.colors.surfaceTint
    val headerText =
        stringResource(R.string.offer_resubscribe_header_text).formatAnnotated(
            arrayOf(stringResource(R.string.offer_resubscribe_header_action)),
        ) { _, arg ->
            buildAnnotatedString {
                withStyle(style = SpanStyle(fontWeight = FontWeight.SemiBold)) {
                    append(arg)
                }
            }
        }
    val discountText =
        stringResource(R.string.offer_resubscribe_header_discount).formatAnnotated(
            arrayOf(text.asString(), "$discount%"),
        ) { index, arg ->
            buildAnnotatedString {
                // Only the argument that the helper passes with index 1 gets the accent color;
                // every other index is appended plain.
                when (index) {
                    1 -> {
                        withStyle(style = SpanStyle(color = accentColor)) {
                            append(arg)
                        }
                    }

                    else -> {
                        append(arg)
                    }
                }
            }
        }
    val annotated =
        buildAnnotatedString {
            append(headerText)
            append('\n')
            withStyle(style = SpanStyle(fontWeight = FontWeight.SemiBold)) {
                append(discountText)
            }
        }
    // StepBased auto-size chooses the largest step between 12 and 22 sp that fits the modifier's
    // bounds. A line height of 1.545 em at 22 sp gives about 34 sp per line, and Trim.None keeps
    // that extra space above the first line and below the last.
    BasicText(
        modifier = modifier,
        text = annotated,
        autoSize = TextAutoSize.StepBased(minFontSize = 12.sp, maxFontSize = 22.sp),
        style =
            SpeedTrackerTheme.typography.titleLarge.copy(
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                fontSize = 22.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 1.545.em,
                lineHeightStyle =
                    LineHeightStyle(
                        alignment = LineHeightStyle.Default.alignment,
                        trim = LineHeightStyle.Trim.None,
                    ),
            ),
    )
}

/**
 * Formats three resource strings, each with its own arguments, then drops the results into
 * DESCRIPTION_PATTERN. Every lambda appends its argument unstyled, so the whole block uses the
 * single style set below.
 */
@Composable
private fun OfferDescriptionText(
    modifier: Modifier = Modifier,
    offerPrice: String,
    offerPeriodFor: UiText,
    regularPrice: String,
    offerPeriodAfter: UiText,
    billedPeriod: UiText,
) {
    Text(
        text =
            DESCRIPTION_PATTERN.formatAnnotated(
                arrayOf(
                stringResource(R.string.offer_description_offer_price).formatAnnotated(
                    arrayOf(offerPrice, offerPeriodFor.asString()),
                ) { _, arg ->
                    buildAnnotatedString {
                        append(arg)
                    }
                },
                stringResource(R.string.offer_description_regular_price).formatAnnotated(
                    arrayOf(regularPrice, offerPeriodAfter.asString()),
                ) { _, arg ->
                    buildAnnotatedString {
                        append(arg)
                    }
                },
                stringResource(R.string.offer_description_billed).formatAnnotated(
                    arrayOf(billedPeriod.asString().lowercase()),
                ) { _, arg ->
                    buildAnnotatedString {
                        append(arg)
                    }
                }),
            ) { _, arg ->
                buildAnnotatedString {
                    append(arg)
                }
            },
        modifier = modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style =
            SpeedTrackerTheme.typography.titleLarge.copy(
                color = SpeedTrackerTheme.colors.outline,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 20.sp,
                lineHeightStyle =
                    LineHeightStyle(
                        alignment = LineHeightStyle.Default.alignment,
                        trim = LineHeightStyle.Trim.None,
                    ),
            ),
    )
}

/**
 * Subscribe button above a privacy link. onAction defaults to a no-op, so the button still renders
 * when no handler is given.
 */
@Composable
private fun ActionBottomLayout(
    modifier: Modifier = Modifier,
    onAction: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // RoundedCornerShape(100) is given in percent. Corner radii are capped at half the shorter
        // side, so the button is a full pill at any height.
        Button(
            onClick = onAction,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(100),
            colors =
                ButtonDefaults.outlinedButtonColors(
                    containerColor = SpeedTrackerTheme.colors.container,
                    contentColor = SpeedTrackerTheme.colors.onPrimaryContainer,
                ),
            contentPadding = PaddingValues(14.dp),
        ) {
            Text(
                text = stringResource(R.string.offer_resubscribe_button),
                style = SpeedTrackerTheme.typography.labelMedium,
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        val privacyText = stringResource(R.string.privacy)
        // The key is the resolved string, so the annotated text is rebuilt only when the privacy
        // text changes, for example after a language switch.
        val text = remember(privacyText) {
            buildAnnotatedString {
                // LinkAnnotation.Url makes the appended text clickable inside Text; a tap opens
                // the address through the platform URI handler.
                withLink(
                    LinkAnnotation.Url(
                        url = "http://www.speedapp.example/privacy-policy/",
                    ),
                ) {
                    append(privacyText)
                }
            }
        }
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = text,
            textAlign = TextAlign.Center,
            style =
                SpeedTrackerTheme.typography.titleLarge.copy(
                    color = SpeedTrackerTheme.colors.primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 20.sp,
                    lineHeightStyle =
                        LineHeightStyle(
                            alignment = LineHeightStyle.Default.alignment,
                            trim = LineHeightStyle.Trim.None,
                        ),
                ),
        )
    }
}
