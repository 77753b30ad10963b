/*
 * Draws the trip timer card as the content of a constraint layout: a resume button centred at the
 * bottom, a title at top left, an expand icon level with the title on the right, and the elapsed
 * time under the title. The owner passes in the shared state, the scope and a channel. Each
 * invocation records a content pass and sets the composition source, resets the scope and creates
 * new refs, then lays out the children. After composition it signals the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.timer

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

import kotlinx.coroutines.channels.Channel

internal class TripTimerContentLayout(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val resumeAction: () -> Unit,
    private val tripInfo: TripViewStateDataModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Written on every pass, so the state shared with the owner is touched each time this
        // content composes.
        contentTracker.value = Unit
        // Only an unknown source is replaced, so a source that is already set stays as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the constraints from the previous pass, so each recomposition rebuilds them and
        // does not add to the old ones.
        scope.reset()
        // The refs are bound by position, so changing the order of these names swaps which child
        // gets which ref.
        val (resumeButton, titleLabel, tripTimer, expandIcon) = scope.createRefs()
        Button(
            modifier = with(scope) {
                Modifier
                    .constrainAs(resumeButton) {
                        bottom.linkTo(parent.bottom)
                        centerHorizontallyTo(parent)
                    }
                    .width(117.dp)
                    .height(44.dp)
            },
            enabled = true,
            shape = RoundedCornerShape(100.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = SpeedTrackerTheme.colors.primaryContainer
            ),
            onClick = remember(resumeAction) { { resumeAction() } },
            content = {
                Text(text = stringResource(R.string.resume_button_text))
            }
        )
        Icon(
            modifier = with(scope) {
                Modifier.constrainAs(expandIcon) {
                    // Linking both top and bottom to the title's edges centres the icon vertically
                    // on the title line.
                    absoluteRight.linkTo(parent.absoluteRight)
                    top.linkTo(titleLabel.top)
                    bottom.linkTo(titleLabel.bottom)
                }
            },
            painter = painterResource(R.drawable.ic_zoom_out_map),
            contentDescription = "",
            tint = SpeedTrackerTheme.colors.onPrimary
        )
        Text(
            modifier = with(scope) {
                Modifier.constrainAs(titleLabel) {
                    absoluteLeft.linkTo(parent.absoluteLeft)
                    // The 4 dp margin keeps the title off the top edge, and every other row is
                    // placed relative to it.
                    top.linkTo(parent.top, 4.dp)
                }
            },
            text = stringResource(R.string.trip_data_elapsed_time_title),
            color = SpeedTrackerTheme.colors.onSecondary,
            style = SpeedTrackerTheme.typography.titleMedium
        )
        Text(
            modifier = with(scope) {
                Modifier.constrainAs(tripTimer) {
                    // Inside this block, start and end are the constrain scope's anchors, because
                    // the innermost receiver wins over the class fields with the same names. The
                    // text spans from the title's start to the icon's start.
                    start.linkTo(titleLabel.start)
                    end.linkTo(expandIcon.start)
                    top.linkTo(titleLabel.bottom, 4.dp)
                }
            },
            text = tripInfo.elapsedTime,
            color = SpeedTrackerTheme.colors.onSecondary,
            style = SpeedTrackerTheme.typography.bodyMediumLarge
        )
        // SideEffect runs after each successful composition. The remembered lambda stays the same
        // until the scope or channel changes. trySend never suspends, and its result is ignored.
        SideEffect(
            remember(scope, channel) {
                {
                    // tell the measurer that the inline constraints were rebuilt
                    channel.trySend(Unit)
                }
            }
        )
    }
}
