/*
 * Lays out the paywall for portrait. A full-width background image sits at the top behind a column
 * that holds a vertical feature list, one subscription card per row, the trial note, the privacy
 * link and the subscribe button. The feature list takes whatever height the other parts leave. On
 * short screens it scrolls and shows up and down arrows, while the purchase controls stay fixed at
 * the bottom. State and clicks come in from the caller; only the list's scroll position is held
 * here. Unlike the landscape layout, it leaves the status bar alone.
 */
package com.mivinia.speedtracker.pro_version.presentation.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.pro_version.presentation.screen.paywall.ListItem
import com.mivinia.speedtracker.pro_version.presentation.screen.paywall.PrivacyPolicy
import com.mivinia.speedtracker.pro_version.presentation.screen.paywall.SubscribeButton
import com.mivinia.speedtracker.pro_version.presentation.screen.paywall.TrialDescription
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.PaywallState
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.ProductInfo
import com.mivinia.speedtracker.ui.theme.MainTheme
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

import kotlinx.coroutines.launch

@Composable
fun PayWallDialogPortrait(
    onSubscribeClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    paywallState: PaywallState?,
    onItemClick: (ProductInfo) -> Unit
) {
    // With no state, nothing is drawn, the same as in the landscape layout.
    paywallState ?: return

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        // Scaled to the screen width at its natural aspect ratio and anchored at the top start.
        // The column is drawn over it.
        Image(
            painter = painterResource(R.drawable.bg_paywall_port),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),

            contentScale = ContentScale.FillWidth
        )


        // Only horizontal cutout insets are applied. This column does not scroll, so everything
        // below the feature list has to fit in the height that remains.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .windowInsetsPadding(
                    WindowInsets.displayCutout.only(WindowInsetsSides.Horizontal)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The weight gives the feature list whatever height the fixed-size parts below leave.
            // Its LazyColumn scrolls within that space.
            FeaturesList(Modifier.weight(1f))

            SubscriptionList(Modifier.padding(bottom = 8.dp), paywallState.productInfoList, paywallState.selectedItem, onItemClick)

            // Hidden by alpha, so its space stays reserved and the controls below keep their
            // position whatever the flag is.
            TrialDescription(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .graphicsLayer(alpha = if (paywallState.showTrialDescription) 1f else 0f)
            )

            PrivacyPolicy(Modifier.fillMaxWidth().padding(bottom = 16.dp), onPrivacyPolicyClick)

            // Uses 16.dp bottom padding, double the landscape value, because this column has a
            // fixed height with the button at its foot.
            SubscribeButton(Modifier.padding(bottom = 16.dp), onSubscribeClick, paywallState.buttonNameRes)
        }
    }


}



/**
 * Shows the four features in a vertical lazy list, with chevrons laid over the top centre and
 * bottom centre. Each chevron shows only while the list can scroll in its direction.
 */
@Composable
private fun FeaturesList(modifier: Modifier = Modifier) {
    val state = rememberLazyListState()
    val scope = rememberCoroutineScope()

    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            state = state
        ) {
            item(key = 1) {
                ListItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    iconRes = R.drawable.frame_104,
                    contentRes = R.string.no_ads
                )
            }

            item(key = 2) {
                ListItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    iconRes = R.drawable.frame_105,
                    contentRes = R.string.trip_records,
                )
            }

            item(key = 3) {
                ListItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    iconRes = R.drawable.ic_export,
                    contentRes = R.string.export_trips,
                )
            }

            // Only this row lacks the 16.dp bottom padding.
            item(key = 4) {
                ListItem(
                    modifier = Modifier.fillMaxWidth(),
                    iconRes = R.drawable.ic_share,
                    contentRes = R.string.share_trips
                )
            }
        }

        // The up arrow animates back to item 0. The down arrow animates to index 3, the last of
        // the four items; scrolling stops at the end of the content, so the list ends at its
        // bottom.
        LazyListArrow(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .graphicsLayer(alpha = if (state.canScrollBackward) 1f else 0f),
            iconResId = R.drawable.chevron_up,
            onClick = { scope.launch { state.animateScrollToItem(0) } }
        )

        LazyListArrow(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .graphicsLayer(alpha = if (state.canScrollForward) 1f else 0f),
            iconResId = R.drawable.chevron_down,
            onClick = { scope.launch { state.animateScrollToItem(3) } }
        )
    }
}

