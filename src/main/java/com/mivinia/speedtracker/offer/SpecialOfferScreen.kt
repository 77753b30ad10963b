/*
 * Renders a full-screen subscription offer in Compose: a cropped background image, a discount
 * header, a list of three features, a multi-part price description and a subscribe button with a
 * privacy link. SpecialOfferScreen chooses a portrait or landscape arrangement from the space it
 * is given and passes only the offer part of the state down, while the loading flag adds a dimmed
 * overlay on top. Both arrangements reuse the same private header, feature list, description and
 * action composables. They differ in which window insets they pad for and in which pattern joins
 * the four price phrases. The dismiss and subscribe callbacks pass unchanged to the close icon and
 * the button.
 */
package com.mivinia.speedtracker.offer

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.core.screens.molecules.LoadingIndicator
import com.mivinia.speedtracker.ui.UiText
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import com.mivinia.speedtracker.utils.formatAnnotated

/**
 * The opt-in is required because TopAppBar carries the ExperimentalMaterial3Api marker. The screen
 * holds no state of its own: it reads uiState and reports taps only through the two callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpecialOfferScreen(
    uiState: SpecialOfferScreenUiState,
    onDismiss: () -> Unit,
    onSubscribeClick: () -> Unit
) {
    // Only the portrait branch receives innerPadding. The landscape branch pads itself from
    // safeDrawing insets, so its content is not pushed down by the top bar's height.
    Scaffold(
        content = { innerPadding ->
            BoxWithConstraints {
                // Declared first, so it is drawn beneath every later child of the box. The theme
                // background fills any area the image leaves uncovered. Crop with BottomCenter
                // keeps the bottom edge of the artwork and trims from the top or sides.
                Image(
                    painter = painterResource(R.drawable.image_offer_special_background),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(SpeedTrackerTheme.colors.background),
                    alignment = Alignment.BottomCenter,
                    contentScale = ContentScale.Crop
                )
                // Orientation is decided from the constraints this box receives, not from the
                // device configuration. A square area counts as portrait. For example, 400×800 dp
                // chooses portrait and 800×400 dp chooses landscape.
                val isPortrait = maxHeight >= maxWidth

                Box {
                    if (isPortrait) {
                        // Consuming innerPadding marks those insets as already handled. The nested
                        // windowInsetsPadding then only adds the cutout inset that innerPadding
                        // does not already cover.
                        SpecialOfferPortrait(
                            modifier = Modifier
                                .padding(innerPadding)
                                .consumeWindowInsets(innerPadding),
                            uiState = uiState.offerState,
                            onSubscribeClick = onSubscribeClick,
                        )
                    } else {
                        // No modifier is passed, so this layout's insets and padding come entirely
                        // from its own Column and Row modifiers.
                        SpecialOfferLandscape(
                            uiState = uiState.offerState,
                            onSubscribeClick = onSubscribeClick
                        )
                    }
                }

                // The overlay is declared after the layouts, so it is drawn over them and receives
                // taps first. Its no-op clickable has no indication, so absorbed taps show no
                // ripple.
                if (uiState.isLoading) {
                    // Dimmed overlay that swallows touches while loading
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable(interactionSource = null, indication = null, enabled = true, onClick = {})
                            .background(Color.Black.copy(alpha = 0.6f))
                    ) {
                        // The indicator's width is fixed at 64 dp and it is centred within the
                        // full-size overlay.
                        LoadingIndicator(modifier = Modifier
                            .width(64.dp)
                            .align(Alignment.Center)
                        )
                    }
                }
            }
        },
        topBar = {
            TopAppBar(
                title = {
                },
                actions = {
                    IconButton(
                        onClick = { onDismiss() }
                    ) {
                        Icon(
                            imageVector = ImageVector.vectorResource(R.drawable.ic_close_button_icon),
                            contentDescription = "",
                            tint = SpeedTrackerTheme.colors.outline,
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                )
            )
        }
    )
}

/**
 * Shows the offer stacked vertically. The description and buttons take their natural height, and
 * the header and feature list, each weighted 1f, split the remaining height equally.
 */
