/*
 * Composes the max-speed cell of the landscape pause screen: a title and the data.maxSpeed text,
 * bound to two references from the shared ConstraintLayoutScope through cached constraint lambdas.
 * Unlike the average-speed cell, it compares the scope's helpersHashCode before and after building
 * the content. It schedules onHelpersChanged as a side effect only when that hash differs. It
 * keeps the same skip rule on changed and the same write to contentTracker before building.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.cache
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

class TripDataPauseScreenLandscapeConstraintLayout10(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: Function0<Unit>,
    private val data: TripViewStateDataModel
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        ComposerKt.sourceInformation(composer, "C462@20987L9,467@21322L28:ConstraintLayout.kt#fysre8")
        // As in the average-speed cell, the body is skipped only when changed and 3 equals 2 and
        // the composer is skipping.
        if (changed and 0x3 != 2 || !composer.skipping) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:459)")
            }
            contentTracker.value = Unit
            // Read before reset() and before the content runs, so it holds the value left by the
            // previous pass. Reading it afterwards would compare the new value with itself.
            val previousHash: Int = scope.helpersHashCode
            scope.reset()
            with(scope) {
                composer.startReplaceGroup(-2103357141)
                ComposerKt.sourceInformation(composer, "C520@27872L195,524@28112L55,525@28231L10,526@28317L6,518@27750L624,530@28528L422,538@29072L10,539@29157L6,528@28407L874:TripDataPauseScreenLandscape.kt#wu57xg")
                val (maxSpeedTitle, maxSpeed) = scope.createRefs()
                ComposerKt.sourceInformationMarkerStart(composer, -1730413633, "CC(remember):TripDataPauseScreenLandscape.kt#9igjgp")
                // The constant key false means this title constraint is built once and reused on
                // every later pass.
                val titleConstraint: ConstrainScope.() -> Unit = composer.cache(false) { MaxSpeedTitleConstraint }
                ComposerKt.sourceInformationMarkerEnd(composer)
                val titleModifier = Modifier.constrainAs(maxSpeedTitle, titleConstraint)
                val title = StringResources_androidKt.stringResource(R.string.trip_data_max_speed_title, composer, 0)
                val titleStyle = SpeedTrackerTheme.getTypography(composer, 6).titleMedium
                TextKt.Text_Nvy7gAk(
                    title,
                    titleModifier,
                    SpeedTrackerTheme.getColors(composer, 6).getOnSurfaceVariant_0d7_KjU(),
                    null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    titleStyle,
                    composer, 0, 0, 131064
                )
                ComposerKt.sourceInformationMarkerStart(composer, -1730392414, "CC(remember):TripDataPauseScreenLandscape.kt#9igjgp")
                // Rebuilt only when composer.changed sees a different maxSpeedTitle reference,
                // because the value is placed relative to the title.
                val valueConstraint: ConstrainScope.() -> Unit = composer.cache(composer.changed(maxSpeedTitle)) {
                    MaxSpeedConstraint(maxSpeedTitle)
                }
                ComposerKt.sourceInformationMarkerEnd(composer)
                val valueModifier = Modifier.constrainAs(maxSpeed, valueConstraint)
                val valueStyle = SpeedTrackerTheme.getTypography(composer, 6).bodyMedium
                // Right alignment, the body style and the onPrimaryContainer colour set the value
                // apart from its title.
                TextKt.Text_Nvy7gAk(
                    data.maxSpeed,
                    valueModifier,
                    SpeedTrackerTheme.getColors(composer, 6).getOnPrimaryContainer_0d7_KjU(),
                    null, 0L, null, null, null, 0L, null, TextAlign.Right, 0L, 0, false, 0, 0, null,
                    valueStyle,
                    composer, 0, 0, 130040
                )
                composer.endReplaceGroup()
            }
            // For example, a previous hash of 17 and a new hash of 17 schedules nothing. A
            // previous 17 and a new 42 registers onHelpersChanged to run once this composition is
            // applied.
            if (scope.helpersHashCode != previousHash) {
                EffectsKt.SideEffect(onHelpersChanged, composer, 6)
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
