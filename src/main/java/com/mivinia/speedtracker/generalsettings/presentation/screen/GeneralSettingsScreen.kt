/*
 * Renders the general settings page as one scrolling column of four single-choice groups: unit of
 * measure, average speed type, location format and screen orientation. Each group's current choice
 * is read once from GeneralSettingsViewModel into remembered Compose state. A tap updates that
 * local state, which moves the check mark, and then writes the choice through the view model.
 * Orientation taps also ask the hosting activity to change its requested orientation right away.
 * The back arrow pops the navigation back stack.
 */
package com.mivinia.speedtracker.generalsettings.presentation.screen

import android.content.pm.ActivityInfo
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.generalsettings.presentation.Orientation
import com.mivinia.speedtracker.generalsettings.presentation.viewmodel.GeneralSettingsViewModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * The view model comes in as a parameter. The only state held here is the remembered copies below,
 * which are read again from the view model whenever this composable enters composition anew, for
 * example after the activity is recreated.
 */
@Composable
fun GeneralSettingsScreenPortrait(
    navController: NavController,
    generalSettingsViewModel: GeneralSettingsViewModel
) {

    // Scroll position for the outer column, kept across recompositions so the list does not jump
    // back to the top.
    val scrollState = rememberScrollState()

    // Seeded from the view model's getter only on first composition. After that, the click
    // handlers keep this copy and the stored value in step by writing both.
    val unitState = remember {
        mutableStateOf(generalSettingsViewModel.unitOfMeasure)
    }

    // true means the moving average is selected and false the overall average; the two rows below
    // are checked by this value and by its negation.
    val averageSpeedTypeIsMovingState = remember {
        mutableStateOf(generalSettingsViewModel.averageSpeedTypeIsMoving())
    }

    // true selects the address format and false the coordinates format.
    val locationIsAddressState = remember {
        mutableStateOf(generalSettingsViewModel.locationIsAddress())
    }

    // The starting orientation comes from the use case through getScreenOrientation, not from the
    // view model's container state.
    val screenOrientationState = remember {
        mutableStateOf(generalSettingsViewModel.getScreenOrientation())
    }

    // Null when the composition is not hosted in an Activity; the orientation handlers use ?. and
    // then only store the choice.
    val activity = LocalActivity.current

    // Modifier order matters here. verticalScroll comes first, so the background and the
    // safe-drawing insets padding belong to the scrolled content. The background is applied before
    // the insets padding, so the colour also fills the inset area while the content stays clear of
    // system bars and cutouts.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .verticalScroll(scrollState)
            .background(SpeedTrackerTheme.colors.background)
            .windowInsetsPadding(WindowInsets.safeDrawing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Header row with the back button and the title.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // Pops one destination. Nothing needs saving at this point because every choice was
            // already written when it was tapped.
            IconButton(
                onClick = {
                    navController.popBackStack()
                },
            ) {

                Icon(
                    modifier = Modifier.size(40.dp),
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = "back arrow",
                    tint = SpeedTrackerTheme.colors.onSurfaceVariant,
                )
            }

            // Padding is start, top, end, bottom: 18 - 9 = 9 dp at the start, 10 dp on top, none
            // at the end and 16 dp below before the first section header.
            Text(
                modifier = Modifier.padding(18.dp - 9.dp, 10.dp, 0.dp, 16.dp),
                text = stringResource(R.string.general_settings_general),
                color = Color.White,
                fontSize = 22.sp,
            )
        }

        // Section header. Its start inset of 18 + 38 = 56 dp matches the option labels below, so
        // headers and labels share one left edge.
        Text(
            modifier = Modifier.padding(vertical = 10.dp).padding(start = 18.dp + 38.dp),
            text = stringResource(R.string.general_settings_utils),
            color = SpeedTrackerTheme.colors.outline,
            fontSize = 14.sp,
            fontFamily = FontFamily(
                Font(R.font.roboto_bold),
            ),
        )

        // Unit group card. The bottom padding comes before background, so the padding sits outside
        // the coloured area and leaves a 16 dp gap of screen background before the next header.
        Column(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .fillMaxWidth()
                .background(SpeedTrackerTheme.colors.surface1),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Metric option row; the whole row is the touch target.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(SpeedTrackerTheme.colors.surface1)
                    .clickable {
                        // Local state is set first so the check mark moves on the next
                        // recomposition. The view model setter then persists the unit and sends it
                        // as an analytics property. No guard is checked first, so tapping the
                        // already selected row writes and reports the same unit again.
                        unitState.value = SystemOfMeasures.METRIC_UNIT
                        generalSettingsViewModel.unitOfMeasure = SystemOfMeasures.METRIC_UNIT
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.padding(vertical = 20.dp).padding(start = 18.dp + 38.dp),
                    text = stringResource(R.string.general_settings_metric_kmh),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 16.sp,
                )

                // Each of the three unit rows compares against a different SystemOfMeasures value,
                // so the check mark appears on at most one of them.
                if (unitState.value == SystemOfMeasures.METRIC_UNIT) {
                    Icon(
                        modifier = Modifier.padding(end = 13.dp),
                        painter = painterResource(R.drawable.ic_checked_icon),
                        tint = SpeedTrackerTheme.colors.primary,
                        contentDescription = "",
                    )
                }
            }

            // 1 dp separator, inset 40 dp from the start edge and spanning the rest of the width.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth().padding(start = 40.dp).height(1.dp),
                color = SpeedTrackerTheme.colors.surfaceVariant
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(SpeedTrackerTheme.colors.surface1)
                    .clickable {
                        // Same write order as the metric row, with ENGLISH.
                        unitState.value = SystemOfMeasures.ENGLISH
                        generalSettingsViewModel.unitOfMeasure = SystemOfMeasures.ENGLISH
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.padding(vertical = 20.dp).padding(start = 18.dp + 38.dp),
                    text = stringResource(R.string.general_settings_us_mph),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 16.sp,
                )

                if (unitState.value == SystemOfMeasures.ENGLISH) {
                    Icon(
                        modifier = Modifier.padding(end = 13.dp),
                        painter = painterResource(R.drawable.ic_checked_icon),
                        tint = SpeedTrackerTheme.colors.primary,
                        contentDescription = "",
                    )
                }
            }

            HorizontalDivider(
                modifier = Modifier.fillMaxWidth().padding(start = 40.dp).height(1.dp),
                color = SpeedTrackerTheme.colors.surfaceVariant
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(SpeedTrackerTheme.colors.surface1)
                    .clickable {
                        // Same write order as the metric row, with KNOT.
                        unitState.value = SystemOfMeasures.KNOT
                        generalSettingsViewModel.unitOfMeasure = SystemOfMeasures.KNOT
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.padding(vertical = 20.dp).padding(start = 18.dp + 38.dp),
                    text = stringResource(R.string.general_settings_maritime_knots),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 16.sp,
                )

                if (unitState.value == SystemOfMeasures.KNOT) {
                    Icon(
                        modifier = Modifier.padding(end = 13.dp),
                        painter = painterResource(R.drawable.ic_checked_icon),
                        tint = SpeedTrackerTheme.colors.primary,
                        contentDescription = "",
                    )
                }
            }
        }

        // Header for the average speed group, with the same 56 dp start inset as the other
        // headers.
        Text(
            modifier = Modifier.padding(vertical = 10.dp).padding(start = 18.dp + 38.dp),
            text = stringResource(R.string.general_settings_average_speed),
            color = SpeedTrackerTheme.colors.outline,
            fontSize = 14.sp,
            fontFamily = FontFamily(
                Font(R.font.roboto_bold),
            ),
        )

        Column(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .fillMaxWidth()
                .background(SpeedTrackerTheme.colors.surface1),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Moving option row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Flips the flag only when overall is currently selected, so a tap on the
                        // already checked row changes nothing and sends no analytics. Example:
                        // state false, tap here, state becomes true, and setAverageSpeedType(true)
                        // stores the value and reports it.
                        if (!averageSpeedTypeIsMovingState.value) {
                            averageSpeedTypeIsMovingState.value =
                                !averageSpeedTypeIsMovingState.value
                            generalSettingsViewModel.setAverageSpeedType(averageSpeedTypeIsMovingState.value)
                        }
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.padding(vertical = 20.dp).padding(start = 18.dp + 38.dp),
                    text = stringResource(R.string.general_settings_moving),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 16.sp,
                )


                // Checked when the flag is true.
                if (averageSpeedTypeIsMovingState.value) {
                    Icon(
                        modifier = Modifier.padding(end = 13.dp),
                        painter = painterResource(R.drawable.ic_checked_icon),
                        tint = SpeedTrackerTheme.colors.primary,
                        contentDescription = "",
                    )
                }
            }

            HorizontalDivider(
                modifier = Modifier.fillMaxWidth().padding(start = 40.dp).height(1.dp),
                color = SpeedTrackerTheme.colors.surfaceVariant
            )

            // Overall option row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Mirrors the moving row. It acts only when the flag is true, flips it to
                        // false and passes false to setAverageSpeedType.
                        if (averageSpeedTypeIsMovingState.value) {
                            averageSpeedTypeIsMovingState.value =
                                !averageSpeedTypeIsMovingState.value
                            generalSettingsViewModel.setAverageSpeedType(averageSpeedTypeIsMovingState.value)
                        }
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.padding(vertical = 20.dp).padding(start = 18.dp + 38.dp),
                    text = stringResource(R.string.general_settings_overall),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 16.sp,
                )

                // Checked on the negated flag, so exactly one of the two average speed rows is
                // checked at any time.
                if (!averageSpeedTypeIsMovingState.value) {
                    Icon(
                        modifier = Modifier.padding(end = 13.dp),
                        painter = painterResource(R.drawable.ic_checked_icon),
                        tint = SpeedTrackerTheme.colors.primary,
                        contentDescription = "",
                    )
                }
            }
        }

        Text(
            modifier = Modifier.padding(vertical = 10.dp).padding(start = 18.dp + 38.dp),
            text = stringResource(R.string.general_settings_location),
            color = SpeedTrackerTheme.colors.outline,
            fontSize = 14.sp,
            fontFamily = FontFamily(
                Font(R.font.roboto_bold),
            ),
        )

        Column(
            modifier = Modifier
                .background(SpeedTrackerTheme.colors.surface1),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Coordinates option row, selected when locationIsAddressState is false.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Acts only while address is selected: the flag becomes false and
                        // setLocationInAddress(false) stores it. Unlike the unit and average speed
                        // setters, the view model's setLocationInAddress sends no analytics
                        // property.
                        if (locationIsAddressState.value) {
                            locationIsAddressState.value = !locationIsAddressState.value
                            generalSettingsViewModel.setLocationInAddress(locationIsAddressState.value)
                        }
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.padding(vertical = 20.dp).padding(start = 18.dp + 38.dp),
                    text = stringResource(R.string.general_settings_coordinates),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 16.sp,
                )


                if (!locationIsAddressState.value) {
                    Icon(
                        modifier = Modifier.padding(end = 13.dp),
                        painter = painterResource(R.drawable.ic_checked_icon),
                        tint = SpeedTrackerTheme.colors.primary,
                        contentDescription = "",
                    )
                }
            }

            HorizontalDivider(
                modifier = Modifier.fillMaxWidth().padding(start = 40.dp).height(1.dp),
                color = SpeedTrackerTheme.colors.surfaceVariant
            )

            // Address option row, selected when locationIsAddressState is true.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Acts only while coordinates are selected: the flag turns true and
                        // setLocationInAddress(true) stores it.
                        if (!locationIsAddressState.value) {
                            locationIsAddressState.value = !locationIsAddressState.value
                            generalSettingsViewModel.setLocationInAddress(locationIsAddressState.value)
                        }
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.padding(vertical = 20.dp).padding(start = 18.dp + 38.dp),
                    text = stringResource(R.string.general_settings_address),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 16.sp,
                )

                if (locationIsAddressState.value) {
                    Icon(
                        modifier = Modifier.padding(end = 13.dp),
                        painter = painterResource(R.drawable.ic_checked_icon),
                        tint = SpeedTrackerTheme.colors.primary,
                        contentDescription = "",
                    )
                }
            }
        }

        // Header for the orientation group.
        Text(
            modifier = Modifier.padding(vertical = 10.dp).padding(start = 18.dp + 38.dp),
            text = stringResource(R.string.general_settings_orientation),
            color = SpeedTrackerTheme.colors.outline,
            fontSize = 14.sp,
            fontFamily = FontFamily(
                Font(R.font.roboto_bold),
            ),
        )

        Column(
            modifier = Modifier
                .background(SpeedTrackerTheme.colors.surface1),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Auto option row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(SpeedTrackerTheme.colors.surface1)
                    .clickable {
                        // Each orientation tap does three steps in order. It sets local state for
                        // the check mark, calls the view model intent that stores the value and
                        // updates its container state, and then makes the activity request.
                        // ORIENTATION_AUTO maps to SCREEN_ORIENTATION_UNSPECIFIED, which leaves
                        // rotation to the system. The Job returned by the intent is not awaited.
                        screenOrientationState.value = Orientation.ORIENTATION_AUTO
                        generalSettingsViewModel.setScreenOrientationType(Orientation.ORIENTATION_AUTO)
                        activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.padding(vertical = 20.dp).padding(start = 18.dp + 38.dp),
                    text = stringResource(R.string.general_settings_auto),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 16.sp,
                )

                if (screenOrientationState.value == Orientation.ORIENTATION_AUTO) {
                    Icon(
                        modifier = Modifier.padding(end = 13.dp),
                        painter = painterResource(R.drawable.ic_checked_icon),
                        tint = SpeedTrackerTheme.colors.primary,
                        contentDescription = "",
                    )
                }
            }

            HorizontalDivider(
                modifier = Modifier.fillMaxWidth().padding(start = 40.dp).height(1.dp),
                color = SpeedTrackerTheme.colors.surfaceVariant
            )

            // Portrait option row. Here background comes before fillMaxWidth, which draws the same
            // as the other rows because the colour still covers the width the row is measured at.
            Row(
                modifier = Modifier
                    .background(SpeedTrackerTheme.colors.surface1)
                    .fillMaxWidth()
                    .clickable {
                        screenOrientationState.value = Orientation.ORIENTATION_PORTRAIT
                        generalSettingsViewModel.setScreenOrientationType(
                            Orientation.ORIENTATION_PORTRAIT
                        )
                        // If the activity is currently landscape, this request rotates it at once.
                        // By default the activity is then recreated, and the remembered states are
                        // seeded again from the view model, so the stored choices reappear.
                        activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.padding(vertical = 20.dp).padding(start = 18.dp + 38.dp),
                    text = stringResource(R.string.general_settings_portrait),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 16.sp,
                )

                if (screenOrientationState.value == Orientation.ORIENTATION_PORTRAIT) {
                    Icon(
                        modifier = Modifier.padding(end = 13.dp),
                        painter = painterResource(R.drawable.ic_checked_icon),
                        tint = SpeedTrackerTheme.colors.primary,
                        contentDescription = "",
                    )
                }
            }

            HorizontalDivider(
                modifier = Modifier.fillMaxWidth().padding(start = 40.dp).height(1.dp),
                color = SpeedTrackerTheme.colors.surfaceVariant
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Landscape maps to SCREEN_ORIENTATION_LANDSCAPE, which fixes one
                        // landscape rotation rather than following the sensor between the two.
                        screenOrientationState.value = Orientation.ORIENTATION_LANDSCAPE
                        generalSettingsViewModel.setScreenOrientationType(Orientation.ORIENTATION_LANDSCAPE)
                        activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.padding(vertical = 20.dp).padding(start = 18.dp + 38.dp),
                    text = stringResource(R.string.general_settings_landscape),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 16.sp,
                )

                if (screenOrientationState.value == Orientation.ORIENTATION_LANDSCAPE) {
                    Icon(
                        modifier = Modifier.padding(end = 13.dp),
                        painter = painterResource(R.drawable.ic_checked_icon),
                        tint = SpeedTrackerTheme.colors.primary,
                        contentDescription = "",
                    )
                }
            }
        }
    }
}

val backIconLambda: @Composable () -> Unit = {
    Icon(
        modifier = Modifier.padding(top = 9.dp),
        painter = painterResource(id = R.drawable.ic_back),
        contentDescription = "",
        tint = SpeedTrackerTheme.colors.onSurfaceVariant
    )
}