@Composable
fun SpecialOfferPortrait(
    modifier: Modifier = Modifier,
    uiState: SpecialOfferUiState,
    onSubscribeClick: () -> Unit
) {
    // Only the horizontal display-cutout inset is added here. Vertical space comes from the
    // innerPadding the caller applies.
    Column(
        modifier = modifier
            .windowInsetsPadding(
                WindowInsets.displayCutout.only(WindowInsetsSides.Horizontal)
            )
    ) {
        SpecialOfferHeader(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            discount = uiState.discount,
            offerPeriodFor = uiState.offerPeriodFor
        )

        // Padding of 32 dp horizontally is wider than the header's 16 dp, which narrows the
        // feature rows. The list is centred horizontally within the column.
        FeatureList(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 32.dp, vertical = 8.dp)
                .align(Alignment.CenterHorizontally)
        )

        // The portrait pattern puts each of the four phrases on its own line.
        OfferDescriptionText(
            modifier = Modifier.padding(8.dp),
            trialPeriodText = uiState.trialPeriodText,
            offerPrice = uiState.offerPrice,
            offerPeriodFor = uiState.offerPeriodFor,
            regularPrice = uiState.regularPrice,
            offerPeriodAfter = uiState.offerPeriodAfter,
            billedPeriod = uiState.billedPeriod,
            descriptionPattern = DESCRIPTION_PATTERN_PORTRAIT
        )

        // The two padding calls add up: 16 dp on every side, plus 8 dp more at the bottom, for 24
        // dp there.
        ActionBottomLayout(
            modifier = Modifier
                .padding(16.dp)
                .padding(bottom = 8.dp),
            onAction = onSubscribeClick
        )
    }
}

/**
 * Shows the offer in landscape. The header and the feature list sit side by side in a row that
 * takes all height left over after the description and buttons.
 */
@Composable
fun SpecialOfferLandscape(
    modifier: Modifier = Modifier,
    uiState: SpecialOfferUiState,
    onSubscribeClick: () -> Unit
) {
    // The 16 dp padding is applied outside the inset padding, so the horizontal margin is 16 dp
    // plus the safe-drawing inset. The bottom inset keeps the button clear of the system
    // navigation area.
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom))
    ) {
        // The Column already pads for the horizontal and bottom insets, so this row adds only the
        // top safe-drawing inset. weight(1f) lets the row take the leftover height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Top))
                .padding(horizontal = 48.dp)
                .weight(1f)
        ) {
            SpecialOfferHeader(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                discount = uiState.discount,
                offerPeriodFor = uiState.offerPeriodFor
            )

            // A 16 dp gap between the two halves. Each side is weighted 1f, so they share the rest
            // of the row's width equally.
            Spacer(modifier = Modifier.width(16.dp))

            FeatureList(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
            )
        }

        // The landscape pattern joins the four phrases into two lines of two, which saves height.
        OfferDescriptionText(
            modifier = Modifier.padding(bottom = 8.dp),
            trialPeriodText = uiState.trialPeriodText,
            offerPrice = uiState.offerPrice,
            offerPeriodFor = uiState.offerPeriodFor,
            regularPrice = uiState.regularPrice,
            offerPeriodAfter = uiState.offerPeriodAfter,
            billedPeriod = uiState.billedPeriod,
            descriptionPattern = DESCRIPTION_PATTERN_LANDSCAPE
        )

        ActionBottomLayout(
            modifier = Modifier.padding(vertical = 8.dp),
            onAction = onSubscribeClick
        )
    }
}

/**
 * Stacks two centred lines: the title and the discount phrase. Each uses step-based auto-size, so
 * the text shrinks in steps from 26 sp toward 12 sp until it fits the space it is given. Trim.None
 * keeps the full 1.92 em line height above the first line and below the last line.
 */
