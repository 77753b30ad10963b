/*
 * Draws a full-height statistics page from the Orbit state of a TripLogViewModel. At the top is a
 * header with an optional banner, a back button and a title. Below it are six rows of rounded
 * cards, and each card pairs a localized heading with one string field of the state. The screen
 * collects the state once at the top, and every card reads its text from that snapshot as is, so
 * no number is formatted or computed here. A remembered flag and the callback that sets it are the
 * only local state, and the banner view reads and writes both of them.
 */
package com.mivinia.speedtracker.trip_log.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.trip.banner.AdaptiveViewWithSeparator
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import org.orbitmvi.orbit.compose.collectAsState

/**
 * Stateless apart from the banner-failure flag: every value shown comes from tripLogViewModel's
 * state, and the only action the screen takes itself is popping the navController back stack.
 */
@Composable
fun StatisticsScreen(
    navController: NavController,
    tripLogViewModel: TripLogViewModel,
    mainViewModel: MainViewModel
) {
    // Subscribes to the view model's Orbit state flow, so any new state emitted recomposes this
    // screen. All nine cards and the banner gate read fields of this one delegated value.
    val state by tripLogViewModel.collectAsState()
    // Takes the application context rather than the hosting activity from the composition, and
    // hands it to the banner view below.
    val applicationContext = LocalContext.current.applicationContext
    // Starts false and lives as long as this call stays in the composition. It is kept with
    // remember, not rememberSaveable, so recreating the composition starts it at false again.
    var isBannerAdFailedToLoad by remember { mutableStateOf(false) }
    // The lambda is remembered so the banner gets the same callback instance on every
    // recomposition. Calling it sets the flag to true, which recomposes this screen and passes
    // true back into the banner. Nothing here ever resets the flag to false.
    val onBannerAdFailedToLoad = remember { { isBannerAdFailedToLoad = true } }
    // fillMaxHeight gives the column a bounded height, which the weight(1f) rows below need in
    // order to share it.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(color = SpeedTrackerTheme.colors.background)
            .padding(horizontal = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header only pads for the top and side system bars. The bottom inset is left to the
        // last card row, so it is not applied twice.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top))
        ) {
            // These three references are scoped to the header layout only. The card layouts
            // further down declare their own titleRef and valueRef, which shadow these names.
            val (navigationIconRef, titleRef, bannerAdRef) = createRefs()
            // The banner is composed only while state.isFree is true. When it is false,
            // bannerAdRef is never bound to a composable, even though the title's constraints
            // still name it.
            if (state.isFree) {
                // isBannerAdFailedToLoad is passed positionally as the fourth argument, between
                // the named mainViewModel and onBannerFailed, so changing the parameter order of
                // AdaptiveViewWithSeparator changes what this value binds to.
                AdaptiveViewWithSeparator(
                    composeContext = applicationContext,
                    navController = navController,
                    mainViewModel = mainViewModel,
                    isBannerAdFailedToLoad,
                    onBannerFailed = onBannerAdFailedToLoad,
                    modifier = Modifier
                        .constrainAs(bannerAdRef) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start, margin = 0.dp)
                            end.linkTo(parent.end, margin = 1.dp)
                            // fillToConstraints stretches the banner across the space left between
                            // its start and end links. Example: with a 392dp wide header, the
                            // banner gets 392 − 0 − 1 = 391dp.
                            width = Dimension.fillToConstraints
                        }
                )
            }
            // Tapping the icon pops the top destination off the navController back stack. Its
            // Boolean result, which reports whether anything was popped, is ignored.
            IconButton(
                onClick = {
                    navController.popBackStack()
                },
                modifier = Modifier.constrainAs(navigationIconRef) {
                    // Linking the top to the parent and the bottom to the title's bottom centers
                    // the icon vertically across the banner and title block together.
                    top.linkTo(parent.top)
                    bottom.linkTo(titleRef.bottom)
                    start.linkTo(parent.start, margin = 6.dp)
                }
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                    contentDescription = stringResource(R.string.action_icon_back),
                    tint = SpeedTrackerTheme.colors.secondary
                )
            }
            // The title color is a fixed white, not a theme color, so it does not follow
            // SpeedTrackerTheme when the theme changes.
            Text(
                text = stringResource(id = R.string.statistics_title),
                color = Color.White,
                fontSize = 22.sp,
                modifier = Modifier
                    .constrainAs(titleRef) {
                        // The title sits directly under the banner. Its start is tied to the
                        // icon's end and its end to the parent's end, so it is centered in the
                        // space to the right of the back button.
                        top.linkTo(bannerAdRef.bottom)
                        start.linkTo(navigationIconRef.end, margin = 0.dp)
                        end.linkTo(parent.end, margin = 0.dp)
                        height = Dimension.wrapContent
                        width = Dimension.wrapContent
                    }
                    .padding(top = 10.dp, bottom = 16.dp)
            )
        }
        // A fixed 9dp gap between the header and the first card row. Fixed spacers are subtracted
        // before the weighted rows share the rest of the height.
        Spacer(modifier = Modifier.height(9.dp))
        // All six rows carry weight(1f), so they split the column height left after the header and
        // the fixed spacers equally. Example: in an 800dp column with a 120dp header and 9 + 4 × 5
        // = 29dp of spacers, each row gets (800 − 120 − 29) / 6 = 108.5dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // This layout is the only weighted child in its row, so Row gives it all the remaining
            // width whatever its weight value. Example: 392dp × 0.75 / 0.75 = 392dp, so the 0.75
            // does not narrow the card.
            ConstraintLayout(
                modifier = Modifier
                    .weight(.75f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                // These refs are local to this card and are unrelated to the header's titleRef.
                val (titleRef, valueRef) = createRefs()
                Text(
                    text = stringResource(id = R.string.trip_data_time_summary_title),
                    style = SpeedTrackerTheme.typography.titleMedium,
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    modifier = Modifier.constrainAs(titleRef) {
                        // The heading is pinned to the card's top-left corner, 6dp in from the
                        // start edge. It has no bottom or end link, so its position does not
                        // depend on the card's height.
                        top.linkTo(parent.top, margin = 0.dp)
                        start.linkTo(parent.start, margin = 6.dp)
                    }
                )
                // timeSummary arrives already formatted as a string and is shown verbatim. This
                // card pins its value to the bottom, centered between 6dp margins on each side, so
                // on a tall row the value sits well below the heading.
                Text(
                    text = state.timeSummary,
                    style = SpeedTrackerTheme.typography.bodyMedium,
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    modifier = Modifier.constrainAs(valueRef) {
                        start.linkTo(parent.start, margin = 6.dp)
                        end.linkTo(parent.end, margin = 6.dp)
                        bottom.linkTo(parent.bottom, margin = 0.dp)
                    }
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // A second full-width card. Like the one above it, its 0.75 weight is the row's whole
            // weight, so the card takes the full row width.
            ConstraintLayout(
                modifier = Modifier
                    .weight(.75f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (titleRef, valueRef) = createRefs()
                Text(
                    text = stringResource(id = R.string.trip_data_distance_title),
                    style = SpeedTrackerTheme.typography.titleMedium,
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    modifier = Modifier.constrainAs(titleRef) {
                        top.linkTo(parent.top, margin = 0.dp)
                        start.linkTo(parent.start, margin = 6.dp)
                    }
                )
                // The distance text is shown exactly as the state holds it. Any unit or rounding
                // is decided before the state reaches this screen.
                Text(
                    text = state.distance,
                    style = SpeedTrackerTheme.typography.bodyMedium,
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    modifier = Modifier.constrainAs(valueRef) {
                        start.linkTo(parent.start, margin = 6.dp)
                        end.linkTo(parent.end, margin = 6.dp)
                        bottom.linkTo(parent.bottom, margin = 0.dp)
                    }
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // From this row on, two cards of weight 0.5 share the row. The fixed 4dp spacer is
            // taken out first. Example: 392dp − 4dp = 388dp, so each card is 194dp wide.
            ConstraintLayout(
                modifier = Modifier
                    .weight(.5f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (titleRef, valueRef) = createRefs()
                Text(
                    text = stringResource(id = R.string.trip_data_travel_time_title),
                    style = SpeedTrackerTheme.typography.titleMedium,
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    modifier = Modifier.constrainAs(titleRef) {
                        top.linkTo(parent.top, margin = 0.dp)
                        start.linkTo(parent.start, margin = 6.dp)
                    }
                )
                // travelTime fills the left half. The heading and value constraints repeat the
                // single-card pattern, so only the width differs.
                Text(
                    text = state.travelTime,
                    style = SpeedTrackerTheme.typography.bodyMedium,
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    modifier = Modifier.constrainAs(valueRef) {
                        start.linkTo(parent.start, margin = 6.dp)
                        end.linkTo(parent.end, margin = 6.dp)
                        bottom.linkTo(parent.bottom, margin = 0.dp)
                    }
                )
            }
            // This 4dp gap has no weight, so it keeps its width while the two cards share what is
            // left.
            Spacer(modifier = Modifier.width(4.dp))
            ConstraintLayout(
                modifier = Modifier
                    .weight(.5f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (titleRef, valueRef) = createRefs()
                Text(
                    text = stringResource(id = R.string.trip_data_stopped_time_title),
                    style = SpeedTrackerTheme.typography.titleMedium,
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    modifier = Modifier.constrainAs(titleRef) {
                        top.linkTo(parent.top, margin = 0.dp)
                        start.linkTo(parent.start, margin = 6.dp)
                    }
                )
                // stoppedTime is shown next to travelTime in the same row, so both cards always
                // have equal width and height.
                Text(
                    text = state.stoppedTime,
                    style = SpeedTrackerTheme.typography.bodyMedium,
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    modifier = Modifier.constrainAs(valueRef) {
                        start.linkTo(parent.start, margin = 6.dp)
                        end.linkTo(parent.end, margin = 6.dp)
                        bottom.linkTo(parent.bottom, margin = 0.dp)
                    }
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The speed row uses the same half-width pair: avgSpeed on the left and maxSpeed on
            // the right.
            ConstraintLayout(
                modifier = Modifier
                    .weight(.5f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (titleRef, valueRef) = createRefs()
                Text(
                    text = stringResource(id = R.string.trip_data_avg_speed_title),
                    style = SpeedTrackerTheme.typography.titleMedium,
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    modifier = Modifier.constrainAs(titleRef) {
                        top.linkTo(parent.top, margin = 0.dp)
                        start.linkTo(parent.start, margin = 6.dp)
                    }
                )
                // avgSpeed is passed through unchanged from the state. A long string can overlap
                // the heading on a short row, because heading and value are only anchored to
                // opposite edges of the card.
                Text(
                    text = state.avgSpeed,
                    style = SpeedTrackerTheme.typography.bodyMedium,
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    modifier = Modifier.constrainAs(valueRef) {
                        start.linkTo(parent.start, margin = 6.dp)
                        end.linkTo(parent.end, margin = 6.dp)
                        bottom.linkTo(parent.bottom, margin = 0.dp)
                    }
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
            ConstraintLayout(
                modifier = Modifier
                    .weight(.5f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (titleRef, valueRef) = createRefs()
                Text(
                    text = stringResource(id = R.string.trip_data_max_speed_title),
                    style = SpeedTrackerTheme.typography.titleMedium,
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    modifier = Modifier.constrainAs(titleRef) {
                        top.linkTo(parent.top, margin = 0.dp)
                        start.linkTo(parent.start, margin = 6.dp)
                    }
                )
                // maxSpeed is placed like the other values: its bottom is tied to the card's
                // bottom, and its start and end sit 6dp in from the card's sides.
                Text(
                    text = state.maxSpeed,
                    style = SpeedTrackerTheme.typography.bodyMedium,
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    modifier = Modifier.constrainAs(valueRef) {
                        start.linkTo(parent.start, margin = 6.dp)
                        end.linkTo(parent.end, margin = 6.dp)
                        bottom.linkTo(parent.bottom, margin = 0.dp)
                    }
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The altitude row pairs avgAltitude with maxAltitude. Its heading resources are named
            // avg_altitude and max_altitude, not trip_data_ like the ones above.
            ConstraintLayout(
                modifier = Modifier
                    .weight(.5f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (titleRef, valueRef) = createRefs()
                Text(
                    text = stringResource(id = R.string.avg_altitude),
                    style = SpeedTrackerTheme.typography.titleMedium,
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    modifier = Modifier.constrainAs(titleRef) {
                        top.linkTo(parent.top, margin = 0.dp)
                        start.linkTo(parent.start, margin = 6.dp)
                    }
                )
                // avgAltitude is displayed exactly as supplied. The screen adds no unit or
                // rounding of its own.
                Text(
                    text = state.avgAltitude,
                    style = SpeedTrackerTheme.typography.bodyMedium,
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    modifier = Modifier.constrainAs(valueRef) {
                        start.linkTo(parent.start, margin = 6.dp)
                        end.linkTo(parent.end, margin = 6.dp)
                        bottom.linkTo(parent.bottom, margin = 0.dp)
                    }
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
            ConstraintLayout(
                modifier = Modifier
                    .weight(.5f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (titleRef, valueRef) = createRefs()
                Text(
                    text = stringResource(id = R.string.max_altitude),
                    style = SpeedTrackerTheme.typography.titleMedium,
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    modifier = Modifier.constrainAs(titleRef) {
                        top.linkTo(parent.top, margin = 0.dp)
                        start.linkTo(parent.start, margin = 6.dp)
                    }
                )
                // maxAltitude fills the right half of the altitude row, to the right of the 4dp
                // spacer.
                Text(
                    text = state.maxAltitude,
                    style = SpeedTrackerTheme.typography.bodyMedium,
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    modifier = Modifier.constrainAs(valueRef) {
                        start.linkTo(parent.start, margin = 6.dp)
                        end.linkTo(parent.end, margin = 6.dp)
                        bottom.linkTo(parent.bottom, margin = 0.dp)
                    }
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The last row also takes the bottom safe-drawing inset and an extra 4dp of bottom
        // padding. Both are added to the padding inside its equal weighted share, so this card is
        // drawn shorter than the rows above it. Example: with a 108.5dp share and a 24dp bottom
        // inset, the card gets 108.5 − 4 − 24 = 80.5dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(bottom = 4.dp)
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // This is the only child in its row, so its 0.5 weight still takes the full row width,
            // just like the 0.75 cards higher up.
            ConstraintLayout(
                modifier = Modifier
                    .weight(.5f)
                    .fillMaxHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (titleRef, valueRef) = createRefs()
                Text(
                    text = stringResource(id = R.string.trip_count),
                    style = SpeedTrackerTheme.typography.titleMedium,
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    modifier = Modifier.constrainAs(titleRef) {
                        top.linkTo(parent.top, margin = 0.dp)
                        start.linkTo(parent.start, margin = 6.dp)
                    }
                )
                // tripCount is already a String in the state, so it is shown directly with no
                // number formatting.
                Text(
                    text = state.tripCount,
                    style = SpeedTrackerTheme.typography.bodyMedium,
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    modifier = Modifier.constrainAs(valueRef) {
                        start.linkTo(parent.start, margin = 6.dp)
                        end.linkTo(parent.end, margin = 6.dp)
                        bottom.linkTo(parent.bottom, margin = 0.dp)
                    }
                )
            }
        }
    }
}