/**
 * Stacks one card per product. An 8.dp spacer follows every card, including the last, so an empty
 * list draws nothing and three products draw three spacers.
 */
@Composable
private fun SubscriptionList(modifier: Modifier, productInfoList: List<ProductInfo>, selectedProductInfo: ProductInfo?, onItemClick: (ProductInfo) -> Unit) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        productInfoList.forEach {
            SubscriptionItem(productInfo = it, selectedProductInfo =  selectedProductInfo, onItemClick = onItemClick)
            Spacer(Modifier.height(8.dp))
        }
    }
}

@Composable
private fun SubscriptionItem(modifier: Modifier = Modifier, productInfo: ProductInfo, selectedProductInfo: ProductInfo?, onItemClick: (ProductInfo) -> Unit) {
    // Selection matches on the period text, as the landscape cards do.
    val isSelected = productInfo.period == selectedProductInfo?.period

    // A selected card gets the primary container fill and no border, because takeIf returns null.
    // An unselected card is transparent with a 2.dp light grey border.
    OutlinedButton(
        onClick = { onItemClick(productInfo) },
        modifier = modifier,
        shape = RoundedCornerShape(24),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (isSelected)
                SpeedTrackerTheme.colors.primaryContainer
            else Color.Transparent),
        border = BorderStroke(width = 2.dp, color = colorResource(R.color.light_grey)).takeIf { !isSelected },
        contentPadding = PaddingValues(16.dp)

    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = productInfo.period,
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.titleLarge.copy(fontWeight = FontWeight.Medium)
                )
                // The weighted spacer pushes the savings badge to the end of the row.
                Spacer(modifier = Modifier.weight(1f))

                // Any non-null discount shows the badge, including 0; only null hides it. The
                // landscape cards instead need a positive value.
                productInfo.discount?.let { discount ->
                    Text(
                        text = stringResource(R.string.save_x_percent, discount),
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .background(colorResource(R.color.light_blue), RoundedCornerShape(24.dp))
                            .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 6.dp),
                        color = colorResource(R.color.dark_blue),
                        style = SpeedTrackerTheme.typography.titleLarge.copy(fontWeight = FontWeight.Medium)
                    )
                }


            }

            Spacer(Modifier.height(8.dp))

            Row(
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = productInfo.totalPrice,
                    modifier = Modifier
                        .align(Alignment.Bottom),
                    color = colorResource(R.color.light_blue),
                    style = SpeedTrackerTheme.typography.labelLarge
                )

                // The total price sits at the start and the full description at the end. Both are
                // aligned to the row's bottom, so text of different sizes shares a bottom edge.
                Spacer(Modifier.weight(1f))

                Text(
                    text = productInfo.fullDescription,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .align(Alignment.Bottom),
                    color = colorResource(R.color.light_blue),
                    style = SpeedTrackerTheme.typography.titleMedium
                )
            }
        }
    }
}

/**
 * The same ripple-free clickable icon as in the landscape file, kept here as a private copy.
 */
@Composable
private fun LazyListArrow(modifier: Modifier = Modifier, iconResId: Int, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }

    Icon(
        painter = painterResource(iconResId),
        contentDescription = "",
        modifier = modifier
            .height(20.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        tint = SpeedTrackerTheme.colors.onSurfaceVariant
    )
}

/**
 * Two previews, one for a small phone and one for a large portrait display. With an empty product
 * list, no cards are drawn.
 */
@Preview(showBackground = true, device = "id:Nexus 5")
@Preview(showBackground = true, device = "spec:width=1920px,height=1080px,dpi=440,orientation=portrait")
@Composable
fun PayWallDialogPortraitPreview() {

    MainTheme(darkTheme = true, content = {
        PayWallDialogPortrait({}, {}, PaywallState(isPro = false, productInfoList = emptyList(), buttonNameRes = R.string.may_cancel_anytime), {})
    })

}
