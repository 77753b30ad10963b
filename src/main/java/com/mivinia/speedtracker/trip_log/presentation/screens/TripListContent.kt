/*
 * Builds the rows of a lazy list from a list of trips. When the first trip has a non-empty
 * creation time, it emits one row per trip followed by a 120 dp spacer. When the list is empty, it
 * emits a single placeholder column with two lines of text. The placeholder is positioned through
 * the enclosing ConstraintLayout scope, between the toolbar and the parent's bottom. A non-empty
 * list whose first trip has a missing or empty creation time emits nothing.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip_log.domain.model.RouteDataInfoUiModel
import com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen.ItemTripLogInfoScreen
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * The layout scope and the two references are used only by the empty-list placeholder. The
 * navigation controller and view model are passed through to each trip row.
 */
internal class TripListContent(
    private val tripList: List<RouteDataInfoUiModel>,
    private val navController: NavController,
    private val tripLogViewModel: TripLogViewModel,
    private val constraintLayoutScope: ConstraintLayoutScope,
    private val textDescription: ConstrainedLayoutReference,
    private val toolBar: ConstrainedLayoutReference,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {

        // Trips are listed only when the first one has a creation time
        if (tripList.firstOrNull()?.creationTime?.isNotEmpty() == true) {

            // Each index from 0 to size minus 1 renders that trip through ItemTripLogInfoScreen.
            // The contentType lambda returns null for every row, so all rows share one content
            // type.
            listScope.items(
                count = tripList.size,
                contentType = {
                    null
                }
            ) { index ->
                ItemTripLogInfoScreen(
                    tripList[index],
                    navController,
                    tripLogViewModel
                )
            }
            // Adds 120 dp of scrollable space after the last trip row; it is emitted only when the
            // trip rows are.
            listScope.item {
                Spacer(modifier = Modifier.height(120.dp))
            }
        }

        // Never true together with the first branch, since firstOrNull on an empty list gives null
        // and the first check fails.
        if (tripList.isEmpty()) {
            listScope.item {
                Column(
                    modifier = with(constraintLayoutScope) {
                        Modifier
                            .constrainAs(
                                textDescription
                            ) {
                                linkTo(
                                    start = parent.start,
                                    end = parent.end,
                                    top = toolBar.bottom,
                                    bottom = parent.bottom
                                )
                            }
                            .fillMaxHeight()
                            .fillMaxWidth()
                            .padding(top = 90.dp)
                    },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A 16 sp line in onBackground colour, with 8 dp below it, followed by a
                    // smaller 12 sp line in outline colour.
                    Text(
                        text = stringResource(R.string.no_saved_trips),
                        modifier = Modifier.padding(bottom = 8.dp),
                        color = SpeedTrackerTheme.colors.onBackground,
                        fontSize = 16.sp
                    )
                    Text(
                        text = stringResource(R.string.save_trip),
                        color = SpeedTrackerTheme.colors.outline,
                        fontSize = 12.sp
                    )
                }
            }

        }
    }
}
