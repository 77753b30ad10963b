/*
 * Builds the portrait settings page for the speedometer: a back bar, two cards that choose analog
 * or digital display, and panels of switches and pick lists whose contents depend on that choice.
 * Each option is read once from SpeedometerSettingsViewModel into a remembered state holder when
 * the screen first composes. A tap writes the new value into that holder, then passes the same
 * value to the matching view model setter. The odometer panel shows in both modes. The decimal
 * point switch belongs to digital mode, and the speed switches and nine-entry scale list belong to
 * analog mode.
 */
package com.mivinia.speedtracker.speedometer.settings.presentation

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.generalsettings.presentation.viewmodel.GeneralSettingsViewModel
import com.mivinia.speedtracker.speedometer.settings.CustomSwitch
import com.mivinia.speedtracker.speedometer.settings.presentation.utils.getSpeedUnitText
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * Uses the navigation controller only to leave the screen and the general settings view model only
 * for the unit shown in the scale labels. The speedometer view model is read to seed every control
 * and written by every control. Nothing is saved when the screen closes, because each setter runs
 * the moment its control changes.
 */
@Composable
fun SpeedometerSettingsPortrait(
    navController: NavController,
    viewModel: SpeedometerSettingsViewModel,
    generalSettingsViewModel: GeneralSettingsViewModel
) {
    // remember with no keys runs its block only on the first composition, so the view model is
    // queried once. A change to the stored setting made elsewhere does not reach this holder while
    // the screen stays composed. Writing to the holder is what redraws the cards and swaps the
    // mode-dependent panels.
    val isDigital = remember { mutableStateOf(viewModel.isSpeedometerDigital()) }
    // Kept across recompositions so the scroll position holds while panels appear or vanish. The
    // analog layout, with its nine scale rows, is the tall case that needs scrolling.
    val scrollState = rememberScrollState()
    // Like isDigital, each of these holders is seeded once from its getter. Holders for rows
    // hidden by the current mode stay alive. Switching from analog to digital and back therefore
    // shows those switches exactly as they were left.
    val isDecimalPointOn = remember { mutableStateOf(viewModel.isDecimalPointOn()) }
    val isOdometerOn = remember { mutableStateOf(viewModel.isOdometerOn()) }
    val isCurrentTripOn = remember { mutableStateOf(viewModel.isCurrentTripOn()) }
    val isMaxSpeedOn = remember { mutableStateOf(viewModel.isMaxSpeedOn()) }
    val isAvgSpeedOn = remember { mutableStateOf(viewModel.isAvgSpeedOn()) }
    val isDigitalSpeedOn = remember { mutableStateOf(viewModel.isDigitalSpeedOn()) }
    // Holds the selected scale entry. The list below uses only the values 1 through 9, so a stored
    // value outside that range, such as 0, leaves every row without a check mark until one is
    // tapped.
    val speedometerScale = remember { mutableStateOf(viewModel.getSpeedometerScale()) }
    // Read directly each time this function runs rather than held in remember. It feeds only the
    // nine scale row labels.
    val unitOfMeasure = generalSettingsViewModel.unitOfMeasure
    // Captured here so it can be passed to getSpeedUnitText, which builds each scale label from
    // the unit and the row's number.
    val context = LocalContext.current
    // background comes before windowInsetsPadding, so the theme background also fills the area
    // under the system bars while the content is pushed inside the safe drawing insets.
    // fillMaxHeight together with verticalScroll lets the column grow past the screen height and
    // be scrolled.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .verticalScroll(scrollState)
            .background(SpeedTrackerTheme.colors.background)
            .windowInsetsPadding(WindowInsets.safeDrawing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top bar holds the back button with the page title beside it.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // popBackStack only returns to the previous destination. There is no pending state to
            // commit, because every control has already passed its value to the view model.
            IconButton(onClick = {
                navController.popBackStack()
            }) {
                Icon(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = ""
                )
            }
            // The title uses a fixed white color, while the rest of the screen takes its colors
            // from SpeedTrackerTheme.
            Text(
                text = stringResource(R.string.speedometer_view),
                modifier = Modifier.padding(start = 9.dp, top = 10.dp, bottom = 16.dp),
                color = Color.White,
                fontSize = 22.sp
            )

        }
        // The two mode cards are each 154dp wide and centered as a pair. The artwork and check
        // icon of both cards follow the one isDigital flag, so the two cards always show opposite
        // states.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The whole 154 by 230 dp card is the tap target for choosing analog.
            Column(
                modifier = Modifier
                    .width(154.dp)
                    .height(230.dp)
                    .clickable {
                        // This card sets the flag to false rather than flipping it. The local
                        // flag changes first and its new value is passed on, so the highlighted
                        // card and the view model stay in agreement.
                        isDigital.value = false
                        viewModel.setSpeedometerTypeDigital(isDigital.value)
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Shows the unselected artwork when isDigital is true. padding comes before clip,
                // so the rounded corners are cut on the 114 by 109 dp area left after the 5dp top
                // inset.
                Image(
                    painter = painterResource(if (isDigital.value) R.drawable.analog_icon_unselected else R.drawable.analog_icon_selected),
                    contentDescription = "",
                    modifier = Modifier
                        .width(114.dp)
                        .height(114.dp)
                        .padding(top = 5.dp)
                        .clip(RoundedCornerShape(16.dp))
                )
                Text(
                    text = stringResource(R.string.analog),
                    modifier = Modifier.padding(top = 14.dp),
                    color = SpeedTrackerTheme.colors.onBackground,
                    fontSize = 16.sp
                )
                // Shows the checked icon when isDigital is false, the reverse of the digital
                // card's icon. Exactly one of the two cards carries a check at any time.
                Icon(
                    painter = painterResource(if (isDigital.value) R.drawable.ic_unchecked_icon else R.drawable.ic_checked_icon),
                    contentDescription = "",
                    modifier = Modifier.padding(top = 14.dp),
                    tint = SpeedTrackerTheme.colors.primary
                )
            }
            // padding(start = 4.dp) sits before clickable. The 4dp gap beside the analog card is
            // therefore not tappable, and the digital card's tap area is 150dp wide.
            Column(
                modifier = Modifier
                    .width(154.dp)
                    .height(230.dp)
                    .padding(start = 4.dp)
                    .clickable {
                        // This card sets the flag to true rather than flipping it.
                        isDigital.value = true
                        viewModel.setSpeedometerTypeDigital(isDigital.value)
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Uses the selected artwork when isDigital is true, the reverse of the analog
                // card's image choice.
                Image(
                    painter = painterResource(if (isDigital.value) R.drawable.ic_digital_selected else R.drawable.ic_digital_unselected),
                    contentDescription = "",
                    modifier = Modifier
                        .width(114.dp)
                        .height(114.dp)
                        .padding(top = 5.dp)
                        .clip(RoundedCornerShape(16.dp))
                )
                Text(
                    text = stringResource(R.string.digital),
                    modifier = Modifier.padding(top = 14.dp),
                    color = SpeedTrackerTheme.colors.onBackground,
                    fontSize = 16.sp
                )
                // Checked when isDigital is true. Together with the analog card's icon, this means
                // tapping either card moves the check in a single recomposition.
                Icon(
                    painter = painterResource(if (isDigital.value) R.drawable.ic_checked_icon else R.drawable.ic_unchecked_icon),
                    contentDescription = "",
                    modifier = Modifier.padding(top = 14.dp),
                    tint = SpeedTrackerTheme.colors.primary
                )
            }
        }
        // Mode branch. Digital mode shows only the decimal point switch, and analog mode shows the
        // max and average speed switches. The branch reads isDigital.value, so tapping a card
        // swaps these panels on the next recomposition.
        if (isDigital.value) {
            // Color(0xFF1D2022) is the fixed panel color given to every settings panel and row on
            // this screen, in place of a theme color.
            Row(
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .fillMaxWidth()
                    .background(Color(0xFF1D2022)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.decimal_point),
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .padding(start = 56.dp),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 16.sp
                )
                // The value from the switch is stored locally first and then handed to
                // setDecimalPoint. Reading it back from the holder passes on exactly the value the
                // switch delivered.
                CustomSwitch(
                    isChecked = isDecimalPointOn.value,
                    onChecked = {
                        isDecimalPointOn.value = it
                        viewModel.setDecimalPoint(isDecimalPointOn.value)
                    },
                    modifier = Modifier.padding(end = 13.dp)
                )
            }
        } else {
            // The analog panel groups the max speed and average speed switches on one background,
            // separated by an inset divider.
            Column(
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .fillMaxWidth()
                    .background(Color(0xFF1D2022)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each switch row uses SpaceBetween, which pushes the label to the start and the
                // switch to the end of the full-width row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.max_speed),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // Follows the same order as every switch here: store the new value, then call
                    // setMaxSpeedOnOff with the stored value.
                    CustomSwitch(
                        isMaxSpeedOn.value,
                        {
                            isMaxSpeedOn.value = it
                            viewModel.setMaxSpeedOnOff(isMaxSpeedOn.value)
                        },
                        modifier = Modifier.padding(end = 13.dp)
                    )
                }
                // The divider starts 40dp in, while the row labels start 56dp in. It therefore
                // begins a little before the text rather than at the screen edge.
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 40.dp)
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant
                )
                // The average speed row is independent of the max speed row, so both, either or
                // neither can be on at once.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.avg_speed),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // Stores the new value, then passes it to setAvgSpeedOnOff, in the same order
                    // as the other switches.
                    CustomSwitch(
                        isAvgSpeedOn.value,
                        {
                            isAvgSpeedOn.value = it
                            viewModel.setAvgSpeedOnOff(isAvgSpeedOn.value)
                        },
                        modifier = Modifier.padding(end = 13.dp)
                    )
                }
            }
        }
        // The odometer panel sits outside both mode branches, so it shows in analog and digital
        // mode alike. Its two trip choice rows exist only while the odometer switch is on.
        Column(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .fillMaxWidth()
                .background(Color(0xFF1D2022)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF1D2022)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.odometer),
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .padding(start = 56.dp),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 16.sp
                )
                // Turning the odometer off hides the trip rows but leaves isCurrentTripOn
                // unchanged. Turning it back on restores the previous trip choice.
                CustomSwitch(
                    isOdometerOn.value,
                    {
                        isOdometerOn.value = it
                        viewModel.setOdometerOnOff(isOdometerOn.value)
                    },
                    modifier = Modifier.padding(end = 13.dp)
                )
            }
            // The two rows below act as a pair of radio choices driven by one boolean. A true
            // value checks Current trip, and a false value checks All my trips.
            if (isOdometerOn.value) {
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 40.dp)
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant
                )
                // The whole row is the tap target. It only ever moves the choice to Current trip.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            // This step only turns the flag on. For example, if the flag is false,
                            // a tap makes it true; if the flag is already true, it stays true.
                            if (!isCurrentTripOn.value) {
                                isCurrentTripOn.value = !isCurrentTripOn.value
                            }
                            // This call sits outside the if. The view model therefore receives
                            // showCurrentTrip(true) on every tap of this row, including repeat
                            // taps while the row is already selected.
                            viewModel.showCurrentTrip(isCurrentTripOn.value)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label is padded like the switch rows, so the trip choices line up with
                    // the odometer label above.
                    Text(
                        text = stringResource(R.string.current_trip),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // The check mark is drawn only on the selected choice. Without it, the row
                    // holds only its label.
                    if (isCurrentTripOn.value) {
                        Icon(
                            painter = painterResource(R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 40.dp)
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant
                )
                // This is the mirror of the Current trip row: its tap only ever moves the choice
                // to All my trips.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            // When current trip is on, a tap flips the flag to false and informs
                            // the view model. When the flag is already false, the tap does
                            // nothing, not even a setter call.
                            if (isCurrentTripOn.value) {
                                isCurrentTripOn.value = !isCurrentTripOn.value
                                viewModel.showCurrentTrip(isCurrentTripOn.value)
                            }
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.all_my_trips),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // Checked whenever the current trip flag is false, so the two trip rows never
                    // both show a check.
                    if (!isCurrentTripOn.value) {
                        Icon(
                            painter = painterResource(R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
            }
        }
        // The second analog-only block comes after the odometer panel. In analog mode, the digital
        // speed switch and scale list therefore appear below the trip choices.
        if (!isDigital.value) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF1D2022)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label uses the same 56dp start inset and 20dp vertical padding as every
                // other switch row.
                Text(
                    text = stringResource(R.string.digital_speed),
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .padding(start = 56.dp),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 16.sp
                )
                // Stores the new value, then passes it to setDigitalSpeedOnOff. While digital mode
                // hides this row, its holder keeps the last value.
                CustomSwitch(
                    isDigitalSpeedOn.value,
                    {
                        isDigitalSpeedOn.value = it
                        viewModel.setDigitalSpeedOnOff(isDigitalSpeedOn.value)
                    },
                    modifier = Modifier.padding(end = 13.dp)
                )
            }
            // This section caption is drawn on the screen background rather than the panel color.
            // It uses surfaceVariant and a smaller 14sp type.
            Text(
                text = stringResource(R.string.speedometer_scale),
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .padding(start = 56.dp),
                color = SpeedTrackerTheme.colors.surfaceVariant,
                fontSize = 14.sp
            )
            // Nine rows, one for each scale value from 1 to 9, are all built the same way. A tap
            // stores the row's number locally and passes that same number to setSpeedometerScale.
            // The check mark shows on the row whose number equals the stored value.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF1D2022)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The click writes a fixed value rather than toggling. Tapping the row that is
                // already checked just repeats the setter call with the same value.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale.value = 1
                            viewModel.setSpeedometerScale(1)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label depends on both the unit read from the general settings view model
                    // and the row's number. Each of the nine rows passes its own number here.
                    Text(
                        text = getSpeedUnitText(unitOfMeasure, 1, context),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // For example, with speedometerScale at 1, this row shows the check and rows 2
                    // to 9 do not. Tapping row 3 sets the value to 3, and the check moves there on
                    // the next recomposition.
                    if (speedometerScale.value == 1) {
                        Icon(
                            painter = painterResource(R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
                // Each divider between scale rows matches the dividers used in the other panels.
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 40.dp)
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant
                )
                // The scale 2 row is identical to the others apart from the value written and
                // compared.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale.value = 2
                            viewModel.setSpeedometerScale(2)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = getSpeedUnitText(unitOfMeasure, 2, context),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // Shows the check only while the stored scale equals 2.
                    if (speedometerScale.value == 2) {
                        Icon(
                            painter = painterResource(R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 40.dp)
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant
                )
                // The scale 3 row writes and compares 3.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale.value = 3
                            viewModel.setSpeedometerScale(3)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = getSpeedUnitText(unitOfMeasure, 3, context),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // Shows the check only while the stored scale equals 3.
                    if (speedometerScale.value == 3) {
                        Icon(
                            painter = painterResource(R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 40.dp)
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant
                )
                // The scale 4 row writes and compares 4.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale.value = 4
                            viewModel.setSpeedometerScale(4)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = getSpeedUnitText(unitOfMeasure, 4, context),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    if (speedometerScale.value == 4) {
                        Icon(
                            painter = painterResource(R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 40.dp)
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant
                )
                // The scale 5 row writes and compares 5.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale.value = 5
                            viewModel.setSpeedometerScale(5)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = getSpeedUnitText(unitOfMeasure, 5, context),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    if (speedometerScale.value == 5) {
                        Icon(
                            painter = painterResource(R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 40.dp)
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant
                )
                // The scale 6 row writes and compares 6.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale.value = 6
                            viewModel.setSpeedometerScale(6)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = getSpeedUnitText(unitOfMeasure, 6, context),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    if (speedometerScale.value == 6) {
                        Icon(
                            painter = painterResource(R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 40.dp)
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant
                )
                // The scale 7 row writes and compares 7.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale.value = 7
                            viewModel.setSpeedometerScale(7)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = getSpeedUnitText(unitOfMeasure, 7, context),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    if (speedometerScale.value == 7) {
                        Icon(
                            painter = painterResource(R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 40.dp)
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant
                )
                // The scale 8 row writes and compares 8.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale.value = 8
                            viewModel.setSpeedometerScale(8)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = getSpeedUnitText(unitOfMeasure, 8, context),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    if (speedometerScale.value == 8) {
                        Icon(
                            painter = painterResource(R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 40.dp)
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant
                )
                // This is the last entry, scale 9. No row follows it, so 9 is the highest value
                // this list can set.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale.value = 9
                            // Passes the same literal that was just stored, so the holder and the
                            // view model receive an identical value.
                            viewModel.setSpeedometerScale(9)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = getSpeedUnitText(unitOfMeasure, 9, context),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // This is the last check-mark test. A stored scale outside 1 to 9 matches none
                    // of the nine tests, so no row is checked.
                    if (speedometerScale.value == 9) {
                        Icon(
                            painter = painterResource(R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
            }
        }
    }
}