@Composable
private fun SpecialOfferHeader(
    modifier: Modifier = Modifier,
    discount: Int,
    offerPeriodFor: UiText
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center
    ) {
        BasicText(
            text = stringResource(R.string.offer_special_header_title),
            modifier = Modifier.fillMaxWidth(),
            style = SpeedTrackerTheme.typography.titleMedium.copy(
                color = SpeedTrackerTheme.colors.accentText,
                fontSize = 26.sp,
                textAlign = TextAlign.Center,
                lineHeight = 1.92.em,
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Default.alignment,
                    trim = LineHeightStyle.Trim.None
                )
            ),
            autoSize = TextAutoSize.StepBased(
                minFontSize = 12.sp,
                maxFontSize = 26.sp
            )
        )
        // "%s%%" turns a discount of 30 into "30%", because %% is the escape for a literal percent
        // sign. That text and the resolved offer period fill the resource pattern. The transform
        // lambda ignores its first parameter and wraps each argument in an unstyled
        // AnnotatedString.
        BasicText(
            text = stringResource(R.string.offer_special_header_discount).formatAnnotated(
                args = arrayOf(
                    "%s%%".format(discount),
                    offerPeriodFor.asString()
                )
            ) { _, arg ->
                buildAnnotatedString { append(arg) }
            },
            modifier = Modifier.fillMaxWidth(),
            style = SpeedTrackerTheme.typography.titleMedium.copy(
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                fontSize = 26.sp,
                textAlign = TextAlign.Center,
                lineHeight = 1.92.em,
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Default.alignment,
                    trim = LineHeightStyle.Trim.None
                )
            ),
            autoSize = TextAutoSize.StepBased(
                minFontSize = 12.sp,
                maxFontSize = 26.sp
            )
        )
    }
}

/**
 * Lists three fixed features with 12 dp spacers between them. weight(1f, fill = false) lets each
 * row shrink when the column is short, but never stretches a row beyond its content.
 */
@Composable
private fun FeatureList(
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Feature(
            modifier = Modifier.weight(1f, fill = false),
            iconId = R.drawable.ic_offer_feature_unlimited_saved_trips,
            text = stringResource(R.string.offer_feature_no_limits)
        )

        Spacer(modifier = Modifier.height(12.dp))

        Feature(
            modifier = Modifier.weight(1f, fill = false),
            iconId = R.drawable.ic_offer_feature_export_share,
            text = stringResource(R.string.offer_feature_export_share)
        )

        Spacer(modifier = Modifier.height(12.dp))

        Feature(
            modifier = Modifier.weight(1f, fill = false),
            iconId = R.drawable.ic_offer_feature_no_ads,
            text = stringResource(R.string.offer_feature_no_ads)
        )
    }
}

/**
 * An iconId of 0 is the default and means "no icon". In that case both the image and its spacer
 * are skipped, and the text starts at the row's edge.
 */
@Composable
private fun Feature(
    modifier: Modifier = Modifier,
    @DrawableRes iconId: Int = 0,
    text: String
) {
    Row(modifier = modifier) {
        if (iconId != 0) {
            Image(
                painter = painterResource(id = iconId),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.CenterVertically)
            )

            Spacer(modifier = Modifier.width(12.dp))
        }

        // The feature text auto-sizes from 18 sp down to 12 sp. It is vertically centred against
        // the 40 dp icon.
        BasicText(
            text = text,
            modifier = Modifier.align(Alignment.CenterVertically),
            style = SpeedTrackerTheme.typography.labelMedium.copy(
                color = SpeedTrackerTheme.colors.primary,
                fontSize = 18.sp
            ),
            autoSize = TextAutoSize.StepBased(
                minFontSize = 12.sp,
                maxFontSize = 18.sp
            )
        )
    }
}

/**
 * Builds four phrases, each from its own string resource: the trial period, the offer price with
 * its period, the regular price with the period that follows the offer, and the billed period. The
 * billed period is converted to lower case before it is inserted. descriptionPattern then places
 * the four phrases by position and controls the line breaks.
 */
