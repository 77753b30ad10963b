/*
 * Composes the trip log header children inside a ConstraintLayout: a back button, a title text, a
 * second action button and, when `viewState.value.isFree()` is true, an adaptive banner. Each
 * child is tied to a reference from the shared `ConstraintLayoutScope` by a constraint object,
 * remembered against the references it depends on. After composition, a side effect publishes a
 * snapshot of the scope's constraints to the start and end states or to the channel. Writing
 * `contentTracker` lets `ConstraintMeasurePolicy`, which reads it, measure again after the content
 * changes.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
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

internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val viewState: State<TripLogViewState>,
    private val context: Context?,
    private val navController: NavController,
    private val mainViewModel: MainViewModel,
    private val isBannerFailedToLoad: Boolean,
    private val onBannerFailedToLoad: () -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The low bits equal to 0x2 mean no parameter changed. Together with `composer.skipping`,
        // the whole group is skipped, and the refs and constraints from the last pass stay in
        // effect.
        if ((changed and 0x3) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -74958949,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
                )
            }
            // Writing the state on every content pass invalidates its readers, such as
            // `ConstraintMeasurePolicy.measure`, so layout follows recomposition.
            contentTracker.value = Unit
            // Only the first source is recorded. `Unknown` becomes `Content`, and any value
            // already set is kept.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // `reset` runs before `createRefs`, so the four references are handed out from a fresh
            // state each pass and `component1` to `component4` map to the same children.
            scope.reset()
            val refs = scope.createRefs()
            val backButton = refs.component1()
            val title = refs.component2()
            val actionButton = refs.component3()
            val banner = refs.component4()

            // When `isFree()` is false, the banner ref still exists and is still passed to
            // `TitleConstraint`, but no child is constrained to it.
            if (viewState.value.isFree()) {
                // `context` must be non-null whenever this branch runs; a null value throws at
                // `!!`.
                AdaptiveViewWithSeparator(
                    context!!,
                    navController,
                    mainViewModel,
                    isBannerFailedToLoad,
                    onBannerFailedToLoad,
                    with(scope) {
                        // `remember` has no keys here, so one `BannerEndConstraint` instance is
                        // reused across recompositions.
                        Modifier.constrainAs(banner, remember {
                            BannerEndConstraint()
                        })
                    }
                )
            }

            IconButton(
                onClick = remember(navController) {
                    NavigateBackAction(navController)
                },
                modifier = with(scope) {
                    Modifier.constrainAs(
                        backButton,
                        remember(title) {
                            BackButtonConstraint(title)
                        })
                },
                content = `ComposableSingletons$TripLogScreenPortriatKt`.`lambda$703550603`
            )

            Text(
                text = stringResource(R.string.trip_log_title),
                modifier = with(scope) {
                    // The title depends on all three other references, so its constraint is
                    // rebuilt if any of them changes.
                    Modifier.constrainAs(title, remember(
                        backButton,
                        actionButton,
                        banner
                    ) {
                        TitleConstraint(backButton, actionButton, banner)
                    })
                }
                    .padding(top = 10.dp, bottom = 0x10.dp),
                color = Color.White,
                fontSize = 22.sp
            )

            IconButton(
                onClick = remember(navController) {
                    NavigateAction(navController)
                },
                modifier = with(scope) {
                    Modifier.constrainAs(actionButton, remember(title) {
                        SecondButtonConstraint(title)
                    })
                },
                content = `ComposableSingletons$TripLogScreenPortriatKt`.`lambda$258155906`
            )

            SideEffect(
                effect = remember(scope, channel) {
                    ConstraintSetApplier(scope, start, end, channel)
                }
            )
            // Closes the trace section opened at the top, under the same `isTraceInProgress`
            // check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
