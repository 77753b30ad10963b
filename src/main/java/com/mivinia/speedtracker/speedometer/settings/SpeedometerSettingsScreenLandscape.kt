/*
 * Draws the landscape speedometer settings as a vertically scrolling column where the user picks
 * analog or digital view and toggles the readouts that go with it. Each setting is read once from
 * SpeedometerSettingsViewModel into remembered Compose state. A tap that changes a setting writes
 * that state first and then hands the same value to the matching view model setter, so the screen
 * redraws from local state. Digital view shows a decimal point switch; analog view shows max and
 * average speed switches, a digital speed switch and a nine-row scale list. The odometer block
 * always shows, and its trip choice appears only while the odometer is on.
 */
package com.mivinia.speedtracker.speedometer.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import com.mivinia.speedtracker.speedometer.settings.presentation.SpeedometerSettingsViewModel
import com.mivinia.speedtracker.speedometer.settings.presentation.utils.getSpeedUnitText
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * Takes the navigation controller only for the back button and the speedometer view model as both
 * source and sink of every setting shown. The general settings view model is used only for its
 * unit of measure, which labels the scale rows. Nothing is returned; all effects go through the
 * view model setters and popBackStack.
 */
@Composable
fun SpeedometerSettingsLandscape(navController: NavController,viewModel: SpeedometerSettingsViewModel,generalSettingsViewModel: GeneralSettingsViewModel) {
    // Local copy of the analog/digital choice, read from the view model only on first composition
    // because remember keeps the state across recompositions. A stored value changed elsewhere is
    // not picked up while this composable stays in the composition. The card taps keep the two in
    // step by writing here and to the view model together. It also decides which sections are
    // drawn further down.
    val viewTypeIsDigital = remember { mutableStateOf(viewModel.isSpeedometerDigital()) }
    // Remembered so the scroll position survives recompositions, including those triggered when
    // toggles make sections appear or vanish.
    val scrollState = rememberScrollState()
    // Decimal point switch state, shown and editable only in digital view. It keeps its value
    // while analog view is shown, so switching back shows the same switch position.
    val decimalPointIsOn = remember { mutableStateOf(viewModel.isDecimalPointOn()) }
    // Odometer switch state. Besides driving its own switch, it decides whether the current trip
    // and all my trips rows are drawn.
    val odometerIsOn = remember { mutableStateOf(viewModel.isOdometerOn()) }
    // True means the current trip row is ticked and false means all my trips is ticked. The two
    // rows act as a pair of radio choices over this one flag, so exactly one of them shows a check
    // mark whenever the odometer block is open.
    val currentTripIsOn = remember { mutableStateOf(viewModel.isCurrentTripOn()) }
    // Max speed switch state, used only in analog view.
    val maxSpeedIsVisible = remember { mutableStateOf(viewModel.isMaxSpeedOn()) }
    // Average speed switch state, used only in analog view.
    val avgSpeedIsVisible = remember { mutableStateOf(viewModel.isAvgSpeedOn()) }
    // Digital speed switch state, used only in analog view, where its row sits below the odometer
    // block.
    val digitalSpeedIsOn = remember { mutableStateOf(viewModel.isDigitalSpeedOn()) }
    // Selected scale index. The scale rows set it to a value from 1 through 9. If the stored value
    // is outside that range, none of the nine rows shows a check mark until the user taps one.
    val speedometerScaleType = remember { mutableStateOf(viewModel.getSpeedometerScale()) }

    // Read directly from the general settings view model rather than remembered, so every run of
    // this function uses the view model's value at that moment. It is passed with each scale index
    // to getSpeedUnitText to build the row labels.
    val unitOfMeasure = generalSettingsViewModel.unitOfMeasure

    // Context of the current composition, needed only by getSpeedUnitText for the scale labels.
    val context = LocalContext.current
    // Holds every section top to bottom in a fixed order: header, view type cards, view-specific
    // switches, odometer block, then the analog-only digital speed switch and scale list.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .verticalScroll(scrollState)
            .background(
                SpeedTrackerTheme.colors.background
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Header row holding the back button and the screen title, both aligned to the top.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            IconButton(onClick = {
                navController.popBackStack()
            }) {

            }
            // The title uses fixed white rather than a theme color, unlike the labels below, which
            // take their colors from SpeedTrackerTheme.
            Text(
                text = stringResource(id = R.string.speedometer_view),
                modifier = Modifier.padding(start = 9.dp, top = 10.dp, bottom = 16.dp),
                color = Color.White,
                fontSize = 22.sp
            )
        }


        // Two cards side by side and centered, each 154 dp wide. Tapping a card selects that view
        // type, and the images and check icons in both cards swap drawables based on
        // viewTypeIsDigital.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment =  Alignment.Top
        ){
            // Analog card. Its clickable covers the whole 230 dp tall column, so tapping the
            // image, the label or the check icon all select analog.
            Column(
                modifier = Modifier
                    .width(154.dp)
                    .height(230.dp)
                    .clickable {
                        // The tap sets the type to analog. The local state
                        // is changed first so the view model receives the new value.
                        viewTypeIsDigital.value = false
                        // Tapping the card when analog is already selected still calls the setter
                        // with false.
                        viewModel.setSpeedometerTypeDigital(viewTypeIsDigital.value)
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Shows the selected artwork when viewTypeIsDigital is false and the unselected
                // artwork otherwise, the opposite mapping to the digital card's image.
                Image(
                    painter = painterResource(
                        if (viewTypeIsDigital.value) R.drawable.analog_icon_unselected
                        else R.drawable.analog_icon_selected
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .width(114.dp)
                        .height(114.dp)
                        .padding(top = 5.dp)
                        .clip(
                            RoundedCornerShape(16.dp)
                        )
                )
                Text(
                    text = stringResource(id = R.string.analog),
                    modifier = Modifier.padding(top = 14.dp),
                    color = SpeedTrackerTheme.colors.onBackground,
                    fontSize = 16.sp
                )

                // Checked when analog is chosen. Because both cards read the same boolean, exactly
                // one of the two check icons is in the checked state at any time.
                Icon(
                    painter = painterResource(
                        if (viewTypeIsDigital.value) R.drawable.ic_unchecked_icon
                        else R.drawable.ic_checked_icon
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 14.dp), tint = SpeedTrackerTheme.colors.primary
                )

            }
            // Digital card. The 4 dp start padding comes before clickable in the modifier chain,
            // so that strip lies outside the tap area, and it is taken out of the 154 dp width.
            Column(
                modifier = Modifier
                    .width(154.dp)
                    .height(230.dp)
                    .padding(start = 4.dp)
                    .clickable {
                        // This tap sets the type to digital, matching
                        // the analog card.
                        viewTypeIsDigital.value = true
                        // Repeated taps while digital is already chosen repeat the call with the
                        // same true value.
                        viewModel.setSpeedometerTypeDigital(viewTypeIsDigital.value)
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Shows the selected artwork when digital is chosen, mirroring the analog card.
                Image(
                    painter = painterResource(
                        if (viewTypeIsDigital.value) R.drawable.ic_digital_selected
                        else R.drawable.ic_digital_unselected
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .width(114.dp)
                        .height(114.dp)
                        .padding(top = 5.dp)
                        .clip(
                            RoundedCornerShape(16.dp)
                        )
                )
                Text(
                    text = stringResource(id = R.string.digital),
                    modifier = Modifier.padding(top = 14.dp),
                    color = SpeedTrackerTheme.colors.onBackground,
                    fontSize = 16.sp
                )

                Icon(
                    painter = painterResource(
                        if (viewTypeIsDigital.value) R.drawable.ic_checked_icon
                        else R.drawable.ic_unchecked_icon
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 14.dp), tint = SpeedTrackerTheme.colors.primary
                )
            }

        }

        // View-specific switches: digital view gets only the decimal point row, while analog view
        // gets the max speed and average speed rows. Both branches use the same 16 dp bottom
        // padding, so the gap above the odometer block does not change when the view type changes.
        if (viewTypeIsDigital.value) {
            Row(
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .fillMaxWidth()
                    .background(color = Color(0xFF1D2022)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                // Label starts 56 dp in, the same start padding used by every setting label on
                // this screen so they line up in one column.
                Text(
                    text = stringResource(id = R.string.decimal_point),
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .padding(start = 56.dp),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 16.sp
                )
                // The lambda stores its argument in local state and also passes it to
                // setDecimalPoint. Other rows pass state.value instead; that gives the same value
                // because the state was assigned just before.
                CustomSwitch(
                    isChecked = decimalPointIsOn.value,
                    onChecked = {
                        decimalPointIsOn.value = it
                        viewModel.setDecimalPoint(it)
                    },
                    modifier = Modifier
                        .padding(end = 13.dp)
                )
            }
        } else {
            // Analog branch: two switch rows in one shared background column, split by a divider.
            Column(
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .fillMaxWidth()
                    .background(color = Color(0xFF1D2022)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            )
            {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color(0xFF1D2022)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    Text(
                        text = stringResource(id = R.string.max_speed),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // Writes max speed visibility to state, then passes the value just written on
                    // to setMaxSpeedOnOff.
                    CustomSwitch(
                        isChecked = maxSpeedIsVisible.value,
                        onChecked = {
                            maxSpeedIsVisible.value = it
                            viewModel.setMaxSpeedOnOff(maxSpeedIsVisible.value)
                        },
                        modifier = Modifier
                            .padding(end = 13.dp)
                    )
                }
                // The divider starts 40 dp in, so it begins left of the 56 dp label column but
                // stops short of the row's left edge.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant,
                    startIndent = 40.dp
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color(0xFF1D2022)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    Text(
                        text = stringResource(id = R.string.avg_speed),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // Same pattern as the max speed switch: state first, then setAvgSpeedOnOff
                    // with the same value.
                    CustomSwitch(
                        isChecked = avgSpeedIsVisible.value,
                        onChecked = {
                            avgSpeedIsVisible.value = it
                            viewModel.setAvgSpeedOnOff(avgSpeedIsVisible.value)
                        },
                        modifier = Modifier
                            .padding(end = 13.dp)
                    )
                }
            }

        }

        // Odometer block, present in both view types. Its switch row is always shown, and the trip
        // choice rows below it appear only while the switch is on.
        Column(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .fillMaxWidth()
                .background(color = Color(0xFF1D2022)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Color(0xFF1D2022)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                Text(
                    text = stringResource(id = R.string.odometer),
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .padding(start = 56.dp),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 16.sp
                )
                // Turning the odometer off only hides the trip rows. currentTripIsOn keeps its
                // value, so turning the odometer back on shows the same trip choice as before.
                CustomSwitch(
                    isChecked = odometerIsOn.value,
                    onChecked = {
                        odometerIsOn.value = it
                        viewModel.setOdometerOnOff(odometerIsOn.value)
                    },
                    modifier = Modifier
                        .padding(end = 13.dp)
                )
            }

            // Gate for the two trip choice rows and their dividers. It is re-evaluated on
            // recomposition whenever odometerIsOn changes.
            if (odometerIsOn.value) {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant,
                    startIndent = 40.dp
                )

                // Current trip row. Tapping anywhere on it selects the current trip choice; it has
                // no switch, only a check mark.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color(0xFF1D2022))
                        .clickable {
                            // Flips the flag only when it is false, so this row can turn the
                            // choice on but never off; turning it off is left to the all my trips
                            // row. Example: false becomes true and showCurrentTrip(true) is sent,
                            // while a value that is already true stays true.
                            if (!currentTripIsOn.value) {
                                currentTripIsOn.value = !currentTripIsOn.value
                            }
                            // Sits outside the if, so it runs on every tap. A tap while current
                            // trip is already selected sends showCurrentTrip(true) again.
                            viewModel.showCurrentTrip(currentTripIsOn.value)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    Text(
                        text = stringResource(id = R.string.current_trip),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // The check mark appears only when this choice is selected. Without it the end
                    // of the row stays empty, since there is no unchecked icon here.
                    if (currentTripIsOn.value) {
                        Icon(
                            painter = painterResource(R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant,
                    startIndent = 40.dp
                )

                // All my trips row, the other half of the pair. Its tap clears the current trip
                // flag.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color(0xFF1D2022))
                        .clickable {
                            // Acts only when current trip is selected. A tap while all my trips is
                            // already chosen changes nothing and does not call the view model,
                            // unlike the current trip row.
                            if (currentTripIsOn.value) {
                                // Negates a value this branch already knows is true, so it always
                                // becomes false here.
                                currentTripIsOn.value = !currentTripIsOn.value
                                // Sends false, the one value this row can ever pass to
                                // showCurrentTrip.
                                viewModel.showCurrentTrip(currentTripIsOn.value)
                            }
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    Text(
                        text = stringResource(id = R.string.all_my_trips),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // Shown on the inverse condition of the current trip row's check mark, which
                    // keeps exactly one of the two rows ticked.
                    if (!currentTripIsOn.value) {
                        Icon(
                            painter = painterResource(R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
            }
        }

        // Analog-only end of the screen: the digital speed switch and the scale list. In digital
        // view neither is drawn, but digitalSpeedIsOn and speedometerScaleType keep their values
        // for when analog is chosen again.
        if (!viewTypeIsDigital.value) {
            // Unlike the other switch rows, this row has no bottom padding, so the scale caption
            // follows it directly.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Color(0xFF1D2022)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                Text(
                    text = stringResource(id = R.string.digital_speed),
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .padding(start = 56.dp),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 16.sp
                )
                // Same pattern as the other switches: state first, then setDigitalSpeedOnOff with
                // the same value.
                CustomSwitch(
                    isChecked = digitalSpeedIsOn.value,
                    onChecked = {
                        digitalSpeedIsOn.value = it
                        viewModel.setDigitalSpeedOnOff(digitalSpeedIsOn.value)
                    },
                    modifier = Modifier
                        .padding(end = 13.dp)
                )
            }

            // Section caption drawn outside the shared row background, in the theme surfaceVariant
            // color at 14 sp, smaller than the 16 sp row labels.
            Text(
                text = stringResource(id = R.string.speedometer_scale),
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .padding(start = 56.dp),
                color = SpeedTrackerTheme.colors.surfaceVariant,
                fontSize = 14.sp
            )

            // Nine scale rows that act as radio choices over speedometerScaleType. Every row
            // repeats one pattern: a tap stores its index and passes it on, the label comes from
            // getSpeedUnitText(unitOfMeasure, index, context), and a check mark shows when the
            // state equals the index. Adding or changing a row means updating all three places
            // with the same index.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Color(0xFF1D2022)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Scale index 1.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color(0xFF1D2022))
                        .clickable {
                            // Writing the state first moves the check mark on the next
                            // recomposition, and the view model gets the same index. Tapping the
                            // row that is already selected sends the index again.
                            speedometerScaleType.value = 1
                            viewModel.setSpeedometerScale(speedometerScaleType.value)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    // Label for index 1 in the current unit of measure. The click handler, this
                    // label and the check below must all use the same index, or the tick would
                    // land on a row whose label differs from the value that was saved.
                    Text(
                        text = getSpeedUnitText(unitOfMeasure, 1, context),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp,
                    )
                    // Only one row can match at a time, since the state holds a single Int.
                    if (speedometerScaleType.value == 1) {
                        Icon(
                            painter = painterResource(R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant,
                    startIndent = 40.dp
                )
                // Scale index 2, built the same way as index 1.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color(0xFF1D2022))
                        .clickable {
                            // Index 2 is stored, then passed on to setSpeedometerScale.
                            speedometerScaleType.value = 2
                            viewModel.setSpeedometerScale(speedometerScaleType.value)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    // The label uses index 2, matching the click handler above and the check
                    // below.
                    Text(
                        text = getSpeedUnitText(unitOfMeasure, 2, context),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    if (speedometerScaleType.value == 2) {
                        Icon(
                            painter = painterResource(R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant,
                    startIndent = 40.dp
                )
                // Scale index 3.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color(0xFF1D2022))
                        .clickable {
                            // Index 3 is stored, then passed on to setSpeedometerScale.
                            speedometerScaleType.value = 3
                            viewModel.setSpeedometerScale(speedometerScaleType.value)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    // The label uses index 3, matching the click handler and the check.
                    Text(
                        text = getSpeedUnitText(unitOfMeasure, 3, context),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    if (speedometerScaleType.value == 3) {
                        Icon(
                            painter = painterResource(R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant,
                    startIndent = 40.dp
                )
                // Scale index 4.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color(0xFF1D2022))
                        .clickable {
                            // Index 4 is stored, then passed on to setSpeedometerScale.
                            speedometerScaleType.value = 4
                            viewModel.setSpeedometerScale(speedometerScaleType.value)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    // The label uses index 4, matching the click handler and the check.
                    Text(
                        text = getSpeedUnitText(unitOfMeasure, 4, context),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    if (speedometerScaleType.value == 4) {
                        Icon(
                            painter = painterResource(R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant,
                    startIndent = 40.dp
                )
                // Scale index 5.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color(0xFF1D2022))
                        .clickable {
                            // Index 5 is stored, then passed on to setSpeedometerScale.
                            speedometerScaleType.value = 5
                            viewModel.setSpeedometerScale(speedometerScaleType.value)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    // The label uses index 5, matching the click handler and the check.
                    Text(
                        text = getSpeedUnitText(unitOfMeasure, 5, context),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    if (speedometerScaleType.value == 5) {
                        Icon(
                            painter = painterResource(R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant,
                    startIndent = 40.dp
                )
                // Scale index 6.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color(0xFF1D2022))
                        .clickable {
                            // Index 6 is stored, then passed on to setSpeedometerScale.
                            speedometerScaleType.value = 6
                            viewModel.setSpeedometerScale(speedometerScaleType.value)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    // The label uses index 6, matching the click handler and the check.
                    Text(
                        text = getSpeedUnitText(unitOfMeasure, 6, context),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    if (speedometerScaleType.value == 6) {
                        Icon(
                            painter = painterResource(R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant,
                    startIndent = 40.dp
                )
                // Scale index 7.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color(0xFF1D2022))
                        .clickable {
                            // Index 7 is stored, then passed on to setSpeedometerScale.
                            speedometerScaleType.value = 7
                            viewModel.setSpeedometerScale(speedometerScaleType.value)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    // The label uses index 7, matching the click handler and the check.
                    Text(
                        text = getSpeedUnitText(unitOfMeasure, 7, context),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    if (speedometerScaleType.value == 7) {
                        Icon(
                            painter = painterResource(R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant,
                    startIndent = 40.dp
                )
                // Scale index 8.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color(0xFF1D2022))
                        .clickable {
                            // Index 8 is stored, then passed on to setSpeedometerScale.
                            speedometerScaleType.value = 8
                            viewModel.setSpeedometerScale(speedometerScaleType.value)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    // The label uses index 8, matching the click handler and the check.
                    Text(
                        text = getSpeedUnitText(unitOfMeasure, 8, context),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    if (speedometerScaleType.value == 8) {
                        Icon(
                            painter = painterResource(R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant,
                    startIndent = 40.dp
                )
                // Last scale row, index 9. No divider follows it, and the list ends with no bottom
                // padding, so this row is the last thing in the scrolling column.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color(0xFF1D2022))
                        .clickable {
                            // Index 9 is the highest value any row writes. A stored value above it
                            // matches no row, so no check mark shows.
                            speedometerScaleType.value = 9
                            // Index 9 is passed on to setSpeedometerScale, the same as every other
                            // scale row.
                            viewModel.setSpeedometerScale(speedometerScaleType.value)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    // The label uses index 9, matching the click handler and the check below.
                    Text(
                        text = getSpeedUnitText(unitOfMeasure, 9, context),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp,
                    )
                    // The check mark shows only when index 9 is the stored scale.
                    if (speedometerScaleType.value == 9) {
                        Icon(
                            painter = painterResource(R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
            }
        }
    }
}
