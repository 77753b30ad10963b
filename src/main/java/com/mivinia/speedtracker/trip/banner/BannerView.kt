/*
 * Draws the app's banner slots in Compose: a fixed medium-rectangle ad, and an anchored adaptive
 * banner that either hosts a Google Mobile Ads AdView or shows an in-app upgrade banner instead.
 * AdaptiveViewWithSeparator reads connection state from MainViewModel and passes it to
 * AdaptiveAdView, which draws only an empty slot of banner height until readyToShowBanners becomes
 * true. An AdView load failure calls onBannerFailed, and once the caller passes
 * isBannerFailedToLoad as true, the next composition shows OwnBanner. OwnBanner reports its
 * display through the view model and sends its button to the paywall.
 */
package com.mivinia.speedtracker.trip.banner

import android.content.Context
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.PurchaseFlow
import com.mivinia.speedtracker.screens.navigation.app.Routes
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.trip.ResponsiveHeightText
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

@Composable
fun MediumRectangleAdView(modifier: Modifier = Modifier){
    val adSize = AdSize.MEDIUM_RECTANGLE
    // AdSize height is in dp units, so the view below is given exactly that height (250dp for
    // MEDIUM_RECTANGLE).
    val adHeight = adSize.height
    AndroidView(
        factory = {context ->
            AdView(context).apply {
                // Size and unit ID are set before loadAd because AdView needs both before a
                // request. The factory runs once per view creation, so each new AdView loads one
                // ad.
                setAdSize(adSize)
                adUnitId = context.getString(R.string.medium_rectangle_banner_id)
                val adRequest = AdRequest.Builder().build()
                loadAd(adRequest)
            }
        },
        modifier = modifier.height(adHeight.dp),
    )
}

@Composable
private fun AdaptiveAdView(
    navController: NavController,
    composeContext: Context,
    hasConnection: Boolean,
    isBannerFailedToLoad: Boolean,
    mainViewModel: MainViewModel,
    onBannerFailed: () -> Unit,
    modifier: Modifier = Modifier,
    containerMarginLeft: Int = 0,
    containerMarginRight: Int = 0
){
    // Width comes from LocalConfiguration, while orientation is read from the passed context's
    // resources.
    val configuration = LocalConfiguration.current
    val orientation = composeContext.resources.configuration.orientation

    // Available width is the screen width minus the container margins. For example, 411 - 16 - 16
    // gives 379dp, and the SDK returns a banner size whose height suits that width in the current
    // orientation.
    val adaptiveSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
        composeContext,
        configuration.screenWidthDp - containerMarginLeft - containerMarginRight
    )

    // observeAsState yields null until the LiveData has a value, so the == true check below treats
    // null as not ready.
    val isReadyToShowBanner by mainViewModel.readyToShowBanners.observeAsState()

    if(isReadyToShowBanner == true){
        // A real ad is shown only when there is a connection and no earlier failure was reported.
        // In every other ready case, the own banner takes the slot.
        if(hasConnection && !isBannerFailedToLoad){
            AndroidView(
                factory = { context ->
                    val adRequest = AdRequest.Builder().build()
                    AdView(context).apply {
                        setAdSize(adaptiveSize)
                        adUnitId = context.getString(R.string.banner_id)
                        loadAd(adRequest)
                        // The failure is only forwarded. AdaptiveAdView keeps no failure state and
                        // depends on the caller to change isBannerFailedToLoad.
                        adListener = object: AdListener() {
                            override fun onAdFailedToLoad(adError : LoadAdError) {
                                onBannerFailed()
                            }
                        }
                    }
                },
                modifier = modifier
                    .fillMaxWidth()
                    .height(adaptiveSize.height.dp)
            )
        }
        else{
            OwnBanner(adaptiveSize, navController, orientation, mainViewModel)
        }
    }
    else{
        // An empty column with the adaptive banner's height reserves the slot, so content below
        // keeps its position when readiness arrives.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .height(adaptiveSize.height.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
        }
    }
}

