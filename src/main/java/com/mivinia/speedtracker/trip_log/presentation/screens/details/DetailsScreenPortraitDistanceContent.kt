/*
 * Builds one row of the portrait details screen: a localized distance label centred vertically at
 * the parent's start, and the trip's distance text placed 16 dp after the label. Each run marks
 * contentTracker, sets the composition source to Content if it is still Unknown, resets the shared
 * scope and declares both references again. Copying the finished constraints into start, end or
 * the channel is delegated to DetailsScreenPortraitSetCallback, run as a side effect after
 * composition is applied.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.details

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip_log.domain.model.RouteDataInfoUiModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import kotlinx.coroutines.channels.Channel

/**
 * The first six properties are layout state shared with the caller; data supplies the distance
 * text shown in the row.
 */
internal class DetailsScreenPortraitDistanceContent(
    val contentTracker: MutableState<Unit>,
    val compositionSource: Ref<CompositionSource>,
    val constraintScope: ConstraintLayoutScope,
    val channel: Channel<RawConstraintSet>,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    private val data: RouteDataInfoUiModel
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The reset comes before createRefs so that this pass starts from an empty set of
        // references and constraints.
        constraintScope.reset()
        val scope = constraintScope
        with(scope) {
            val (label, value) = createRefs()
            Text(
                text = stringResource(R.string.trip_data_distance_title),
                modifier = Modifier.constrainAs(label, remember<ConstrainScope.() -> Unit> {
                    {
                        start.linkTo(parent.start)
                        // Centring on the parent sets both the label's top and bottom, so the
                        // label sits mid-row at any row height.
                        centerVerticallyTo(parent)
                    }
                }),
                color = SpeedTrackerTheme.colors.onSurfaceVariant,
                style = SpeedTrackerTheme.typography.titleMedium,
            )
            Text(
                text = data.distance,
                modifier = Modifier.constrainAs(value, remember<ConstrainScope.() -> Unit>(label) {
                    {
                        // end anchors to the label's trailing edge, which follows the layout
                        // direction.
                        start.linkTo(label.end, margin = 16.dp)
                    }
                }),
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                textAlign = TextAlign.Right,
                style = SpeedTrackerTheme.typography.bodyLarge,
            )
        }
        // The callback object is remembered per scope and channel, so a new one is built only when
        // either changes; start and end are captured when it is first created.
        SideEffect(
            remember(
                constraintScope,
                channel
            ) { DetailsScreenPortraitSetCallback(constraintScope, start, end, channel) }
        )
    }

}
