/*
 * Shows a compass icon with the heading text next to it, as the content block of a
 * ConstraintLayout. Each time it runs, it marks the content as read and records where the
 * composition came from. It then clears the scope's constraints and emits the two constrained
 * children. Last, it remembers a TripDataPortraitLocationSideEffect keyed on scope and channel and
 * registers it as a SideEffect. After every applied composition, that side effect captures the
 * scope's constraints and passes them on to the shared start, end and channel.
 */
package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripLocationUiState
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.channels.Channel

class TripDataPortraitLocationContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val location: TripLocationUiState
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // The low two bits of changed are Compose's stability bits. The body runs unless they
        // equal 0b0010 while the composer is skipping; in that case skipToGroupEnd keeps the
        // previous output.
        if ((changed and 0b0011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-74958949, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }
            // This state is written on every run, so anything reading contentTracker sees that the
            // content was recomposed.
            contentTracker.value = Unit
            // Only an Unknown source is overwritten. A source already recorded as something else
            // stays as it is.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Resetting first means the refs created below and their constraints describe only
            // this run, not the one before it.
            scope.reset()
            composer.startReplaceGroup(734517334)
            sourceInformation(composer, "C83@3342L147,87@3521L43,89@3656L6,81@3253L444,93@3803L208,99@4104L10,100@4173L6,91@3714L502:TripDataPortraitNotFully.kt#u5vwvt")
            scope.apply {
                // createRefs hands out refs in order: the first goes to the icon, the second to
                // the text.
                val (ivCompass, tvValue) = createRefs()
                Icon(
                    painter = painterResource(id = R.drawable.ic_compass),
                    contentDescription = "",
                    modifier = Modifier.constrainAs(ref = ivCompass) {
                        // The icon sits 14dp in from the parent's top, bottom and start. Because
                        // it is linked both top and bottom, it is centered vertically in the
                        // parent.
                        top.linkTo(
                            anchor = parent.top,
                            margin = 14.dp
                        )
                        bottom.linkTo(
                            anchor = parent.bottom,
                            margin = 14.dp
                        )
                        start.linkTo(
                            anchor = parent.start,
                            margin = 14.dp
                        )
                    },
                    tint = SpeedTrackerTheme.colors.onSurfaceVariant
                )
                Text(
                    text = location.heading,
                    modifier = Modifier.constrainAs(ref = tvValue) {
                        // The text's top and bottom are tied to the icon's edges with 1dp margins,
                        // which centers it on the icon. Its start sits 8dp after the icon's end.
                        top.linkTo(
                            anchor = ivCompass.top,
                            margin = 1.dp
                        )
                        bottom.linkTo(
                            anchor = ivCompass.bottom,
                            margin = 1.dp
                        )
                        start.linkTo(
                            anchor = ivCompass.end,
                            margin = 8.dp
                        )
                    },
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    style = SpeedTrackerTheme.typography.bodyMedium
                )
            }
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")

            // The side effect is rebuilt only when scope or channel is a new instance, or when
            // nothing was stored yet. start and end are not checked, so an older side effect keeps
            // the start and end it was built with.
            val changedScope: Boolean = composer.changedInstance(scope)
            val changedChannel: Boolean = composer.changedInstance(channel)
            val invalid: Boolean = changedScope or changedChannel
            var rememberedValue: Any? = composer.rememberedValue()
            if (invalid || (rememberedValue === Composer.Empty)) {
                rememberedValue = TripDataPortraitLocationSideEffect(scope, start, end, channel)
                composer.updateRememberedValue(rememberedValue)
            }
            sourceInformationMarkerEnd(composer)
            // SideEffect runs the remembered function after this composition is applied, so it
            // sees the constraints built above.
            @Suppress("UNCHECKED_CAST")
            SideEffect(rememberedValue as () -> Unit)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        // Skipped: the output from the previous run of this group is kept as it is.
        composer.skipToGroupEnd()
    }
}
