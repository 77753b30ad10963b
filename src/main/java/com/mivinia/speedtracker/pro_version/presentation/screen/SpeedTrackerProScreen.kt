/*
 * Builds the pro settings screen: a toolbar with a back arrow, then rows for a special offer,
 * managing store subscriptions and getting premium. Each row appears only when the view model's
 * state flags allow it. The screen takes SpeedTrackerProViewModel from Koin, collects its
 * container's state flow, and asks it once to check whether the get-premium row applies. Every row
 * only forwards its click to a caller callback. The special offer row first picks the callback
 * from the state's offer type.
 */
package com.mivinia.speedtracker.pro_version.presentation.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SpeedTrackerProScreen(
    onArrowBack: () -> Unit,
    onSpecialOfferClick: () -> Unit,
    onResubscribeOfferClick: () -> Unit,
    onGooglePlayClick: () -> Unit,
    onGetPremiumClick: () -> Unit,
) {
    val viewModel: SpeedTrackerProViewModel = koinViewModel<SpeedTrackerProViewModel>()
    val state by viewModel.container.stateFlow.collectAsState()

    // Constant key, so checkShowGetPremium runs once when the screen enters composition. Until the
    // state updates, the get-premium row follows the state's initial value.
    LaunchedEffect(true) {
        viewModel.checkShowGetPremium()
    }

    val scrollState = rememberScrollState()
    // The background is drawn before the safe drawing inset padding, so it extends under the
    // system bars while the content is inset. The whole column scrolls when it is taller than the
    // screen.
    val modifier = Modifier
        .fillMaxHeight()
        .verticalScroll(scrollState)
        .background(SpeedTrackerTheme.colors.background)
        .windowInsetsPadding(WindowInsets.safeDrawing)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Toolbar(onArrowBack)
        // The spacer belongs to the offer block, so the 12.dp gap exists only when the offer row
        // does.
        if (state.showSpecialOfferButton) {
            // The offer type is read at tap time, not when the row was drawn. With NONE, the
            // visible row does nothing.
            SpecialOfferButton(onClick = {
                when (state.availableOfferType) {
                    SpeedTrackerProState.AvailableOfferType.SPECIAL -> onSpecialOfferClick()
                    SpeedTrackerProState.AvailableOfferType.RESUBSCRIBE -> onResubscribeOfferClick()
                    SpeedTrackerProState.AvailableOfferType.NONE -> { /* no-op */ }
                }
            })
            Spacer(Modifier.height(12.dp))
        }
        if (state.showSubscriptionsButton) {
            ManageSubscriptionsText()
            GooglePlaySubscriptionButton(onGooglePlayClick)
        }
        // This row carries its own top gap, so it is spaced from whichever row comes before it.
        if (state.showGetPremiumButton) {
            Spacer(Modifier.height(12.dp))
            GetPremiumButton(onGetPremiumClick)
        }
    }
}

@Composable
private fun ManageSubscriptionsText() {
    // The section label is indented 56.dp, the same start padding as the row texts below it.
    Text(
        text = stringResource(R.string.manage_subscriptions),
        modifier = Modifier.padding(start = 56.dp, top = 10.dp, end = 0.dp, bottom = 10.dp),
        color = SpeedTrackerTheme.colors.outline,
        fontSize = 14.sp,
        style = SpeedTrackerTheme.typography.titleLarge.copy(fontSize = 14.sp)
    )
}

@Composable
private fun Toolbar(
    onArrowBack: () -> Unit
) {
    val modifier = Modifier.fillMaxWidth()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon is pushed 9.dp down inside the button so it sits roughly level with the title,
        // which is 10.dp from the top.
        IconButton(
            onClick = onArrowBack,
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 9.dp),
                    tint = SpeedTrackerTheme.colors.onSurfaceVariant
                )
            }
        )
        Text(text = stringResource(R.string.speedtracker_pro),
            modifier = Modifier.padding(start = 9.dp, top = 10.dp, end = 0.dp, bottom = 16.dp),
            color = Color.White,
            fontSize = 22.sp)
    }
}

@Composable
private fun SpecialOfferButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // clickable comes before the padding, so the whole padded row responds to taps, not just its
    // contents.
    val modifier_ = modifier
        .fillMaxWidth()
        .background(SpeedTrackerTheme.colors.surface1)
        .clickable(onClick = onClick)
        .padding(start = 40.dp, top = 20.dp, end = 16.dp, bottom = 20.dp)
    Row(
        modifier = modifier_,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The image adds 16.dp of start padding on top of the row's 40.dp, placing it 56.dp in,
        // the same indent as the other rows' text.
        val modifier_2 = Modifier.padding(start = 16.dp).align(Alignment.CenterVertically)
        Image(painter = painterResource(id = R.drawable.ic_settings_pro_special_offer), contentDescription = "", modifier = modifier_2)
        Text(text = stringResource(R.string.settings_speedtracker_pro_offer_title),
            modifier = Modifier.padding(start = 8.dp).align(Alignment.CenterVertically),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            fontSize = 16.sp)
    }
}

@Composable
private fun GetPremiumButton(
    onGetPremiumClick: () -> Unit
) {
    // Backgrounds draw in modifier order, so the surface1 layer paints over the yellow one across
    // the same full width.
    val modifier = Modifier
        .background(Color.Yellow)
        .fillMaxWidth()
        .background(SpeedTrackerTheme.colors.surface1)
    // clickable is added after the backgrounds, so the whole row is the tap target.
    val modifier_ = modifier.clickable(onClick = onGetPremiumClick)
    Column(
            modifier = modifier_,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = stringResource(R.string.get_premium),
            modifier = Modifier.padding(start = 56.dp, top = 20.dp, end = 16.dp, bottom = 20.dp),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            fontSize = 16.sp)
    }
}

@Composable
private fun GooglePlaySubscriptionButton(
    onGooglePlayClick: () -> Unit
) {
    val modifier = Modifier
        .fillMaxWidth()
        .background(SpeedTrackerTheme.colors.surface1)
    val modifier_ = modifier.clickable(onClick = onGooglePlayClick)
    Column(
            modifier = modifier_,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title and subtitle share 56.dp start and 16.dp end padding. The 20.dp vertical padding
        // is split between the title's top and the subtitle's bottom, so the two texts sit
        // together as one block.
        Text(text = stringResource(R.string.google_play_subscriptions),
            modifier = Modifier.padding(start = 56.dp, top = 20.dp, end = 16.dp),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            fontSize = 16.sp)
        Text(text = stringResource(R.string.manage_subscriptions_on_google_play),
            modifier = Modifier.padding(start = 56.dp, top = 0.dp, end = 16.dp, bottom = 20.dp),
            color = SpeedTrackerTheme.colors.outline,
            fontSize = 12.sp)
    }
}

/**
 * The preview calls the real screen, so it takes its view model through koinViewModel just as the
 * running app does.
 */
@Preview
@Composable
private fun SpeedTrackerProScreen_Preview() {
    SpeedTrackerProScreen(
        onArrowBack = {},
        onSpecialOfferClick = {},
        onResubscribeOfferClick = {},
        onGooglePlayClick = {},
        onGetPremiumClick = {}
    )
}
