/*
 * Builds the header of the trip details screen inside a ConstraintLayout and records the
 * constraints each run produces. Each call marks the shared tracker and composition source, resets
 * the scope, then emits an optional banner, a back button, the trip title and a menu button, all
 * linked by refs. After composition, a SideEffect clones the scope's container into a
 * RawConstraintSet, and the caller reads it through the shared start, end and channel. The
 * file-level suppression lets this code use scope members that the library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.details

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.trip.banner.AdaptiveViewWithSeparator
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewState
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import kotlinx.coroutines.channels.Channel

/**
 * Content of the landscape details header ConstraintLayout: an optional banner,
 * the back button, the trip title and the menu button.
 */
internal class ConstraintLayoutContent(
            private val contentTracker: MutableState<Unit>,
            private val compositionSource: Ref<CompositionSource>,
            private val scope: ConstraintLayoutScope,
            private val channel: Channel<RawConstraintSet>,
            private val start: MutableState<RawConstraintSet?>,
            private val end: MutableState<RawConstraintSet?>,
            private val state: State<TripLogViewState>,
            private val context: Context?,
            private val navController: NavController,
            private val mainViewModel: MainViewModel,
            private val isBannerFailedToLoad: Boolean,
            private val onBannerFailedToLoad: () -> Unit,
            private val tripLogViewModel: TripLogViewModel,
            private val openMenuDialog:  MutableState<Boolean>,
    ): @Composable () -> Unit {
    @Composable
    override fun invoke() {
            contentTracker.value = Unit
            // Only an Unknown source is replaced, so a source already set elsewhere is kept.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Clears the scope before the refs are created again, so each run builds its
            // constraints from scratch.
            scope.reset()

            run {
                with(scope) {
                    // All four refs are created even when no banner is shown; in that case ad is
                    // left unused and the title anchors to the parent instead.
                    val (back, title, menu, ad) = createRefs()

                    // Read once so the banner check and the title's top anchor agree within one
                    // run.
                    val isFree = state.value.isFree
                    if(isFree) {
                        AdaptiveViewWithSeparator(
                            context!!,
                            navController,
                            mainViewModel,
                            isBannerFailedToLoad,
                            onBannerFailedToLoad,
                            Modifier.constrainAs(ad) {
                                // The banner sits at the parent's top-start corner.
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                            }
                        )
                    }
                    // Clicking first pops the back stack, then clears the trip route in the view
                    // model.
                    IconButton(
                        onClick = {
                            navController.popBackStack()
                            tripLogViewModel.clearTripRoute()
                        },
                        modifier = Modifier.constrainAs(back) {
                            start.linkTo(parent.start)
                            // Linking both top and bottom to the title centres the button
                            // vertically on the title's row.
                            bottom.linkTo(title.bottom)
                            top.linkTo(title.top)
                        }
                    ) {
                        Icon(
                            modifier = Modifier,
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = stringResource(id = R.string.action_icon_back)
                        )
                    }
                    Text(
                        modifier = Modifier.constrainAs(title) {
                            // With fillToConstraints the width is the gap between the anchors: if
                            // back ends at 48 and menu starts at 352, the title gets 352 - 16 - 48
                            // - 20 = 268, and ellipsis with maxLines 1 truncates longer names.
                            start.linkTo(back.end, 20.dp)
                            end.linkTo(menu.start, 16.dp)
                            // The title sits 18dp below the banner on the free tier and 18dp below
                            // the parent top otherwise.
                            top.linkTo(if (isFree) ad.bottom else parent.top, 18.dp)
                            width = Dimension.fillToConstraints
                        },
                        text = state.value.tripName,
                        color = SpeedTrackerTheme.colors.onPrimaryContainer,
                        style = SpeedTrackerTheme.typography.bodyMedium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    IconButton(
                        onClick = {
                            openMenuDialog.value = true
                        },
                        modifier = Modifier.constrainAs(menu) {
                            end.linkTo(parent.end)
                            bottom.linkTo(title.bottom)
                            top.linkTo(title.top)
                        }
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.Menu,
                            contentDescription = stringResource(id = R.string.menu_icon_description),
                        )
                    }
                }
                // The first constraint set becomes both start and end; later ones are sent to the layout.
                SideEffect {
                    // Clones the container so the stored set stays as it is when the next run
                    // resets and rebuilds the scope.
                    val set = RawConstraintSet(scope.containerObject.clone())
                    // If either value is still unset, both are set to the same instance. trySend
                    // does not suspend, and its result is ignored, so a set the channel cannot
                    // take is dropped.
                    if (start.value == null || end.value == null) {
                        start.value = set
                        end.value = start.value
                    } else channel.trySend(set)
                }
            }
    }
}
