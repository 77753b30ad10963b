/*
 * Renders one trip log entry as a rounded, clickable card showing the trip title, its distance and
 * its elapsed time, arranged with ConstraintLayout. The title falls back to the creation time when
 * the trip name is flagged empty. A tap first stores the trip name in the shared TripLogViewModel,
 * then navigates to the details route. The whole RouteDataInfoUiModel travels to that route as
 * Gson JSON, URL-encoded into a path segment. Entries with an empty creationTime render nothing.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import com.mivinia.speedtracker.screens.navigation.app.AppRoutes
import com.mivinia.speedtracker.trip_log.domain.model.RouteDataInfoUiModel
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import com.google.gson.Gson

@Composable
fun ItemTripLogInfoScreen(
    routeDataInfo: RouteDataInfoUiModel,
    navController: NavController,
    tripLogViewModel: TripLogViewModel
) {

    // An empty creationTime produces no composable at all, so no blank card appears for such
    // entries.
    if (routeDataInfo.creationTime.isNotEmpty()) {
        // The modifier order matters here. Because clickable comes before padding, the touch area
        // includes the 8dp outer margin. The rounded clip and background then apply only inside
        // that margin.
        ConstraintLayout(
            modifier = Modifier
                .clickable {
                    // This runs before navigate, so the view model already holds this trip's name
                    // when the details destination opens.
                    tripLogViewModel.updateTripNameState(routeDataInfo.tripName)
                    // The trip is passed to the details screen as URL-encoded JSON
                    navController.navigate(
                        route =
                        "${AppRoutes.MainAppRoutesInfoDetails.route}" +
                                "/${Uri.encode(Gson().toJson(routeDataInfo))}"
                    )
                }
                .padding(8.dp)
                .clip(RoundedCornerShape(15.dp))
                .background(SpeedTrackerTheme.colors.surfaceVariant)
        ) {

            val (
                logo,
                tripName,
                distanceKeyText,
                distanceValueText,
                elapsedTimeKeyText,
                elapsedTimeValueText,
                separator
            ) = createRefs()


            // The title shows creationTime when tripNameIsEmpty is true and tripName otherwise. It
            // is pinned 8dp from the top and 16dp from the start.
            Text(
                text = if (routeDataInfo.tripNameIsEmpty) {
                    routeDataInfo.creationTime
                } else {
                    routeDataInfo.tripName
                },
                modifier = Modifier
                    .constrainAs(tripName) {
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start, margin = 16.dp)
                    },
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.roboto_regular))
            )

            // A 1dp divider. Linking both parent edges together with fillMaxWidth makes it span
            // the full card width, 8dp below the title.
            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .constrainAs(separator) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(tripName.bottom, margin = 8.dp)
                    }
                    .background(SpeedTrackerTheme.colors.onSurfaceVariant)
            )

            // The label starts at the title's start, so the left column keeps the same 16dp inset.
            Text(
                text = stringResource(id = R.string.distance),
                modifier = Modifier
                    .constrainAs(distanceKeyText) {
                        top.linkTo(separator.bottom, margin = 8.dp)
                        start.linkTo(tripName.start)
                    },
                color = SpeedTrackerTheme.colors.onSurfaceVariant,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.roboto_regular))
            )

            // The bottom padding of 10dp is what leaves space under the last row, since nothing is
            // linked to the parent's bottom.
            Text(
                text = routeDataInfo.distance,
                modifier = Modifier
                    .constrainAs(distanceValueText) {
                        top.linkTo(distanceKeyText.bottom, margin = 4.dp)
                        start.linkTo(distanceKeyText.start)
                    }.padding(bottom = 10.dp),
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.roboto_regular))
            )

            // The label starts at the distance value's end rather than its label's end, so both
            // elapsed-time texts share one left edge. The 10dp start padding forms the gap between
            // the columns.
            Text(
                text = stringResource(id = R.string.elapsed_time),
                modifier = Modifier
                    .constrainAs(elapsedTimeKeyText) {
                        start.linkTo(distanceValueText.end)
                        top.linkTo(distanceKeyText.top)
                    }
                    .padding(start = 10.dp),
                color = SpeedTrackerTheme.colors.onSurfaceVariant,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.roboto_regular))
            )

            // Top-aligned with the distance value and given the same bottom padding, so both
            // columns end at the same height for single-line values.
            Text(
                text = routeDataInfo.elapsedTime,
                modifier = Modifier
                    .constrainAs(elapsedTimeValueText) {
                        start.linkTo(distanceValueText.end)
                        top.linkTo(distanceValueText.top)
                    }.padding(start = 10.dp, bottom = 10.dp),
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.roboto_regular))
            )
        }
    }
}
