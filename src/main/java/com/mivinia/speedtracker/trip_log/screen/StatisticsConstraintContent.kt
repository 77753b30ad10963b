/*
 * Composes the statistics header inside a ConstraintLayout scope: a banner shown only to free
 * users, an icon button that navigates up and a white title, all bound to refs that are linked to
 * each other. Before the children are emitted it marks contentTracker and records the composition
 * source. After composition, a SideEffect snapshots the scope's container constraints, either
 * seeding the start and end states or offering the snapshot on the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.screen

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.trip.banner.AdaptiveViewWithSeparator
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewState
import kotlinx.coroutines.channels.Channel

@Composable
internal fun StatisticsConstraintContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    state: State<TripLogViewState>,
    context: Context?,
    isBannerFailedToLoad: MutableState<Boolean>,
    navController: NavController,
    mainViewModel: MainViewModel,
    onBannerFailedToLoad: () -> Unit
) {
    // Written on every composition; because the value is always Unit, whether readers are
    // invalidated depends on the state's equality policy.
    contentTracker.value = Unit
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Resetting first makes createRefs start from the same point each time, so the three refs stay
    // matched to the same children across recompositions.
    scope.reset()
    // bannerRef is created even when no banner is emitted, because the title's constraints still
    // take it.
    val (iconButtonRef, titleRef, bannerRef) = scope.createRefs()

    // The banner is only shown to free users
    if (state.value.isFree) {
        AdaptiveViewWithSeparator(
            composeContext = context!!,
            navController = navController,
            mainViewModel = mainViewModel,
            isBannerFailedToLoad = isBannerFailedToLoad.value,
            onBannerFailed = onBannerFailedToLoad,
            modifier = with(scope) { Modifier.constrainAs(bannerRef, ParentTopStartConstraints) }
        )
    }

    IconButton(
        onClick = {
            navController.navigateUp()
        },
        modifier = with(scope) { Modifier.constrainAs(iconButtonRef, TitleConstraints(titleRef)) }
    ) {
        Icon(
            modifier = Modifier.size(30.dp),
            imageVector = Icons.Filled.BarChart,
            contentDescription = "Localized description"
        )
    }

    Text(
        text = stringResource(R.string.statistics_title),
        modifier = with(scope) {
            Modifier
                .constrainAs(
                    titleRef,
                    ContentBelowAdConstraints(bannerRef, iconButtonRef)
                )
        }
            .padding(top = 10.dp, bottom = 16.dp),
        color = Color.White,
        fontSize = 22.sp
    )

    // Seeds the start/end constraint sets on first composition, then posts updates to the channel
    SideEffect {
        val clone = RawConstraintSet(scope.containerObject.clone())
        // On the first run both are null, so start takes the snapshot and end takes that same
        // instance; on later runs both are set and the snapshot goes to the channel.
        if (start.value == null || end.value == null) {
            start.value = clone
            end.value = start.value
        } else {
            // trySend never suspends; if the channel cannot accept the set, the failure result is
            // ignored and this snapshot is dropped.
            channel.trySend(clone)
        }
    }
}