@Composable
private fun OfferDescriptionText(
    modifier: Modifier = Modifier,
    trialPeriodText: UiText,
    offerPrice: String,
    offerPeriodFor: UiText,
    regularPrice: String,
    offerPeriodAfter: UiText,
    billedPeriod: UiText,
    descriptionPattern: String
) {
    // Every formatAnnotated call here uses the same transform, which ignores its first parameter
    // and wraps the argument without styling. The result is one AnnotatedString for the whole
    // description.
    Text(
        text = descriptionPattern.formatAnnotated(
            args = arrayOf(
                stringResource(R.string.offer_description_trial).formatAnnotated(
                    args = arrayOf(
                        trialPeriodText.asString()
                    ),
                    transform = { _, arg ->
                        buildAnnotatedString { append(arg) }
                    }
                ),
                stringResource(R.string.offer_description_offer_price).formatAnnotated(
                    args = arrayOf(
                        offerPrice,
                        offerPeriodFor.asString()
                    ),
                    transform = { _, arg ->
                        buildAnnotatedString { append(arg) }
                    }),
                stringResource(R.string.offer_description_regular_price).formatAnnotated(
                    args = arrayOf(
                        regularPrice,
                        offerPeriodAfter.asString()
                    ),
                    transform = { _, arg ->
                        buildAnnotatedString { append(arg) }
                    }),
                stringResource(R.string.offer_description_billed).formatAnnotated(
                    args = arrayOf(
                        billedPeriod.asString().lowercase()
                    ),
                    transform = { _, arg ->
                        buildAnnotatedString { append(arg) }
                    })
            ),
            transform = { _, arg ->
                buildAnnotatedString { append(arg) }
            }
        ),
        modifier = modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = SpeedTrackerTheme.typography.titleLarge.copy(
            color = SpeedTrackerTheme.colors.surfaceTint,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp,
            lineHeightStyle = LineHeightStyle(
                alignment = LineHeightStyle.Default.alignment,
                trim = LineHeightStyle.Trim.None
            )
        )
    )
}

/**
 * Renders the full-width subscribe button, a 12 dp gap, and a centred privacy link below it.
 */
@Composable
private fun ActionBottomLayout(
    modifier: Modifier = Modifier,
    onAction: () -> Unit = {}
) {
    Column(modifier = modifier) {
        // RoundedCornerShape(100) is 100 percent of the corner size, which gives fully rounded
        // pill ends. Only the container and content colours of the outlined defaults are
        // overridden.
        Button(
            onClick = onAction,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(100),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = SpeedTrackerTheme.colors.container,
                contentColor = SpeedTrackerTheme.colors.onPrimaryContainer
            ),
            contentPadding = PaddingValues(14.dp)
        ) {
            Text(
                text = stringResource(R.string.offer_special_button),
                style = SpeedTrackerTheme.typography.labelMedium,
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        // The label is resolved during composition, so a change of locale or configuration yields
        // new text.
        val privacy = stringResource(R.string.privacy)
        // Keyed on the label, so the annotated string is rebuilt only when the localized text
        // changes, not on every recomposition.
        val annotatedLinkString: AnnotatedString = remember(privacy) {
            buildAnnotatedString {
                // A LinkAnnotation.Url makes the appended span tappable. Text opens it through the
                // platform URI handler, so no separate click handler is needed.
                withLink(
                    LinkAnnotation.Url(
                        "http://www.publisher.example/privacy-policy/"
                    )
                ) {
                    append(privacy)
                }
            }
        }

        Text(
            text = annotatedLinkString,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = SpeedTrackerTheme.typography.titleLarge.copy(
                color = SpeedTrackerTheme.colors.outline,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 20.sp,
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Default.alignment,
                    trim = LineHeightStyle.Trim.None
                )
            )
        )
    }
}

/**
 * Positional placeholders are filled with the four phrases in order. The backslash keeps Kotlin
 * from reading $ as a string template. For phrases A, B, C and D the result is "A B" on one line
 * and "C D" on the next.
 */
private const val DESCRIPTION_PATTERN_LANDSCAPE = "%1\$s %2\$s\n%3\$s %4\$s"

/**
 * The same four placeholders separated by newlines. Phrases A, B, C and D each land on a separate
 * line.
 */
private const val DESCRIPTION_PATTERN_PORTRAIT = "%1\$s\n%2\$s\n%3\$s\n%4\$s"
