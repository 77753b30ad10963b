/*
 * Draws the portrait trip timer card and picks one of three layouts from the given TripState. The
 * initial state shows only a centred start button. The started state shows the elapsed time under
 * its title, with a pause button, on a primaryContainer card. The paused state uses primary and
 * primaryContainer the other way round, centres a resume button, adds an icon, and makes the whole
 * card tappable. The composable keeps no state of its own, so the layout changes only when the
 * caller passes a new tripState after one of the callbacks runs.
 */
package com.mivinia.speedtracker.trip.timer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripState
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * modifier is applied only to the outer Box of each branch, while inner elements start from a
 * fresh Modifier, so caller sizing never reaches the buttons or texts. elapsedTime is shown
 * exactly as given, with no formatting here.
 */
@Composable
fun TripTimerComponentPortrait(
    modifier: Modifier,
    tripState: TripState,
    tripInfo: TripViewStateDataModel,
    pauseAction: () -> Unit,
    resumeAction: () -> Unit,
    startAction: () -> Unit,
    pauseClicked: (Boolean) -> Unit
) {
    // when is used as a statement here, so any TripState value not listed below draws nothing.
    when (tripState) {
        TripState.INITIAL -> {

            // This Box has no background, so the start button appears on the surface behind it,
            // with 22dp of space above and below it.
            Box(
                modifier = modifier
                    .padding(
                        vertical = 22.dp
                    )
                    .fillMaxWidth()
                    .padding(),
                contentAlignment = Alignment.TopStart
            ) {

                // align(Center) overrides the Box's TopStart content alignment for this button
                // alone. wrapContentWidth lets the width follow the icon, the 4dp spacer and the
                // text, while the height stays fixed at 52dp.
                Button(
                    onClick = { startAction() },
                    modifier = Modifier
                        .align(Alignment.Center)
                        .wrapContentWidth()
                        .height(height = 52.dp),
                    shape = RoundedCornerShape(size = 16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = SpeedTrackerTheme.colors.primaryContainer
                    ),
                    content = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_play),
                            contentDescription = "",
                            tint = SpeedTrackerTheme.colors.onPrimary
                        )

                        Spacer(
                            modifier = Modifier.width(4.dp)
                        )

                        Text(
                            text = stringResource(R.string.start_trip_button_text),
                            color = SpeedTrackerTheme.colors.onSecondary,
                            style = SpeedTrackerTheme.typography.cardTitleStyle
                        )
                    }
                )
            }
        }
        // Gives the card its fixed size and colour and places the pause button with the elapsed
        // time and its title inside it.
        TripState.STARTED -> {

            // height comes before padding and background, so the 110dp box keeps 4dp clear above
            // and below. The rounded coloured area is therefore 102dp tall, inset inside the
            // 110dp.
            Box(
                modifier = modifier
                    .height(110.dp)
                    .padding(
                        vertical = 4.dp
                    )
                    .fillMaxWidth()
                    .background(
                        color = SpeedTrackerTheme.colors.primaryContainer,
                        shape = RoundedCornerShape(
                            size = 12.dp
                        )
                    ),
                contentAlignment = Alignment.TopStart
            ) {

                // fillMaxSize makes the constraint area match the 102dp padded card, so
                // parent-relative constraints measure from the coloured edges.
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // All refs are created before any child is placed, so a child may link to a
                    // sibling declared later in the block.
                    val (buttonRef, titleRef, timeRef) = createRefs()

                    // Calls pauseAction first and then reports pauseClicked(true), so any handler
                    // of the flag runs after the pause action has been requested.
                    Button(
                        onClick = {
                            pauseAction()
                            pauseClicked(true)
                        },
                        modifier = Modifier
                            .constrainAs(buttonRef, EndTopBottomPadding)
                            .width(
                                width = 103.dp
                            )
                            .height(
                                height = 44.dp
                            ),
                        shape = RoundedCornerShape(size = 100.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = SpeedTrackerTheme.colors.primary
                        ),
                        content = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_pause),
                                contentDescription = "",
                                tint = SpeedTrackerTheme.colors.onPrimary
                            )

                            Spacer(
                                modifier = Modifier.width(4.dp)
                            )

                            Text(
                                text = stringResource(R.string.pause_button_text)
                            )
                        }
                    )

                    // Placed by the shared TopStartConstraints block rather than an inline lambda,
                    // so a change to that block also moves this title.
                    Text(
                        text = stringResource(R.string.trip_data_elapsed_time_title),
                        modifier = Modifier.constrainAs(titleRef, TopStartConstraints),
                        color = SpeedTrackerTheme.colors.primary,
                        style = SpeedTrackerTheme.typography.titleMedium
                    )

                    // Only the vertical position is linked here: the time's top edge sits directly
                    // on the title's bottom edge.
                    Text(
                        text = tripInfo.elapsedTime,
                        modifier = Modifier.constrainAs(timeRef) {
                            top.linkTo(titleRef.bottom)
                        },
                        color = SpeedTrackerTheme.colors.onPrimaryContainer,
                        style = SpeedTrackerTheme.typography.bodyMediumLarge
                    )
                }
            }
        }
        // Same 110dp height with 4dp vertical inset as the started card, so switching between the
        // two states does not change the card's height.
        TripState.PAUSED -> {

            Box(
                modifier = modifier
                    .height(110.dp)
                    .padding(
                        vertical = 4.dp
                    )
                    .fillMaxWidth()
                    .background(
                        color = SpeedTrackerTheme.colors.primary,
                        shape = RoundedCornerShape(
                            size = 12.dp
                        )
                    ),
                contentAlignment = Alignment.TopStart
            ) {

                // The clickable sits on the whole layout, so a tap anywhere outside the resume
                // button reports pauseClicked(true). A tap on the button is taken by the Button
                // itself and runs only resumeAction.
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable { pauseClicked(true) }
                ) {
                    // Four refs this time, because the paused layout adds an icon that the time
                    // text aligns to.
                    val (buttonRef, titleRef, timeRef, iconRef) = createRefs()

                    Button(
                        onClick = { resumeAction() },
                        modifier = Modifier
                            .constrainAs(buttonRef) {
                                // Only the horizontal centre is constrained, so the button's
                                // vertical position is not tied to the title or the time.
                                centerHorizontallyTo(parent)
                            }
                            .width(
                                width = 117.dp
                            )
                            .height(
                                height = 44.dp
                            ),
                        shape = RoundedCornerShape(size = 100.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = SpeedTrackerTheme.colors.primaryContainer
                        ),
                        content = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_play),
                                contentDescription = "",
                                tint = SpeedTrackerTheme.colors.onSecondaryContainer
                            )

                            Spacer(
                                modifier = Modifier.width(4.dp)
                            )

                            Text(
                                text = stringResource(R.string.resume_button_text),
                                color = SpeedTrackerTheme.colors.onSecondary,
                                style = SpeedTrackerTheme.typography.cardTitleStyle
                            )
                        }
                    )

                    // The icon's top follows the title's top, although the title is declared after
                    // it. This works because the refs already exist.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_zoom_out_map),
                        contentDescription = "",
                        modifier = Modifier.constrainAs(iconRef) {
                            top.linkTo(titleRef.top)
                        },
                        tint = SpeedTrackerTheme.colors.onPrimary
                    )

                    // Uses StartTopConstraints, a different shared block from the
                    // TopStartConstraints used by the started title.
                    Text(
                        text = stringResource(R.string.trip_data_elapsed_time_title),
                        modifier = Modifier.constrainAs(titleRef, StartTopConstraints),
                        color = SpeedTrackerTheme.colors.onSecondary,
                        style = SpeedTrackerTheme.typography.titleMedium
                    )

                    Text(
                        text = tripInfo.elapsedTime,
                        modifier = Modifier.constrainAs(timeRef) {
                            // Stacks the time directly under the title, as in the started layout.
                            top.linkTo(titleRef.bottom)
                            // The start edge follows the icon's start instead of the title's, so
                            // moving the icon horizontally also moves the time.
                            start.linkTo(iconRef.start)
                        },
                        color = SpeedTrackerTheme.colors.onSecondary,
                        style = SpeedTrackerTheme.typography.bodyMediumLarge
                    )
                }

            }
        }
    }
}
