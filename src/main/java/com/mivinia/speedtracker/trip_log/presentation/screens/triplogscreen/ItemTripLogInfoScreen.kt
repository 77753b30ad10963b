/*
 * Renders one trip-log entry as a rounded, clickable card. The card shows the trip name, falling
 * back to the creation time when there is no name, then a divider, then distance and elapsed time
 * side by side. Entries with an empty creationTime render nothing. A tap first writes the trip
 * name into TripLogViewModel and then navigates to the TripDetails route, passing the whole
 * RouteDataInfoUiModel. Each element is positioned with ConstraintLayout references, placed below
 * or beside an element drawn earlier.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.screens.navigation.app.Routes
import com.mivinia.speedtracker.trip_log.domain.model.RouteDataInfoUiModel
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
fun ItemTripLogInfoScreen(
    routeDataInfo: RouteDataInfoUiModel,
    navController: NavController,
    tripLogViewModel: TripLogViewModel
) {
    // Guard clause: an entry with an empty creationTime emits no UI at all, not even an empty
    // card, so it takes no space where it is placed.
    if (routeDataInfo.creationTime.isNotEmpty()) {

        // The remember keys are the three inputs, so the same lambda instance survives
        // recomposition while they stay equal. If any key changes, a new lambda captures the new
        // values.
        val onClick = remember(key1 = tripLogViewModel, key2 = routeDataInfo, key3 = navController) {
            {
                // The name update runs before navigate, so the view model already holds this
                // trip's name when the details destination is pushed.
                tripLogViewModel.updateTripNameState(routeDataInfo.tripName)
                navController.navigate(
                    Routes.TripDetails(
                        routeDataInfo
                    )
                )
            }
        }

        // Modifier order matters here. Because clickable comes before padding, the 8dp margin is
        // part of the touch area. Because clip comes before background, the fill is drawn with
        // 15dp rounded corners.
        ConstraintLayout(
            modifier = Modifier
                .clickable(
                    onClick = onClick
                )
                .padding(8.dp)
                .clip(RoundedCornerShape(15.dp))
                .background(SpeedTrackerTheme.colors.surfaceVariant)) {

            // Six references are destructured here, and each is bound by exactly one constrainAs
            // call below.
            val (tripName, distanceTitle, distance, time, elapseTime, topS) = createRefs()

            // The title uses the tripNameIsEmpty flag to pick its text: creationTime when the name
            // is empty, tripName otherwise.
            Text(
                text = if (routeDataInfo.tripNameIsEmpty)
                    routeDataInfo.creationTime
                else
                    routeDataInfo.tripName,
                modifier = Modifier.constrainAs(tripName) {
                    top.linkTo(parent.top, margin = 8.dp)
                    start.linkTo(parent.start, margin = 16.dp)
                },
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                fontSize = 16.sp,
                fontFamily = FontFamily(
                    Font(
                        R.font.roboto_regular,
                    )
                )
            )

            // This 1dp-high Spacer with a background acts as a horizontal divider. It spans the
            // card width and sits 8dp below the title.
            Spacer(modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .constrainAs(topS) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(tripName.bottom, margin = 8.dp)
                }
                .background(SpeedTrackerTheme.colors.onSurfaceVariant)
            )

            Text(
                text = stringResource(id = R.string.distance),
                modifier = Modifier
                    .constrainAs(distanceTitle) {
                        top.linkTo(topS.bottom, margin = 8.dp)
                        // Aligning to the title's start keeps the left column flush with the
                        // title's 16dp inset.
                        start.linkTo(tripName.start)
                    },
                color = SpeedTrackerTheme.colors.onSurfaceVariant,
                fontSize = 12.sp,
                fontFamily = FontFamily(
                    Font(
                        R.font.roboto_regular,
                    )
                )
            )

            // The 10dp bottom padding on this value is the only space below the lower row. The
            // elapsed-time value repeats the same padding, so the row ends evenly.
            Text(
                text = routeDataInfo.distance,
                modifier = Modifier
                    .constrainAs(distance)
                    {
                        top.linkTo(distanceTitle.bottom, margin = 4.dp)
                        start.linkTo(distanceTitle.start)
                    }
                    .padding(bottom = 10.dp)
                ,
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                fontSize = 16.sp,
                fontFamily = FontFamily(
                    Font(
                        R.font.roboto_regular,
                    )
                )
            )

            Text(
                text = stringResource(id = R.string.elapsed_time),
                modifier = Modifier
                    .constrainAs(time) {
                        // The elapsed-time column starts at the end of the distance value, not the
                        // end of its label. A longer distance string therefore shifts both time
                        // texts to the right, and the 10dp start padding is the gap between the
                        // columns.
                        start.linkTo(distance.end)
                        top.linkTo(distanceTitle.top)
                    }.padding(start = 10.dp),
                color = SpeedTrackerTheme.colors.onSurfaceVariant,
                fontSize = 12.sp,
                fontFamily = FontFamily(
                    Font(
                        R.font.roboto_regular,
                    )
                )
            )

            Text(
                text = routeDataInfo.elapsedTime,
                modifier = Modifier
                    .constrainAs(elapseTime) {
                        start.linkTo(distance.end)
                        top.linkTo(distance.top)
                    }
                    .padding(start = 10.dp, bottom = 10.dp),
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                fontSize = 16.sp,
                fontFamily = FontFamily(
                    Font(
                        R.font.roboto_regular,
                    )
                )
            )

        }
    }
}
