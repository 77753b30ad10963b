/*
 * Renders the portrait speedometer settings screen as one scrolling column of pickers and
 * switches. Each setting is copied once from SpeedometerSettingsViewModel into remembered Compose
 * state; the setting controls update that state first, so the screen redraws, then pass the same
 * value to a view model setter. The analog/digital flag decides which sections appear: a decimal
 * point switch for digital, or max and average speed switches, a digital speed switch and a
 * nine-row scale list for analog. The odometer card always shows, with trip rows only while it is
 * on. GeneralSettingsViewModel supplies just the unit of measure for the scale labels.
 */
package com.mivinia.speedtracker.speedometer.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.generalsettings.presentation.viewmodel.GeneralSettingsViewModel
import com.mivinia.speedtracker.speedometer.settings.presentation.SpeedometerSettingsViewModel
import com.mivinia.speedtracker.speedometer.settings.presentation.utils.getSpeedUnitText
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * Returns nothing and keeps no state outside composition, so a change leaves this screen only
 * through the view model setters called from the click and switch handlers below; navController is
 * used only to pop back.
 */
@Composable
fun SpeedometerSettingsPortrait(
    navController: NavController,
    viewModel: SpeedometerSettingsViewModel,
    generalSettingsViewModel: GeneralSettingsViewModel
) {
    // Each remember block calls its view model getter once, on first composition, and keeps that
    // value across recompositions, so later changes made to the view model elsewhere are not
    // picked up here and these local states drive what is drawn. They are declared above every if
    // branch, so hiding a section, for example by switching to digital, keeps its values and
    // switching back shows the same positions.
    val isDigital = remember { mutableStateOf(viewModel.isSpeedometerDigital()) }
    // Scroll position for the outer column, remembered so it survives recomposition; it is needed
    // because the analog layout with the nine scale rows can be taller than the screen.
    val verticalScroll = rememberScrollState()
    val isDecimalPointOn = remember { mutableStateOf(viewModel.isDecimalPointOn()) }
    val isOdometerOn = remember { mutableStateOf(viewModel.isOdometerOn()) }
    val isCurrentTripOn = remember { mutableStateOf(viewModel.isCurrentTripOn()) }
    val isMaxSpeedOn = remember { mutableStateOf(viewModel.isMaxSpeedOn()) }
    val isAvgSpeedOn = remember { mutableStateOf(viewModel.isAvgSpeedOn()) }
    val isDigitalSpeedOn = remember { mutableStateOf(viewModel.isDigitalSpeedOn()) }
    // Holds the selected scale option as an integer; the list at the bottom offers 1 through 9,
    // and if the stored value is outside that range no row shows a check mark until the user taps
    // one.
    val speedometerScale = remember { mutableStateOf(viewModel.getSpeedometerScale()) }
    // Not remembered, so it is read again on every recomposition of this function; it feeds
    // getSpeedUnitText for all nine scale labels.
    val unitOfMeasure = generalSettingsViewModel.getUnitOfMeasure()
    // Passed to getSpeedUnitText along with each scale label's number.
    val context = LocalContext.current

    // fillMaxHeight comes before verticalScroll, so the viewport is sized to the available height
    // while the children inside may be taller and scroll within it.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .verticalScroll(verticalScroll)
            .background(SpeedTrackerTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header: a back button followed by the screen title; the row has no fillMaxWidth, so it
        // is only as wide as these two children.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Nothing is saved on leaving, because each setting was already sent to the view model
            // when it changed. The icon's width and height are set before its padding, so the
            // padding eats into the fixed size: the drawn area is 20 − 7 − 5 = 8 dp wide and 19 −
            // 7 − 5 = 7 dp tall.
            IconButton(
                onClick = { navController.popBackStack() },
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_back),
                        contentDescription = "",
                        modifier = Modifier
                            .width(20.dp)
                            .height(19.dp)
                            .padding(start = 7.dp, top = 7.dp, end = 5.dp, bottom = 5.dp),
                        tint = SpeedTrackerTheme.colors.onSurface
                    )
                }
            )
            // The 10 dp top padding pushes the title down beside the IconButton, and the 16 dp
            // bottom padding separates the header from the type picker below.
            Text(
                text = stringResource(id = R.string.speedometer_view),
                modifier = Modifier
                    .padding(start = 9.dp, top = 10.dp, bottom = 16.dp),
                color = Color.White,
                fontSize = 22.sp
            )

        }
        // Type picker: two fixed 154 × 230 dp tiles centred as a pair across the full width. Both
        // tiles read and write the single isDigital flag, so exactly one of them shows the
        // selected artwork and check icon at any time.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Center
        ) {
            // Analog tile. The handler flips isDigital only when it is true, so it always leaves
            // the flag false, then sends that value to setSpeedometerTypeDigital; tapping while
            // analog is already chosen still calls the setter with false.
            Column(
                modifier = Modifier
                    .width(154.dp)
                    .height(230.dp)
                    .clickable(onClick = {
                        if (isDigital.value) {
                            // Because of the guard, this negation only ever turns true into false;
                            // it never turns false into true.
                            isDigital.value = !isDigital.value
                        }
                        viewModel.setSpeedometerTypeDigital(isDigital.value)
                    }),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // When isDigital is false this tile shows the selected artwork. Size is set before
                // padding and clip, so with the 5 dp top padding the image content is 114 × 109 dp
                // and the 16 dp rounded clip applies to that inner area.
                Image(
                    painter = painterResource(id = if (isDigital.value) R.drawable.analog_icon_unselected else R.drawable.analog_icon_selected),
                    contentDescription = "",
                    modifier = Modifier
                        .width(114.dp)
                        .height(114.dp)
                        .padding(top = 5.dp)
                        .clip(RoundedCornerShape(16.dp)),

                    )
                // The label is the same in both states; only the image and the icon below it
                // change with the selection.
                Text(
                    text = stringResource(id = R.string.analog),
                    modifier = Modifier.padding(top = 14.dp),
                    color = SpeedTrackerTheme.colors.onBackground,
                    fontSize = 16.sp
                )
                // The two tiles use opposite conditions: here the checked icon shows when
                // isDigital is false, while on the digital tile it shows when the flag is true.
                Icon(
                    painter = painterResource(id = if (isDigital.value) R.drawable.ic_unchecked_icon else R.drawable.ic_checked_icon),
                    contentDescription = "",
                    modifier = Modifier.padding(top = 14.dp),
                    tint = SpeedTrackerTheme.colors.primary
                )
            }
            // Digital tile, the mirror of the analog one. The 4 dp start padding comes before
            // clickable, so that strip between the tiles is not part of the touch target and the
            // tile's content width is 150 dp.
            Column(
                modifier = Modifier
                    .width(154.dp)
                    .height(230.dp)
                    .padding(start = 4.dp)
                    .clickable(onClick = {
                        if (!isDigital.value) {
                            // Guarded the same way: only a false value is flipped, so isDigital is
                            // always true by the time the setter runs, including on a repeat tap.
                            isDigital.value = !isDigital.value
                        }
                        viewModel.setSpeedometerTypeDigital(isDigital.value)
                    }),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Artwork chosen by the same flag with the resource order reversed: the selected
                // image appears when isDigital is true.
                Image(
                    painter = painterResource(id = if (isDigital.value) R.drawable.ic_digital_selected else R.drawable.ic_digital_unselected),
                    contentDescription = "",
                    modifier = Modifier
                        .width(114.dp)
                        .height(114.dp)
                        .padding(top = 5.dp)
                        .clip(RoundedCornerShape(16.dp)),
                )
                Text(
                    text = stringResource(id = R.string.digital),
                    modifier = Modifier.padding(top = 14.dp),
                    color = SpeedTrackerTheme.colors.onBackground,
                    fontSize = 16.sp
                )
                Icon(
                    painter = painterResource(id = if (isDigital.value) R.drawable.ic_checked_icon else R.drawable.ic_unchecked_icon),
                    contentDescription = "",
                    modifier = Modifier.padding(top = 14.dp),
                    tint = SpeedTrackerTheme.colors.primary
                )
            }
        }
        // View-type dependent sections: digital mode shows only the decimal point switch, analog
        // mode shows the max speed and average speed switches. Flipping isDigital removes one
        // branch from composition and adds the other, while their values stay in the state
        // declared at the top.
        if (isDigital.value) {
            // Single-row card with a 16 dp gap below it; padding precedes background, so the gap
            // stays outside the coloured area.
            Row(
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .fillMaxWidth()
                    .background(Color(0xFF1D2022)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = stringResource(id = R.string.decimal_point),
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .padding(start = 56.dp),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 16.sp
                )
                // onChecked receives the new switch value as it; the local state is set first so
                // the switch redraws in its new position, then the same value goes to
                // setDecimalPoint. SpaceBetween pushes the switch to the far end opposite the
                // label, and the 13 dp end padding keeps it off the edge.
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
            // Analog card holding two switch rows split by a divider; the outer column carries the
            // bottom gap and background, and each row repeats the background over the same area.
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
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = stringResource(id = R.string.max_speed),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // Same write-through order as the decimal point switch: local state first,
                    // then setMaxSpeedOnOff with the new value.
                    CustomSwitch(
                        isChecked = isMaxSpeedOn.value,
                        onChecked = {
                            isMaxSpeedOn.value = it
                            viewModel.setMaxSpeedOnOff(isMaxSpeedOn.value)
                        },
                        modifier = Modifier.padding(end = 13.dp)
                    )
                }
                // A 1 dp line across the full width but indented 40 dp from the start, so it
                // begins before the 56 dp indent of the labels.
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
                        .background(Color(0xFF1D2022)),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = stringResource(id = R.string.avg_speed),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // Average speed switch; writes through to setAvgSpeedOnOff in the same order
                    // as the max speed row above.
                    CustomSwitch(
                        isChecked = isAvgSpeedOn.value,
                        onChecked = {
                            isAvgSpeedOn.value = it
                            viewModel.setAvgSpeedOnOff(isAvgSpeedOn.value)
                        },
                        modifier = Modifier.padding(end = 13.dp)
                    )
                }
            }
        }
        // Odometer card, shown in both view types. It always contains the odometer switch row and
        // gains the two trip rows, each preceded by a divider, while isOdometerOn is true.
        Column(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .fillMaxWidth()
                .background(Color(0xFF1D2022)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // "Odometer" Row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF1D2022)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = stringResource(id = R.string.odometer),
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .padding(start = 56.dp),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 16.sp
                )
                // Turning the odometer off only hides the trip rows; isCurrentTripOn is left
                // untouched, so the same trip row is checked again when the switch is turned back
                // on.
                CustomSwitch(
                    isChecked = isOdometerOn.value,
                    onChecked = {
                        isOdometerOn.value = it
                        viewModel.setOdometerOnOff(isOdometerOn.value)
                    },
                    modifier = Modifier.padding(end = 13.dp)
                )
            }

            // Reads the local isOdometerOn state, so the trip rows appear or vanish in the same
            // recomposition that the switch change triggers.
            if (isOdometerOn.value) {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant,
                    startIndent = 40.dp
                )

                // The two trip rows act as a radio pair over the single isCurrentTripOn flag: true
                // checks this row, false checks the All my trips row below. clickable sits on the
                // full-width Row, so the label area is part of the touch target too.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            // Only a false value is flipped, so after this check the flag is
                            // always true; a tap while it is already true leaves it as it is.
                            if (!isCurrentTripOn.value) {
                                isCurrentTripOn.value = !isCurrentTripOn.value
                            }
                            // Runs on every tap of this row, including when current trip was
                            // already selected, so the view model receives true again in that
                            // case.
                            viewModel.showCurrentTrip(isCurrentTripOn.value)
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = stringResource(id = R.string.current_trip),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // This row has no switch: it shows a check icon only while selected and
                    // nothing at its end otherwise.
                    if (isCurrentTripOn.value) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 13.dp),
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
                // Second half of the radio pair; selecting it sets isCurrentTripOn to false.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            // Here both the flip and the view model call sit inside the guard, so
                            // tapping this row while it is already selected does nothing.
                            if (isCurrentTripOn.value) {
                                isCurrentTripOn.value = !isCurrentTripOn.value
                                viewModel.showCurrentTrip(isCurrentTripOn.value)
                            }
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = stringResource(id = R.string.all_my_trips),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // Checked exactly when the current trip row is not, so one of the two rows
                    // always carries the check while the odometer is on.
                    if (!isCurrentTripOn.value) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 13.dp),
                            tint = SpeedTrackerTheme.colors.primary
                        )
                    }
                }
            }
        }
        // Second analog-only block: the digital speed switch, a caption and the scale list. In
        // digital mode all of it leaves composition, but speedometerScale and isDigitalSpeedOn
        // keep their values for when analog is chosen again.
        if (!isDigital.value) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF1D2022)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = stringResource(id = R.string.digital_speed),
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .padding(start = 56.dp),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 16.sp
                )
                // Write-through to setDigitalSpeedOnOff, with the local state updated before the
                // call like the other switches.
                CustomSwitch(
                    isChecked = isDigitalSpeedOn.value,
                    onChecked = {
                        isDigitalSpeedOn.value = it
                        viewModel.setDigitalSpeedOnOff(isDigitalSpeedOn.value)
                    },
                    modifier = Modifier.padding(end = 13.dp)
                )
            }
            // Caption above the scale list; it sits outside any card, so it is drawn on the screen
            // background, in smaller text and the surfaceVariant colour also used for the
            // dividers.
            Text(
                text = stringResource(id = R.string.speedometer_scale),
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .padding(start = 56.dp),
                color = SpeedTrackerTheme.colors.surfaceVariant,
                fontSize = 14.sp
            )


            // Scale list: nine rows for options 1 to 9, split by indented dividers. Each row uses
            // its own number three times, for the getSpeedUnitText label, for setSpeedometerScale
            // on tap and for the equality check that shows the check icon, so adding or changing
            // an option means updating all three together.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF1D2022)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A tap sets the local value first so the check mark moves in the same
                // recomposition, then stores the same number through the view model; tapping an
                // already selected row sends the value again.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale.value = 1
                            viewModel.setSpeedometerScale(1)
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // The label depends on both unitOfMeasure and the option number; because
                    // unitOfMeasure is read on each recomposition, the labels use its current
                    // value whenever this screen recomposes.
                    Text(
                        text = getSpeedUnitText(unitOfMeasure, 1, context),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // A row is checked only when speedometerScale equals its number, so for a
                    // stored value from 1 to 9 exactly one row is checked, and for any other value
                    // none is.
                    if (speedometerScale.value == 1) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 13.dp),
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
                // Option 2; identical to option 1 apart from the number used in the click handler,
                // the label call and the check condition.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale.value = 2
                            viewModel.setSpeedometerScale(2)
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = getSpeedUnitText(unitOfMeasure, 2, context),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    if (speedometerScale.value == 2) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 13.dp),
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
                // Option 3, built on the same pattern; the divider above it keeps the 40 dp indent
                // of the others.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale.value = 3
                            viewModel.setSpeedometerScale(3)
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = getSpeedUnitText(unitOfMeasure, 3, context),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    if (speedometerScale.value == 3) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 13.dp),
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
                // Option 4; tapping it sets speedometerScale to 4, which clears the check from
                // whichever row held it before.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale.value = 4
                            viewModel.setSpeedometerScale(4)
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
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
                            painter = painterResource(id = R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 13.dp),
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
                // Option 5, same pattern as the rows above.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale.value = 5
                            viewModel.setSpeedometerScale(5)
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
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
                            painter = painterResource(id = R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 13.dp),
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
                // Option 6, same pattern; only the number 6 differs.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale.value = 6
                            viewModel.setSpeedometerScale(6)
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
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
                            painter = painterResource(id = R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 13.dp),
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
                // Option 7, same pattern; only the number 7 differs.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale.value = 7
                            viewModel.setSpeedometerScale(7)
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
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
                            painter = painterResource(id = R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 13.dp),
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
                // Option 8, same pattern; only the number 8 differs.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale.value = 8
                            viewModel.setSpeedometerScale(8)
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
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
                            painter = painterResource(id = R.drawable.ic_checked_icon),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 13.dp),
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
                // Last option, 9; no divider follows it, so the list ends at the card's bottom
                // edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale.value = 9
                            viewModel.setSpeedometerScale(9)
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = getSpeedUnitText(unitOfMeasure, 9, context),
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .padding(start = 56.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // Check for 9, the highest option offered; a stored value above 9 leaves the
                    // whole list without a check mark.
                    if (speedometerScale.value == 9) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_checked_icon),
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
