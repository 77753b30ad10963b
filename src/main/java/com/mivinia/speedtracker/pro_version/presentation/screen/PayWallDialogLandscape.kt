/*
 * Lays out the paywall for landscape. A background image fills the screen, and a vertically
 * scrolling column stacks a horizontal feature carousel, the subscription options in one row, the
 * trial note, the privacy link and the subscribe button. PayWallDialogLandscape takes all its data
 * from PaywallState and sends clicks out through its callbacks; the only state it keeps is scroll
 * positions. FeaturesList drives its arrows from the LazyRow's scroll state. SubscriptionList
 * picks a wide or narrow card layout from the number of products. A preview renders the screen
 * with sample test store products.
 */
package com.mivinia.speedtracker.pro_version.presentation.screen

import androidx.activity.compose.LocalActivity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.pro_version.presentation.screen.paywall.ListItem
import com.mivinia.speedtracker.pro_version.presentation.screen.paywall.PrivacyPolicy
import com.mivinia.speedtracker.pro_version.presentation.screen.paywall.SubscribeButton
import com.mivinia.speedtracker.pro_version.presentation.screen.paywall.TrialDescription
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.PaywallState
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.ProductInfo
import com.mivinia.speedtracker.ui.theme.MainTheme
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.TestStoreProduct
import kotlinx.coroutines.launch

/**
 * Accepts a nullable state because the caller passes the LiveData value, which is null before the
 * first emission.
 */
@Composable
fun PayWallDialogLandscape(
    onSubscribeClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    paywallState: PaywallState?,
    onItemClick: (ProductInfo) -> Unit,
) {
    // With no state, nothing is drawn at all, not even the background image.
    if (paywallState == null) return

    val activity = LocalActivity.current
    // Hides the status bar through the window's insets controller on every composition that has a
    // state. When there is no activity, as in a preview, the safe call skips this. Nothing in this
    // file shows the bar again.
    activity?.window?.apply {
        WindowCompat.getInsetsController(this, decorView)
            .hide(WindowInsetsCompat.Type.statusBars())
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // The image is scaled to the full height and pinned to the end edge, so its right side
        // stays in view whatever the screen width.
        Image(
            painter = painterResource(R.drawable.bg_paywall_landscape),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.CenterEnd,
            contentScale = ContentScale.FillHeight
        )

        val scrollState = rememberScrollState()

        // Start scrolled to the bottom
        LaunchedEffect(Unit) {
            // Int.MAX_VALUE works because scrollTo clamps to the maximum scroll offset. Whatever
            // the content height, the column opens at its end, with the purchase controls in view
            // first.
            scrollState.scrollTo(Int.MAX_VALUE)
        }

        // Modifier order matters here. verticalScroll comes before the padding, so the padding and
        // the cutout insets scroll with the content. Cutout insets are applied only on the
        // horizontal sides.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(horizontal = 16.dp)
                .windowInsetsPadding(
                    WindowInsets.displayCutout.only(WindowInsetsSides.Horizontal)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            FeaturesList()

            Spacer(Modifier.weight(1f))

            // Receives the state's selected item so the matching card is highlighted. Clicks go
            // straight to onItemClick.
            SubscriptionList(
                modifier = Modifier.padding(bottom = 8.dp),
                productInfoList = paywallState.productInfoList,
                selectedProductInfo = paywallState.selectedItem,
                onItemClick = onItemClick
            )

            // Hiding by alpha instead of dropping the composable keeps the trial note's space
            // reserved. The privacy link and the button therefore do not move when the flag flips.
            val showTrialDescription = if (paywallState.showTrialDescription) 1f else 0f

            TrialDescription(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .graphicsLayer(alpha = showTrialDescription)
            )

            // The privacy link and the subscribe button below each keep 8.dp bottom padding,
            // tighter than the 16.dp the portrait layout uses.
            PrivacyPolicy(
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                onPrivacyPolicyClick
            )

            // The button label is a string resource id taken from the state, so the label follows
            // the state with no logic here.
            SubscribeButton(
                Modifier
                    .padding(bottom = 8.dp),
                onSubscribeClick,
                paywallState.buttonNameRes
            )
        }
    }
}

/**
 * Shows the four pro features as a horizontal list, with left and right chevrons laid over its
 * ends. Each chevron is visible only while the list can scroll in its direction. Tapping a chevron
 * jumps toward the start or the end of the list.
 */