@Composable
fun AdaptiveViewWithSeparator(
    composeContext: Context,
    navController: NavController,
    mainViewModel: MainViewModel,
    isBannerFailedToLoad: Boolean,
    onBannerFailed: () -> Unit = {},
    modifier: Modifier = Modifier,
    containerMarginStart: Int = 0,
    containerMarginEnd: Int = 0,
){
    // A null connection state is passed on as false below, which leads to the own banner.
    val hasConnection by mainViewModel.hasConnection.observeAsState()

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // The start and end margins fill the left and right margin parameters. A fresh Modifier is
        // passed because the caller's modifier is already applied to this column.
        AdaptiveAdView(navController, composeContext, hasConnection == true, isBannerFailedToLoad, mainViewModel, onBannerFailed, Modifier, containerMarginStart, containerMarginEnd)

        // The divider is drawn under the slot in every state, including before banners are ready.
        HorizontalDivider(thickness = 4.dp, color = SpeedTrackerTheme.colors.secondaryContainer)
    }
}

@Composable
fun OwnBanner(
    adSize: AdSize,
    navController: NavController,
    orientation: Int,
    mainViewModel: MainViewModel
){
    // The constant key makes the show event fire once each time OwnBanner enters composition. It
    // fires again if the banner leaves and comes back, for example after a readiness or connection
    // change.
    LaunchedEffect(true) {
        mainViewModel.sendShowOwnBannerEvent()
    }

    // The row takes the exact adaptive ad width and height, so the fallback fills the same slot as
    // the AdView.
    Row(
        modifier = Modifier
            .width(adSize.width.dp)
            .height(adSize.height.dp)
            .background(SpeedTrackerTheme.colors.background)
            .padding(start = 16.dp, top = 7.dp, end = 16.dp, bottom = 7.dp),
        horizontalArrangement = if (orientation == ORIENTATION_PORTRAIT) Arrangement.Start else Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ){
        Image(
            painter = painterResource(R.drawable.icon_own_banner),
            contentDescription = "",
            modifier =
            Modifier
                .height(40.dp)
                .width(40.dp),
            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.width(12.dp))

        BannerText(orientation)

        // Modifier.weight comes from RowScope, so this spacer takes all width left over by the
        // icon, text and button.
        Spacer(
            modifier = if (orientation == ORIENTATION_PORTRAIT){ Modifier.weight(1f) }
            else{ Modifier.width(30.dp) }
        )

        Button(
            modifier = Modifier
                .height(44.dp)
                .wrapContentWidth()
                .clip(RoundedCornerShape(100.dp)),
            onClick = {
                mainViewModel.sendBannerUpgradeBtnClickEvent()
                navController.navigate(Routes.PayWall(PurchaseFlow.BANNER))
            },
            colors = ButtonDefaults.buttonColors(containerColor = SpeedTrackerTheme.colors.primaryContainer)
        ) {
            Text(
                text = stringResource(R.string.own_banner_upgrade_button),
                style = SpeedTrackerTheme.typography.definePrimaryRegularStyle(
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    fontSize = 14,
                ),
            )
        }
    }
}

@Composable
fun BannerText(orientation: Int) {
    // In portrait, two fixed 16sp lines are shown. In landscape, a 17sp title is followed by a
    // subtitle drawn with ResponsiveHeightText from a 14sp bodySmall style.
    return Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (orientation == ORIENTATION_PORTRAIT) {
            Text(
                modifier = Modifier.wrapContentWidth(),
                text = stringResource(R.string.own_banner_title_line_1),
                color = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Start
            )
            Text(
                modifier = Modifier.wrapContentWidth(),
                text = stringResource(R.string.own_banner_title_line_2),
                color = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Start,
            )
        } else {
            Text(
                modifier = Modifier.wrapContentWidth(),
                text = stringResource(R.string.own_banner_title),
                color = Color.White,
                style = SpeedTrackerTheme.typography.bodySmall.copy(
                    fontSize = 17.sp,
                ),
                textAlign = TextAlign.Start
            )
            ResponsiveHeightText(
                modifier = Modifier.wrapContentWidth(),
                text = stringResource(R.string.own_banner_subtitle),
                color = Color.White,
                textAlign = TextAlign.Start,
                textStyle = SpeedTrackerTheme.typography.bodySmall.copy(
                    fontSize = 14.sp,
                ),
            )
        }
    }
}
