/*
 * Composes the average-speed cell of the landscape pause screen inside a ConstraintLayout. It
 * shows a title text and the data.averageSpeed text, each bound to a reference from the shared
 * ConstraintLayoutScope. Each pass writes contentTracker and clears the scope first. It then
 * creates the two references, attaches cached constraint lambdas and emits both texts. Last, it
 * schedules a side effect that receives scope, start, end and channel. The whole body is skipped
 * when the caller reports unchanged input and the composer allows skipping.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.cache
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import kotlinx.coroutines.channels.Channel

class TripDataPauseScreenLandscapeConstraintLayout1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource?>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<*>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val data: TripViewStateDataModel
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        ComposerKt.sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // The low two bits of changed equal 2 when the caller reports no change, and the work is
        // skipped only then, if the composer is also skipping. For example, changed = 2 gives 2
        // and 3 = 2, so a skipping composer jumps to the group end. With changed = 0 or 1 the body
        // always runs.
        if (changed and 0x3 != 2 || !composer.skipping) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-74958949, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }
            // The measure policy in TripDataPauseScreenLandscapeConstraintLayout2 takes a field of
            // the same name and reads it while measuring.
            contentTracker.value = Unit
            // Only an Unknown source is promoted to Content, so a source that already holds
            // another value is left as it is.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // reset() runs before createRefs, so this pass builds its references and constraints
            // from a cleared scope rather than on top of the previous pass.
            scope.reset()
            with(scope) {
                composer.startReplaceGroup(-1214902978)
                ComposerKt.sourceInformation(composer, "C484@25654L195,488@25894L55,489@26013L10,490@26099L6,482@25532L624,494@26310L422,502@26858L10,503@26943L6,492@26189L878:TripDataPauseScreenLandscape.kt#wu57xg")
                // Destructuring takes exactly two references: the first for the title and the
                // second for the value.
                val (averageSpeedTitle, averageSpeed) = scope.createRefs()
                ComposerKt.sourceInformationMarkerStart(composer, -316280504, "CC(remember):TripDataPauseScreenLandscape.kt#9igjgp")
                // The key is the constant false, so the title constraint is created on first
                // composition and reused on every later pass.
                val titleConstraint: ConstrainScope.() -> Unit = composer.cache(false) { AverageSpeedTitleConstraint }
                ComposerKt.sourceInformationMarkerEnd(composer)
                val titleModifier = Modifier.constrainAs(averageSpeedTitle, titleConstraint)
                val title = StringResources_androidKt.stringResource(R.string.trip_data_avg_speed_title, composer, 0)
                val titleStyle = SpeedTrackerTheme.getTypography(composer, 6).titleMedium
                TextKt.Text_Nvy7gAk(
                    title,
                    titleModifier,
                    SpeedTrackerTheme.getColors(composer, 6).getOnSurfaceVariant_0d7_KjU(),
                    null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    titleStyle,
                    composer, 0, 0, 131064
                )
                ComposerKt.sourceInformationMarkerStart(composer, -316259285, "CC(remember):TripDataPauseScreenLandscape.kt#9igjgp")
                // The value constraint is positioned relative to the title reference. It is
                // rebuilt only when composer.changed reports a different averageSpeedTitle than on
                // the last pass.
                val valueConstraint: ConstrainScope.() -> Unit = composer.cache(composer.changed(averageSpeedTitle)) {
                    AverageSpeedConstraint(averageSpeedTitle)
                }
                ComposerKt.sourceInformationMarkerEnd(composer)
                val valueModifier = Modifier.constrainAs(averageSpeed, valueConstraint)
                val valueStyle = SpeedTrackerTheme.getTypography(composer, 6).bodyMedium
                // Differs from the title text in its body style, its onPrimaryContainer colour and
                // right alignment, which pushes the value to the right edge of its constrained
                // box.
                TextKt.Text_Nvy7gAk(
                    data.averageSpeed,
                    valueModifier,
                    SpeedTrackerTheme.getColors(composer, 6).getOnPrimaryContainer_0d7_KjU(),
                    null, 0L, null, null, null, 0L, null, TextAlign.Right, 0L, 0, false, 0, 0, null,
                    valueStyle,
                    composer, 0, 0, 130040
                )
                composer.endReplaceGroup()
            }
            // Hands the updated constraints over to the layout once composition is applied
            ComposerKt.sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The callback is cached on the identity of scope and channel, so the same lambda is
            // reused until either object is replaced. SideEffect then runs it after every
            // successful composition of this group.
            val onEffect: () -> Unit = composer.cache(composer.changedInstance(scope) or composer.changedInstance(channel)) {
                TripDataPauseScreenLandscapeConstraintLayout1SideEffect(scope, start, end, channel)
            }
            ComposerKt.sourceInformationMarkerEnd(composer)
            EffectsKt.SideEffect(onEffect, composer, 0)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // Reached only when the skip check passes, and the previously composed group is kept
            // as it was.
            composer.skipToGroupEnd()
        }
    }
}