@Composable
private fun FeaturesList(
    modifier: Modifier = Modifier
) {
    // The list state is shared by the LazyRow and both arrows. Its canScrollBackward and
    // canScrollForward values decide the arrows' visibility.
    val state = rememberLazyListState()
    val scope = rememberCoroutineScope()

    Box(
        modifier = modifier
            .fillMaxWidth()
    ) {
        LazyRow(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            state = state
        ) {
            // Fixed keys keep each item's identity stable. The first three items carry 40.dp end
            // padding to space them apart; the last has none, so the row ends flush.
            item(key = 1) {
                ListItem(
                    modifier = Modifier.padding(end = 40.dp),
                    iconRes = R.drawable.frame_104,
                    contentRes = R.string.no_ads
                )
            }
            item(key = 2) {
                ListItem(
                    modifier = Modifier.padding(end = 40.dp),
                    iconRes = R.drawable.frame_105,
                    contentRes = R.string.trip_records
                )
            }
            item(key = 3) {
                ListItem(
                    modifier = Modifier.padding(end = 40.dp),
                    iconRes = R.drawable.ic_export,
                    contentRes = R.string.export_trips
                )
            }
            item(key = 4) {
                ListItem(
                    iconRes = R.drawable.ic_share,
                    contentRes = R.string.share_trips
                )
            }
        }

        // Alpha 0 hides the arrow but leaves it laid out and clickable, so tapping where the
        // invisible arrow sits still runs its handler.
        val leftArrowAlpha = if (state.canScrollBackward) 1f else 0f

        // Remembered against the scope and list state, so the same lambda instance is reused
        // across recompositions. The scroll runs in a coroutine because scrolling suspends.
        val onLeftArrowClick: () -> Unit = remember(scope, state) {
            {
                scope.launch {
                    scrollToFirstItem(state)
                }
            }
        }

        LazyListArrow(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .graphicsLayer(alpha = leftArrowAlpha),
            R.drawable.chevron_left,
            onLeftArrowClick
        )

        val rightArrowAlpha = if (state.canScrollForward) 1f else 0f

        // Mirrors the left arrow but calls scrollToFourthItem. Index 3 is the last of the four
        // keyed items.
        val onRightArrowClick: () -> Unit = remember(scope, state) {
            {
                scope.launch {
                    scrollToFourthItem(state)
                }
            }
        }

        LazyListArrow(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .graphicsLayer(alpha = rightArrowAlpha),
            R.drawable.chevron_right,
            onRightArrowClick
        )
    }
}

/**
 * A bare icon made clickable with no ripple indication. The interaction source is remembered so it
 * survives recomposition. The height is fixed at 20.dp.
 */
@Composable
private fun LazyListArrow(
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }

    Icon(
        modifier = modifier
            .height(20.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        painter = painterResource(iconResId),
        contentDescription = "",
        tint = SpeedTrackerTheme.colors.onSurfaceVariant
    )
}

/**
 * Lays the products side by side with equal weight. An intrinsic min height on the row, combined
 * with fillMaxHeight on each button, stretches every card to the height of the tallest one.
 */
@Composable
private fun SubscriptionList(
    modifier: Modifier,
    productInfoList: List<ProductInfo>,
    selectedProductInfo: ProductInfo?,
    onItemClick: (ProductInfo) -> Unit
) {
    // With exactly two products, each card gets the wide layout, with price and description on one
    // line. With one, three or more products, the narrow stacked layout is used. The preview's two
    // products take the wide path.
    val isTwoItems = productInfoList.size == 2

    Row(
        modifier
            .height(IntrinsicSize.Min),
        Arrangement.Start,
        Alignment.Top
    ) {
        // Selection compares the period text, not the product itself. A card is highlighted when
        // its period equals the selected item's period; when the selected period matches no card,
        // as in the preview, no card is highlighted.
        productInfoList.forEachIndexed { index, productInfo ->
            val isSelected = productInfo.period == selectedProductInfo?.period

            // The selected card gets the primary container fill and no border, because takeIf
            // returns a null border. Unselected cards stay transparent with a 2.dp light grey
            // border.
            OutlinedButton(
                onClick = remember(productInfo, onItemClick) { { onItemClick(productInfo) } },
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                shape = RoundedCornerShape(24),
                colors = ButtonDefaults.buttonColors(
                    containerColor = SpeedTrackerTheme.colors.primaryContainer.takeIf { isSelected }
                        ?: Color.Transparent
                ),
                border = BorderStroke(2.dp, colorResource(R.color.light_grey)).takeIf { !isSelected },
                contentPadding = PaddingValues(16.dp)
            ) {
                // A null discount is passed as 0, which both content layouts treat as no badge.
                if (isTwoItems) {
                    WideSubscriptionItemContent(
                        periodText = productInfo.period,
                        discount = productInfo.discount ?: 0,
                        totalPriceText = productInfo.totalPrice,
                        fullDescriptionText = productInfo.fullDescription
                    )
                } else {
                    NarrowSubscriptionItemContent(
                        periodText = productInfo.period,
                        discount = productInfo.discount ?: 0,
                        totalPriceText = productInfo.totalPrice,
                        fullDescriptionText = productInfo.fullDescription
                    )
                }
            }
            // Spacers go only between cards. With three products, indexes 0 and 1 each get one and
            // the last gets none, which makes two gaps.
            if (index < productInfoList.lastIndex) {
                Spacer(Modifier.width(8.dp))
            }
        }
    }
}

