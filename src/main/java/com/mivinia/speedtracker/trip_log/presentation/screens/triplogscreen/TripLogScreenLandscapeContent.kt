/*
 * Builds the children of the landscape trip log ConstraintLayout on each composition pass, and is
 * called as a composable lambda with a Composer and changed flags. It resets the layout scope,
 * takes four references from it, emits the banner only for free users, and then emits two icon
 * buttons and a title whose constraint blocks point at one another through those references. Click
 * handlers and constraint blocks are cached in remembered slots and rebuilt only when their keys
 * change. After the children, a remembered effect built from the scope, the start and end states
 * and the channel is registered to run once the composition is applied.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.trip.banner.AdaptiveViewWithSeparator
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewState
import kotlinx.coroutines.channels.Channel

/**
 * Content of the landscape trip log ConstraintLayout: the banner for free users,
 * two icon buttons and the trip log title.
 */
internal class TripLogScreenLandscapeContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<*>,
    private val start: MutableState<*>,
    private val end: MutableState<*>,
    private val viewState: State<TripLogViewState>,
    private val context: Context?,
    private val navController: NavController,
    private val mainViewModel: MainViewModel,
    private val isBannerFailedToLoad: Boolean,
    private val onBannerFailedToLoad: () -> Unit
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // The body runs unless the changed flags report no change and the composer is skipping. In
        // that case skipToGroupEnd below reuses the previous output.
        if (changed and 3 != 2 || !composer.skipping) {
            // The trace start here and the traceEventEnd near the end are both guarded by
            // isTraceInProgress, so they stay paired.
            if (isTraceInProgress()) {
                traceEventStart(-74958949, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }
            // A contentTracker state is read during measure in
            // TripLogScreenLandscapeMeasurePolicy, so this write, made on every content pass, is
            // what ties recomposed content to a later measurement when both use the same state.
            contentTracker.value = Unit
            // Only an Unknown source is replaced, so a source set earlier by another path is kept.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Must run before createRefs so that the references are handed out from a fresh start
            // on every pass, not appended to those of the previous pass.
            scope.reset()
            composer.startReplaceGroup(-538410481)
            sourceInformation(composer, "C116@4831L32,117@4925L163,115@4793L612,131@5447L44,133@5569L183,130@5418L478,144@5948L45,145@6061L159,143@5910L637:TripLogScreenLandscape.kt#e9rbmt")
            // Component order decides which composable gets which reference. Swapping component1
            // and component2 would attach the back icon's constraints to the title.
            val refs = scope.createRefs()
            val backIconRef = refs.component1()
            val titleTextRef = refs.component2()
            val endButtonRef = refs.component3()
            val bannerRef = refs.component4()

            // When the state is free, context must be non-null, because the !! below throws
            // otherwise. The free and non-free branches each open a group with its own key.
            if (viewState.value.isFree()) {
                composer.startReplaceGroup(-538350404)
                sourceInformation(composer, "104@4400L121,102@4267L498")
                // Banner for free users
                val bannerContext = context!!
                sourceInformationMarkerStart(composer, 121185069, "CC(remember):TripLogScreenLandscape.kt#9igjgp")
                var bannerConstraint = composer.rememberedValue()
                // This slot has no key, so BannerConstraint is stored on the first pass and the
                // same block is reused for as long as the slot lives.
                if (bannerConstraint === Composer.Empty) {
                    bannerConstraint = BannerConstraint
                    composer.updateRememberedValue(bannerConstraint)
                }
                sourceInformationMarkerEnd(composer)
                val bannerBlock = bannerConstraint as ConstrainScope.() -> Unit
                // The failure flag and its callback are passed through unchanged as isBanner and
                // clearBanner. The caller decides when the banner counts as failed.
                AdaptiveViewWithSeparator(
                    context = bannerContext,
                    navController = navController,
                    viewModel = mainViewModel,
                    isBanner = isBannerFailedToLoad,
                    clearBanner = onBannerFailedToLoad,
                    modifier = with(scope) { Modifier.constrainAs(bannerRef, bannerBlock) },
                    0,
                    0,
                    composer,
                    0,
                    192
                )
                composer.endReplaceGroup()
            } else {
                // An empty group with a distinct key stands in for the banner. Switching between
                // free and non-free then replaces only this group, and the remembered slots that
                // follow keep their positions.
                composer.startReplaceGroup(-537857938)
                composer.endReplaceGroup()
            }

            // Back button, constrained to the title
            sourceInformationMarkerStart(composer, 121198772, "CC(remember):TripLogScreenLandscape.kt#9igjgp")
            // The handler is rebuilt only when a different navController instance arrives.
            // Otherwise IconButton gets the same lambda instance on every recomposition.
            val backClickChanged = composer.changedInstance(navController)
            var backClick = composer.rememberedValue()
            if (backClickChanged || backClick === Composer.Empty) {
                backClick = NavigateUpAction(navController = navController)
                composer.updateRememberedValue(backClick)
            }
            sourceInformationMarkerEnd(composer)
            val onBackClick = backClick as () -> Unit
            sourceInformationMarkerStart(composer, 121201911, "CC(remember):TripLogScreenLandscape.kt#9igjgp")
            // The back icon's block refers to the title, so it is keyed on titleTextRef and
            // rebuilt only if that reference changes.
            val backIconConstraintChanged = composer.changed(titleTextRef)
            var backIconConstraint = composer.rememberedValue()
            if (backIconConstraintChanged || backIconConstraint === Composer.Empty) {
                backIconConstraint = BackIconConstraint(titleTextRef)
                composer.updateRememberedValue(backIconConstraint)
            }
            sourceInformationMarkerEnd(composer)
            val backIconBlock = backIconConstraint as ConstrainScope.() -> Unit
            IconButton(
                onBackClick,
                with(scope) { Modifier.constrainAs(backIconRef, backIconBlock) },
                false,
                null,
                null,
                null,
                ComposableSingletonsTripLogScreenLandscape.lambda_1102438958,
                composer,
                1572864,
                60
            )

            // Title, constrained to the end button and the banner
            val title = stringResource(R.string.trip_log_title, composer, 0)
            sourceInformationMarkerStart(composer, 121222539, "CC(remember):TripLogScreenLandscape.kt#9igjgp")
            // Plain or, not ||, is used so that both changed calls always run. Each call consumes
            // a slot, and short-circuiting would shift the slots read after it.
            val titleConstraintChanged = composer.changed(endButtonRef) or composer.changed(bannerRef)
            var titleTextConstraint = composer.rememberedValue()
            if (titleConstraintChanged || titleTextConstraint === Composer.Empty) {
                titleTextConstraint = TitleConstraint(endButtonRef, bannerRef)
                composer.updateRememberedValue(titleTextConstraint)
            }
            sourceInformationMarkerEnd(composer)
            val titleBlock = titleTextConstraint as ConstrainScope.() -> Unit
            // The padding comes after constrainAs, so the 10 dp top and 16 dp bottom are added
            // inside the area the title is constrained to.
            Text(
                title,
                with(scope) { Modifier.constrainAs(titleTextRef, titleBlock) }.padding(top = 10.dp, bottom = 16.dp),
                Color.White,
                null,
                22.sp,
                null,
                null,
                null,
                TextUnit.Unspecified,
                null,
                null,
                TextUnit.Unspecified,
                TextOverflow.Clip,
                false,
                0,
                0,
                null,
                null,
                composer,
                24960,
                0,
                262120
            )

            // Button constrained to the title
            sourceInformationMarkerStart(composer, 121234529, "CC(remember):TripLogScreenLandscape.kt#9igjgp")
            // This is a separate remembered slot from the back handler, even though both are keyed
            // on the same navController.
            val endClickChanged = composer.changedInstance(navController)
            var endClick = composer.rememberedValue()
            if (endClickChanged || endClick === Composer.Empty) {
                endClick = NavigateBackAction(navController = navController)
                composer.updateRememberedValue(endClick)
            }
            sourceInformationMarkerEnd(composer)
            val onEndClick = endClick as () -> Unit
            sourceInformationMarkerStart(composer, 121238259, "CC(remember):TripLogScreenLandscape.kt#9igjgp")
            // The end button's block is keyed only on titleTextRef. It is built with
            // BackButtonConstraint and placed at endButtonRef.
            val endButtonConstraintChanged = composer.changed(titleTextRef)
            var endButtonConstraint = composer.rememberedValue()
            if (endButtonConstraintChanged || endButtonConstraint === Composer.Empty) {
                endButtonConstraint = BackButtonConstraint(titleTextRef)
                composer.updateRememberedValue(endButtonConstraint)
            }
            sourceInformationMarkerEnd(composer)
            val endButtonBlock = endButtonConstraint as ConstrainScope.() -> Unit
            IconButton(
                onEndClick,
                with(scope) { Modifier.constrainAs(endButtonRef, endButtonBlock) },
                false,
                null,
                null,
                null,
                ComposableSingletonsTripLogScreenLandscape.lambda_906174665,
                composer,
                1572864,
                60
            )

            // Closes the group opened before createRefs. Every group started in between has
            // already been ended, so the nesting balances.
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The effect is rebuilt only when scope or channel change instance. The start and end
            // states are not keys, so a new start or end object alone reuses the stored effect.
            val effectChanged = composer.changedInstance(scope) or composer.changedInstance(channel)
            var rememberedEffect = composer.rememberedValue()
            if (effectChanged || rememberedEffect === Composer.Empty) {
                rememberedEffect = ChannelSyncEffect(scope, start, end, channel)
                composer.updateRememberedValue(rememberedEffect)
            }
            sourceInformationMarkerEnd(composer)
            val effect = rememberedEffect as () -> Unit
            // SideEffect runs the effect after each composition of this group is applied, not
            // during composition.
            SideEffect(effect, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // On a skip, the whole group is left as it was, including the remembered values and
            // the registered effect.
            composer.skipToGroupEnd()
        }
    }
}
