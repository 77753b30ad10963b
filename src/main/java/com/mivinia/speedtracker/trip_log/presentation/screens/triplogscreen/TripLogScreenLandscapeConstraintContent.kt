/*
 * Composes the landscape trip log header inside a ConstraintLayout: a back button, the title, a
 * home button and, when state.value.isFree is true, an adaptive banner at the bottom. Each
 * invoke() marks contentTracker, records the scope's helper hash, resets the scope and declares
 * all refs and constraints anew. If declaring them changed the helper hash, onHelpersChanged is
 * scheduled to run after composition. This lets the owner learn of the change without acting
 * during composition itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.trip.banner.AdaptiveViewWithSeparator
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewState

class TripLogScreenLandscapeConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val state: State<TripLogViewState>,
    private val context: Context?,
    private val navController: NavController,
    private val mainViewModel: MainViewModel,
    private val isBannerFailedToLoad: Boolean,
    private val onBannerFailedToLoad: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Written on every composition so readers of this state, such as a measure policy, can tie
        // their work to content changes.
        contentTracker.value = Unit
        // Read before reset() and the ref declarations below, because those steps can change the
        // hash; comparing it with the value afterwards shows whether this pass altered the
        // helpers.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            // bannerRef is created even when no banner is composed; the title's bottom links to it
            // only when a banner is shown.
            val (backButtonRef, titleRef, homeIconRef, bannerRef) = createRefs()
            // The banner is composed only when isFree is true; context must be non-null in that
            // case, or the !! throws.
            if (state.value.isFree) {
                AdaptiveViewWithSeparator(
                    context!!,
                    navController,
                    mainViewModel,
                    isBannerFailedToLoad,
                    onBannerFailedToLoad,
                    Modifier.constrainAs(bannerRef) {
                        // Center horizontally at the bottom of the screen
                        bottom.linkTo(parent.bottom)
                        centerHorizontallyTo(parent)
                    }
                )
            }
            // navigateUp() leaves this screen by one step, unlike the home button, which unwinds
            // to the start destination.
            IconButton(
                onClick = {
                    navController.navigateUp()
                },
                modifier = Modifier.constrainAs(backButtonRef) {
                    // Align start to parent start and center vertically with the title
                    start.linkTo(parent.start)
                    centerVerticallyTo(titleRef)
                }
            ) {
                Icon(
                    modifier = Modifier.size(18.dp),
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = "Back Arrow"
                )
            }
            // Horizontally the title is anchored only by its end, against the home button's start.
            // Its vertical room runs from parent top to banner top, or to parent bottom, and the
            // 10dp top and 16dp bottom padding sit inside that space.
            Text(
                modifier = Modifier
                    .constrainAs(titleRef) {
                        top.linkTo(parent.top)
                        end.linkTo(homeIconRef.start)
                        // The title sits between the top of the parent and the top of the banner
                        // area, or the bottom of the parent when no banner is shown.
                        bottom.linkTo(if (state.value.isFree) bannerRef.top else parent.bottom)
                    }
                    .padding(
                        top = 10.dp,
                        bottom = 16.dp,
                        start = 0.dp,
                        end = 0.dp
                    ),
                text = stringResource(R.string.trip_log_title),
                color = Color.White,
                fontSize = 22.sp,
            )
            // popBackStack with inclusive = false removes everything above the graph's start
            // destination and keeps that destination, so the user lands on it.
            IconButton(
                onClick = {
                    navController.popBackStack(navController.graph.startDestinationId, inclusive = false)
                },
                modifier = Modifier.constrainAs(homeIconRef) {
                    // Linked to the title's end and the parent's end, so the button sits in the
                    // space right of the title.
                    start.linkTo(titleRef.end)
                    // Center vertically with the title
                    centerVerticallyTo(titleRef)
                    // Align end to the end of parent
                    end.linkTo(parent.end)
                }
            ) {
                Icon(
                    modifier = Modifier.size(18.dp),
                    painter = painterResource(R.drawable.ic_home),
                    contentDescription = "home",
                )
            }
        }
        // Compared with the hash read before reset. When it is unchanged no side effect is
        // registered, so onHelpersChanged runs only for passes that changed the helpers.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