/**
 * Two rows spread across the full card. The top row holds the period with an optional savings
 * badge. The bottom row holds the total price and the full description, both aligned to the bottom
 * of that row.
 */
@Composable
private fun WideSubscriptionItemContent(
    modifier: Modifier = Modifier,
    periodText: String,
    discount: Int,
    totalPriceText: String,
    fullDescriptionText: String
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = periodText,
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                style = SpeedTrackerTheme.typography.titleLarge.copy(
                    fontWeight = FontWeight.Medium
                )
            )
            // The badge appears only for a positive discount, which is formatted into the
            // save-percent string. In the preview, the yearly product's 45 shows a badge and the
            // monthly product's 0 does not.
            if (discount > 0) {
                Text(
                    text = stringResource(
                        R.string.save_x_percent,
                        discount
                    ),
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .background(
                            color = colorResource(R.color.light_blue),
                            RoundedCornerShape(24.dp)
                        )
                        .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 6.dp),
                    color = colorResource(R.color.dark_blue),
                    style = SpeedTrackerTheme.typography.titleLarge.copy(
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = totalPriceText,
                modifier = Modifier.align(Alignment.Bottom),
                color = colorResource(R.color.light_blue),
                style = SpeedTrackerTheme.typography.labelLarge
            )
            Text(
                text = fullDescriptionText,
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .padding(start = 8.dp),
                color = colorResource(R.color.light_blue),
                style = SpeedTrackerTheme.typography.titleMedium
            )
        }
    }
}

/**
 * Uses the same header as the wide layout, but stacks the description and the total price below
 * it. The weighted spacer pushes them to the bottom of the card, so cards stretched to equal
 * height line up their prices.
 */
@Composable
private fun NarrowSubscriptionItemContent(
    modifier: Modifier = Modifier,
    periodText: String,
    discount: Int,
    totalPriceText: String,
    fullDescriptionText: String
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = periodText,
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                style = SpeedTrackerTheme.typography.titleLarge.copy(
                    fontWeight = FontWeight.Medium
                )
            )
            if (discount > 0) {
                Text(
                    text = stringResource(
                        R.string.save_x_percent,
                        discount
                    ),
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .background(
                            color = colorResource(R.color.light_blue),
                            RoundedCornerShape(24.dp)
                        )
                        .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 6.dp),
                    color = colorResource(R.color.dark_blue),
                    style = SpeedTrackerTheme.typography.titleLarge.copy(
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }
        // The weighted spacer takes the leftover height. The 4.dp spacers keep a minimum gap even
        // when no height is left over.
        Spacer(Modifier.weight(1f))
        Spacer(Modifier.height(4.dp))
        Text(
            text = fullDescriptionText,
            color = colorResource(R.color.light_blue),
            style = SpeedTrackerTheme.typography.titleMedium
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = totalPriceText,
            color = colorResource(R.color.light_blue),
            style = SpeedTrackerTheme.typography.labelLarge
        )
    }
}

/**
 * The preview has two products, so it exercises the wide card layout. The selected item's period
 * matches neither product, so no card is highlighted. The trial note is visible because
 * showTrialDescription is true.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0xFF00BCD4
)
@Composable
fun PayWallDialogLandscapePreview() {
    MainTheme(darkTheme = true) {
        PayWallDialogLandscape(
            onSubscribeClick = {},
            onPrivacyPolicyClick = {},
            paywallState = PaywallState(
                isPro = false,
                productInfoList = listOf(
                    ProductInfo(
                        storeProduct = TestStoreProduct("month", "Test month", "Test month", "", Price("9.99", 9_990_000, "USD"), null),
                        period = "Test month",
                        fullDescription = "9.99/Month",
                        totalPrice = "9.99",
                        discount = 0
                    ),
                    ProductInfo(
                        storeProduct = TestStoreProduct("year", "Test Year", "Test Year", "", Price("39.99", 39_990_000, "USD"), null),
                        period = "Test Year",
                        fullDescription = "39.99/Year",
                        totalPrice = "39.99",
                        discount = 45
                    )
                ),
                selectedItem = ProductInfo(
                    storeProduct = TestStoreProduct("life", "Test life", "Test life", "", Price("99.99", 99_990_000, "USD"), null),
                    period = "Test life",
                    totalPrice = "99.99",
                    discount = 112,
                    fullDescription = "99.99/Life"
                ),
                showTrialDescription = true,
                buttonNameRes = R.string.start_free
            ),
            onItemClick = {}
        )
    }
}
