/*
 * Draws a landscape trip timer card whose content depends on the trip state. Before a trip it
 * shows a start button. While running it shows a card with a pause button and the elapsed time.
 * While paused it shows a recoloured card with a resume button, an icon and the elapsed time. The
 * caller supplies the state and the elapsed-time text and gets user actions back through the
 * callbacks, so the component keeps no state beyond its remembered click handlers. Pressing pause
 * reports pauseClicked(true) before pauseAction runs, and in the paused state a tap on the card
 * surface also reports pauseClicked(true).
 */
package com.mivinia.speedtracker.trip.timer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripState
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * Shows exactly one of three layouts, chosen by tripState. The modifier from the caller is applied
 * to the outer Box of every branch.
 */
@Composable
fun TripTimerComponentLandscape(
    modifier: Modifier,
    tripState: TripState,
    tripInfo: TripViewStateDataModel,
    pauseAction: () -> Unit,
    resumeAction: () -> Unit,
    startAction: () -> Unit,
    pauseClicked: (isPauseClicked: Boolean) -> Unit,
) {
    // Wrapping the callbacks in remember passes the same onClick lambda on each recomposition, and
    // a new one is built only when a key callback changes.
    val startButtonOnClickHandler = remember(startAction) { { startAction() } }
    // Keyed on both callbacks because the handler calls both of them. The pause flag is reported
    // first, so the caller sees pauseClicked(true) before the pause itself is triggered.
    val pauseButtonOnClickHandler = remember(pauseAction, pauseClicked) {
        {
            pauseClicked(true)
            pauseAction()
        }
    }
    val resumeButtonOnClickHandler = remember(resumeAction) {
        {
            resumeAction()
        }
    }

    // The when has no else branch, so it must list every TripState value for the code to compile.
    // Adding a state means adding a layout here.
    when (tripState) {
        TripState.INITIAL -> {
            Box(
                modifier = modifier
                    .padding(end = 16.dp, bottom = 22.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The caller's modifier is chained here as well as on the enclosing Box. The
                // button wraps its text width at a fixed 52 dp height.
                Button(
                    onClick = startButtonOnClickHandler,
                    modifier = modifier
                        .wrapContentWidth()
                        .height(52.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = SpeedTrackerTheme.colors.primaryContainer,
                    ),
                    content = ComposableSingletonsTripTimerComponentLandscapeKt.startTripButtonText
                )
            }
        }

        TripState.STARTED -> {
            // Size is applied before padding and background, so the coloured rounded area is 246
            // by 96 dp inside a 250 by 100 dp slot.
            Box(
                modifier = modifier
                    .size(width = 250.dp, height = 100.dp)
                    .padding(end = 4.dp, bottom = 4.dp)
                    .background(
                        color = SpeedTrackerTheme.colors.primaryContainer,
                        shape = RoundedCornerShape(12.dp)
                    ),
            ) {
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // These references let the elapsed time be placed relative to both the button
                    // and the title.
                    val (button, title, elapsedTime) = createRefs()
                    IconButton(
                        onClick = pauseButtonOnClickHandler,
                        enabled = true,
                        modifier = Modifier
                            .constrainAs(button) {
                                // The button is 50 dp tall and centred in the 96 dp area, so its
                                // top sits 23 dp down, 16 dp in from the start edge.
                                start.linkTo(parent.start, margin = 16.dp)
                                centerVerticallyTo(parent)
                            }
                            .size(50.dp)
                            .clip(RoundedCornerShape(50)),
                        colors = IconButtonDefaults.filledIconButtonColors(
                            containerColor = SpeedTrackerTheme.colors.primary
                        ),
                        content = ComposableSingletonsTripTimerComponentLandscapeKt.pauseIcon
                    )
                    Text(
                        text = stringResource(R.string.trip_data_elapsed_time_title),
                        style = SpeedTrackerTheme.typography.titleMedium,
                        color = SpeedTrackerTheme.colors.primary,
                        modifier = Modifier.constrainAs(title) {
                            top.linkTo(parent.top, margin = 16.dp)
                            end.linkTo(parent.end, margin = 16.dp)
                        }
                    )
                    Text(
                        text = tripInfo.elapsedTime,
                        style = SpeedTrackerTheme.typography.bodyMediumLarge,
                        color = SpeedTrackerTheme.colors.onPrimaryContainer,
                        modifier = Modifier.constrainAs(elapsedTime) {
                            // Linking start to the button's end and end to the parent's end
                            // centres the elapsed time horizontally in the space right of the
                            // button, just below the title.
                            top.linkTo(title.bottom)
                            start.linkTo(button.end)
                            end.linkTo(parent.end)
                        }
                    )
                }
            }
        }

        // The paused card swaps the colours of the running card: the background uses primary and
        // the round button uses primaryContainer.
        TripState.PAUSED -> {
            Box(
                modifier = modifier
                    .size(width = 250.dp, height = 100.dp)
                    .padding(end = 4.dp, bottom = 4.dp)
                    .background(
                        color = SpeedTrackerTheme.colors.primary,
                        shape = RoundedCornerShape(12.dp)
                    ),
            ) {
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable {
                            pauseClicked(true)
                        }
                ) {
                    // The extra resume reference positions the icon, and the elapsed time is then
                    // aligned to that icon.
                    val (button, title, elapsedTime, resume) = createRefs()
                    // The round button has the same position and circular clip as the pause
                    // button, so it appears in the same spot when the state flips.
                    IconButton(
                        onClick = resumeButtonOnClickHandler,
                        enabled = true,
                        modifier = Modifier
                            .constrainAs(button) {
                                start.linkTo(parent.start, margin = 16.dp)
                                centerVerticallyTo(parent)
                            }
                            .size(50.dp)
                            .clip(RoundedCornerShape(50)),
                        colors = IconButtonDefaults.filledIconButtonColors(
                            containerColor = SpeedTrackerTheme.colors.primaryContainer
                        ),
                        content = ComposableSingletonsTripTimerComponentLandscapeKt.playIcon
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_zoom_out_map),
                        contentDescription = "",
                        modifier = Modifier.constrainAs(resume) {
                            // The icon sits directly above the title, with its end 8 dp from the
                            // card's right edge.
                            bottom.linkTo(title.top)
                            end.linkTo(parent.end, margin = 8.dp)
                        },
                        tint = SpeedTrackerTheme.colors.onPrimary,
                    )
                    Text(
                        text = stringResource(R.string.trip_data_elapsed_time_title),
                        style = SpeedTrackerTheme.typography.titleMedium,
                        color = SpeedTrackerTheme.colors.onSecondary,
                        modifier = Modifier.constrainAs(title) {
                            top.linkTo(parent.top, margin = 16.dp)
                            end.linkTo(parent.end, margin = 16.dp)
                        }
                    )
                    Text(
                        text = tripInfo.elapsedTime,
                        style = SpeedTrackerTheme.typography.bodyMediumLarge,
                        color = SpeedTrackerTheme.colors.onSecondary,
                        modifier = Modifier.constrainAs(elapsedTime) {
                            // The elapsed time's end is aligned with the icon's end, 8 dp from the
                            // edge, rather than the title's 16 dp margin, and it has no start
                            // constraint.
                            end.linkTo(resume.end)
                            top.linkTo(title.bottom)
                        }
                    )
                }
            }
        }
    }
}
