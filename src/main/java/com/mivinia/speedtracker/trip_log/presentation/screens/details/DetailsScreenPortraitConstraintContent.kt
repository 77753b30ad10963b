/*
 * Builds the portrait header of the trip details screen inside a ConstraintLayout: a banner when
 * the trip state is free, a back button, a one-line trip name and a menu button. On every run the
 * content marks contentTracker, sets the composition source to Content if it is still Unknown,
 * clears the shared ConstraintLayoutScope, and declares all references and constraints again.
 * After composition is applied, a side effect copies the scope's container into a
 * RawConstraintSet. The first copy seeds both start and end, and later copies are sent on the
 * channel. The file-level suppression lets the code reach ConstraintLayout members that the
 * library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.details

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.trip.banner.AdaptiveViewWithSeparator
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewState
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import kotlinx.coroutines.channels.Channel

/**
 * The first six properties are layout state shared with the caller, and the private ones are the
 * screen's inputs and callbacks; invoking an instance as a composable emits the header.
 */
internal class DetailsScreenPortraitConstraintContent(
    val contentTracker : MutableState<Unit>,
    val compositionSource : Ref<CompositionSource>,
    val constraintScope: ConstraintLayoutScope,
    val channel : Channel<RawConstraintSet>,
    val start : MutableState<RawConstraintSet?>,
    val end : MutableState<RawConstraintSet?>,
    private val tripLogState: State<TripLogViewState>,
    private val navController: NavController,
    private val mainViewModel: MainViewModel,
    private val isBannerFailedToLoad: Boolean,
    private val onBannerFailedToLoad: () -> Unit,
    private val tripLogViewModel: TripLogViewModel,
    private val openMenuDialog: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // The value carries no data; assigning it on every run is what lets a reader of
        // contentTracker see that this content ran again.
        contentTracker.value = Unit
        // Only a source that is still Unknown is switched, so a source already set elsewhere is
        // kept.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The same scope is reused across compositions, so it is cleared before createRefs to
        // start from an empty set of references and constraints.
        constraintScope.reset()
        val scope = constraintScope
        with(scope) {
            // The banner reference is created even when free is false; it then has no composable
            // constrained to it.
            val (icon, title, menu, banner) = createRefs()
            // Reading the state during composition makes this content run again when isFree
            // changes, which toggles both the banner and the title's top anchor.
            val free = tripLogState.value.isFree
            if (free) {
                val context = LocalContext.current
                AdaptiveViewWithSeparator(
                    composeContext = context,
                    navController = navController,
                    mainViewModel = mainViewModel,
                    isBannerFailedToLoad = isBannerFailedToLoad,
                    onBannerFailed = onBannerFailedToLoad,
                    modifier = Modifier.constrainAs(banner, remember<ConstrainScope.() -> Unit> {
                        {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                        }
                    })

                )
            }
            // The top and bottom of the back button are linked to the title's, so it stays
            // vertically centred on the title row whatever the title's height.
            IconButton(
                onClick = remember(tripLogViewModel, navController) {
                    {
                        navController.popBackStack()
                    }
                },
                modifier = Modifier.constrainAs(icon, remember<ConstrainScope.() -> Unit>(title) {
                    {
                        start.linkTo(parent.start)
                        top.linkTo(title.top)
                        bottom.linkTo(title.bottom)
                    }
                }),
                content = {
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                },
            )
            // Width fillToConstraints sizes the title to the gap between icon and menu less both
            // 16 dp margins, so Ellipsis cuts long names on one line; e.g. icon end at 48 dp and
            // menu start at 312 dp give 312 - 48 - 32 = 232 dp. The constraint lambda is keyed on
            // free so that a change rebuilds it with the new anchor.
            Text(
                text = tripLogState.value.tripName,
                modifier = Modifier.constrainAs(title, remember<ConstrainScope.() -> Unit>(icon, menu, free, banner) {
                    {
                        // Below the banner when it is shown, otherwise at the top of the parent
                        if (free) {
                            top.linkTo(banner.bottom)
                        } else {
                            top.linkTo(parent.top)
                        }
                        start.linkTo(icon.end, margin = 16.dp)
                        end.linkTo(menu.start, margin = 16.dp)
                        width = Dimension.fillToConstraints
                    }
                }),
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = SpeedTrackerTheme.typography.labelLarge,
            )
            // Like the back button, this button is centred on the title row, here at the parent's
            // end; a click only sets openMenuDialog, and showing anything is left to readers of
            // that state.
            IconButton(
                onClick = remember {
                    {
                        openMenuDialog.value = true
                    }
                },
                modifier = Modifier.constrainAs(menu, remember<ConstrainScope.() -> Unit>(title) {
                    {
                        end.linkTo(parent.end)
                        top.linkTo(title.top)
                        bottom.linkTo(title.bottom)
                    }
                }),
                content = {
                    Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null)
                },
            )
        }

        // Hands the freshly built constraint set to the layout once composition is applied
        SideEffect(remember(constraintScope, channel) {
            {
                // Cloning the container keeps this set unchanged when the next composition resets
                // and refills the scope.
                val buffer = RawConstraintSet(
                    constraintScope.containerObject.clone()
                )
                // If either state is still null, both get the same set, so start and end match.
                // After that, each new set goes to the channel, and trySend does not suspend; its
                // result is ignored, so a set the channel refuses is dropped.
                if (start.value == null || end.value == null) {
                    start.value = buffer
                    end.value = start.value
                } else {
                    channel.trySend(buffer)
                }
            }
        })
    }

}
