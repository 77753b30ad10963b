/*
 * Draws the landscape layout of the speedometer settings screen as one vertically scrolling column
 * and writes every change straight through to SpeedometerSettingsViewModel. Each setting is copied
 * into remembered Compose state when the screen first composes; a tap or switch updates that local
 * copy and then calls the matching view model setter, so the UI redraws from the local copy rather
 * than re-reading the view model. The boolean viewType decides which sections exist: digital
 * (true) shows only the decimal-point switch, while analog (false) shows the max and average speed
 * switches, the digital speed switch and a nine-entry scale list. The odometer block appears in
 * both modes, and its two trip-choice rows only while the odometer switch is on. The back button
 * leaves by popping the navigation back stack.
 */
package com.mivinia.speedtracker.speedometer.settings.presentation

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
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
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
 * Both view models come from the caller; this composable does not create or scope them. All screen
 * state lives in remember slots inside this function, so the values shown on a later entry are
 * whatever the view model getters return at that time.
 */
@Composable
fun SpeedometerSettingsLandscape(
    navController: NavController,
    viewModel: SpeedometerSettingsViewModel,
    generalSettingsViewModel: GeneralSettingsViewModel
) {
    // viewType is true for digital and false for analog, matching isSpeedometerDigital and
    // setSpeedometerTypeDigital. Like every remembered value below, its getter runs only on first
    // composition: remember has no key, so later recompositions keep the local value even if the
    // view model changes underneath.
    var viewType by remember { mutableStateOf(viewModel.isSpeedometerDigital()) }
    val scrollState = rememberScrollState()
    var decimalPoint by remember { mutableStateOf(viewModel.isDecimalPointOn()) }
    var odometer by remember { mutableStateOf(viewModel.isOdometerOn()) }
    var currentTrip by remember { mutableStateOf(viewModel.isCurrentTripOn()) }
    var maxSpeed by remember { mutableStateOf(viewModel.isMaxSpeedOn()) }
    var avgSpeed by remember { mutableStateOf(viewModel.isAvgSpeedOn()) }
    var digitalSpeedOnOff by remember { mutableStateOf(viewModel.isDigitalSpeedOn()) }
    // Holds the selected scale number. The list near the end offers 1 through 9 and checks only
    // the row equal to this value, so a value outside that range leaves no row checked.
    var speedometerScale by remember { mutableStateOf(viewModel.getSpeedometerScale()) }
    // Not remembered, so it is read again on each recomposition; its only use is as the unit
    // passed to getSpeedUnitText for the scale row labels.
    val unitOfMeasure = generalSettingsViewModel.unitOfMeasure
    // Context that getSpeedUnitText needs alongside the unit and the number to build each scale
    // label.
    val mContext = LocalContext.current
    // Modifier order matters: the scroll container gets the full available height, the background
    // is applied before the safe-drawing inset padding so it also fills the inset area, and only
    // the content is pushed inward by the insets.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .verticalScroll(scrollState)
            .background(SpeedTrackerTheme.colors.background)
            .windowInsetsPadding(WindowInsets.safeDrawing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Popping the back stack is enough to leave, because each control below has already
            // passed its new value to the view model at the moment it changed.
            IconButton(
                onClick = { navController.popBackStack() }
            ) {
                // The back drawable is drawn turned 180 degrees by the rotate modifier.
                Icon(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = "",
                    modifier = Modifier.rotate(180f),
                    tint = SpeedTrackerTheme.colors.onBackground
                )
            }
            Text(
                text = stringResource(R.string.speedometer_view),
                modifier = Modifier.padding(start = 9.dp, top = 10.dp, bottom = 16.dp),
                color = Color.White,
                fontSize = 22.sp
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Each card is 154 by 230 dp, centered as a pair in the full-width row. The analog
            // card selects analog, the digital card selects digital, and both persist the new
            // value at once.
            Column(
                modifier = Modifier
                    .width(154.dp)
                    .height(230.dp)
                    .clickable {
                        // The local state is set first so that the view model receives the new
                        // type, not the old one.
                        viewType = false
                        viewModel.setSpeedometerTypeDigital(viewType)
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Selection is shown by swapping drawables: with viewType true (digital) this card
                // shows its unselected image and, below, the unchecked icon; with viewType false
                // it shows the selected ones.
                Image(
                    painter = painterResource(if (viewType) R.drawable.analog_icon_unselected else R.drawable.analog_icon_selected),
                    contentDescription = "",
                    modifier = Modifier
                        .width(114.dp)
                        .height(114.dp)
                        .padding(top = 5.dp)
                        .clip(RoundedCornerShape(16.dp))
                )
                Text(
                    text = stringResource(R.string.analog),
                    modifier = Modifier.padding(start = 0.dp, top = 14.dp),
                    color = SpeedTrackerTheme.colors.onBackground,
                    fontSize = 16.sp
                )
                Icon(
                    painter = painterResource(if (viewType) R.drawable.ic_unchecked_icon else R.drawable.ic_checked_icon),
                    contentDescription = "",
                    modifier = Modifier.padding(start = 0.dp, top = 14.dp),
                    tint = SpeedTrackerTheme.colors.primary
                )
            }
            // Start padding comes before clickable, so the 4 dp gap between the two cards is not
            // part of the tap target: of the 154 dp width, 150 dp remain for the clickable
            // content.
            Column(
                modifier = Modifier
                    .width(154.dp)
                    .height(230.dp)
                    .padding(start = 4.dp)
                    .clickable {
                        viewType = true
                        viewModel.setSpeedometerTypeDigital(viewType)
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Mirror of the analog card: here the selected image and the checked icon are used
                // when viewType is true, so exactly one card appears selected at a time.
                Image(
                    painter = painterResource(if (viewType) R.drawable.ic_digital_selected else R.drawable.ic_digital_unselected),
                    contentDescription = "",
                    modifier = Modifier
                        .width(114.dp)
                        .height(114.dp)
                        .padding(top = 5.dp)
                        .clip(RoundedCornerShape(16.dp))
                )
                Text(
                    text = stringResource(R.string.digital),
                    modifier = Modifier.padding(start = 0.dp, top = 14.dp),
                    color = SpeedTrackerTheme.colors.onBackground,
                    fontSize = 16.sp
                )
                Icon(
                    painter = painterResource(if (viewType) R.drawable.ic_checked_icon else R.drawable.ic_unchecked_icon),
                    contentDescription = "",
                    modifier = Modifier.padding(start = 0.dp, top = 14.dp),
                    tint = SpeedTrackerTheme.colors.primary
                )
            }
        }

        // Digital branch: only the decimal-point switch fills this slot. Because the switch states
        // are declared at the top of the function rather than inside the branches, changing type
        // removes the other branch from the layout but keeps its values, and they reappear when
        // the type is switched back.
        if (viewType) {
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
                    modifier = Modifier.padding(start = 56.dp, top = 20.dp, bottom = 20.dp),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 16.sp
                )
                // The switch is given decimalPoint as its checked value; the callback stores the
                // reported value locally first and then passes the same value to setDecimalPoint.
                CustomSwitch(
                    isChecked = decimalPoint,
                    onChecked = {
                        decimalPoint = it
                        viewModel.setDecimalPoint(it)
                    },
                    modifier = Modifier.padding(end = 13.dp)
                )
            }

        } else {
            // Analog branch: the max speed and average speed switches share one block, separated
            // by a single divider.
            Column(
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .fillMaxWidth()
                    .background(Color(0xFF1D2022))
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.max_speed),
                        modifier = Modifier.padding(start = 56.dp, top = 20.dp, bottom = 20.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // Same pattern as every switch here: local state first, then the view model
                    // setter with the same value.
                    CustomSwitch(
                        isChecked = maxSpeed,
                        onChecked = {
                            maxSpeed = it
                            viewModel.setMaxSpeedOnOff(it)
                        },
                        modifier = Modifier.padding(end = 13.dp)
                    )
                }
                // The divider is inset 40 dp from the start edge, while row labels begin at 56 dp,
                // so it stops short of the screen edge but starts before the text.
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 40.dp)
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.avg_speed),
                        modifier = Modifier.padding(start = 56.dp, top = 20.dp, bottom = 20.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // Updates avgSpeed locally and persists it through setAvgSpeedOnOff in the
                    // same callback.
                    CustomSwitch(
                        isChecked = avgSpeed,
                        onChecked = {
                            avgSpeed = it
                            viewModel.setAvgSpeedOnOff(it)
                        },
                        modifier = Modifier.padding(end = 13.dp)
                    )
                }
            }
        }

        // Odometer block, shown in both digital and analog modes.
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
                    modifier = Modifier.padding(start = 56.dp, top = 20.dp, bottom = 20.dp),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 16.sp
                )
                // Turning the odometer off only hides the trip rows below; currentTrip keeps its
                // value, so the same trip choice is checked again when the odometer is turned back
                // on.
                CustomSwitch(
                    isChecked = odometer,
                    onChecked = {
                        odometer = it
                        viewModel.setOdometerOnOff(it)
                    },
                    modifier = Modifier.padding(end = 13.dp)
                )
            }

            // The two trip rows act as a pair of radio options driven by the single boolean
            // currentTrip.
            if (odometer) {
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 40.dp)
                        .height(1.dp),
                    color = SpeedTrackerTheme.colors.surfaceVariant
                )
                // Tapping this row only switches the current trip on; the next row switches it off
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            // The view model call is outside the if, so it runs on every tap of
                            // this row; when currentTrip is already true it is called again with
                            // true.
                            if (!currentTrip)
                                currentTrip = !currentTrip
                            viewModel.showCurrentTrip(currentTrip)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.current_trip),
                        modifier = Modifier.padding(start = 56.dp, top = 20.dp, bottom = 20.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // Only one of the two trip rows carries a checkmark: this one when currentTrip
                    // is true, the all_my_trips row when it is false.
                    if (currentTrip) {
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
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            // Here the setter call is inside the if, so tapping this row while
                            // currentTrip is already false does nothing; otherwise currentTrip
                            // becomes false and that value is passed to showCurrentTrip.
                            if (currentTrip) {
                                currentTrip = !currentTrip
                                viewModel.showCurrentTrip(currentTrip)
                            }
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.all_my_trips),
                        modifier = Modifier.padding(start = 56.dp, top = 20.dp, bottom = 20.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // Checked whenever currentTrip is false, which covers the first composition
                    // too if isCurrentTripOn returned false.
                    if (!currentTrip) {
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

        // The rest of the screen is analog only: the digital speed switch, the scale section label
        // and the scale list.
        if (!viewType) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF1D2022)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.digital_speed),
                    modifier = Modifier.padding(start = 56.dp, top = 20.dp, bottom = 20.dp),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    fontSize = 16.sp
                )
                // Updates digitalSpeedOnOff locally and then calls setDigitalSpeedOnOff with the
                // same value.
                CustomSwitch(
                    isChecked = digitalSpeedOnOff,
                    onChecked = {
                        digitalSpeedOnOff = it
                        viewModel.setDigitalSpeedOnOff(it)
                    },
                    modifier = Modifier.padding(end = 13.dp)
                )
            }
            // Section label for the scale list, drawn in surfaceVariant at 14 sp, smaller than the
            // 16 sp row labels and outside the row background.
            Text(
                text = stringResource(R.string.speedometer_scale),
                modifier = Modifier.padding(start = 56.dp, top = 10.dp, bottom = 10.dp),
                color = SpeedTrackerTheme.colors.surfaceVariant,
                fontSize = 14.sp
            )
            // Nine rows, one per scale number from 1 to 9, each written out with identical layout.
            // Each click stores its number in speedometerScale and then passes the same literal to
            // setSpeedometerScale, and each row shows a checkmark when speedometerScale equals its
            // number.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF1D2022))
            ) {
                // For example, with speedometerScale at 4, tapping this row sets it to 1 and
                // persists 1; on the next recomposition the checkmark leaves row 4 and appears
                // here.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale = 1
                            viewModel.setSpeedometerScale(1)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label comes from getSpeedUnitText with the current unit and this row's
                    // number, so the text follows the unit of measure while the value stored is
                    // always the bare number.
                    Text(
                        text = getSpeedUnitText(speedUnit = unitOfMeasure, speedValue = 1, context = mContext),
                        modifier = Modifier.padding(start = 56.dp, top = 20.dp, bottom = 20.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // Equality against the literal decides the checkmark, so exactly one row is
                    // checked whenever the stored value is between 1 and 9.
                    if (speedometerScale == 1) {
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
                // Row for scale 2: the same number appears in the assignment, the setter call, the
                // label and the check, and all four have to stay in step.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale = 2
                            viewModel.setSpeedometerScale(2)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = getSpeedUnitText(speedUnit = unitOfMeasure, speedValue = 2, context = mContext),
                        modifier = Modifier.padding(start = 56.dp, top = 20.dp, bottom = 20.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    if (speedometerScale == 2) {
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
                // Row for scale 3, built the same way as the rows above it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale = 3
                            viewModel.setSpeedometerScale(3)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = getSpeedUnitText(speedUnit = unitOfMeasure, speedValue = 3, context = mContext),
                        modifier = Modifier.padding(start = 56.dp, top = 20.dp, bottom = 20.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    if (speedometerScale == 3) {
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
                // Row for scale 4. Adding another scale means copying a whole row plus its divider
                // and changing the number in all four places.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale = 4
                            viewModel.setSpeedometerScale(4)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = getSpeedUnitText(speedUnit = unitOfMeasure, speedValue = 4, context = mContext),
                        modifier = Modifier.padding(start = 56.dp, top = 20.dp, bottom = 20.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    if (speedometerScale == 4) {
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
                // Row for scale 5; the click sets local state before persisting, so the checkmark
                // moves even if the view model is not read again.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale = 5
                            viewModel.setSpeedometerScale(5)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = getSpeedUnitText(speedUnit = unitOfMeasure, speedValue = 5, context = mContext),
                        modifier = Modifier.padding(start = 56.dp, top = 20.dp, bottom = 20.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    if (speedometerScale == 5) {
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
                // Row for scale 6, same click-then-persist order as the others.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale = 6
                            viewModel.setSpeedometerScale(6)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = getSpeedUnitText(speedUnit = unitOfMeasure, speedValue = 6, context = mContext),
                        modifier = Modifier.padding(start = 56.dp, top = 20.dp, bottom = 20.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    if (speedometerScale == 6) {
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
                // Row for scale 7.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale = 7
                            viewModel.setSpeedometerScale(7)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = getSpeedUnitText(speedUnit = unitOfMeasure, speedValue = 7, context = mContext),
                        modifier = Modifier.padding(start = 56.dp, top = 20.dp, bottom = 20.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    if (speedometerScale == 7) {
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
                // Row for scale 8; the divider above it is the seventh of eight in this list.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale = 8
                            viewModel.setSpeedometerScale(8)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = getSpeedUnitText(speedUnit = unitOfMeasure, speedValue = 8, context = mContext),
                        modifier = Modifier.padding(start = 56.dp, top = 20.dp, bottom = 20.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    if (speedometerScale == 8) {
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
                // Row for scale 9, the last entry: no divider follows it, so the list ends with
                // nine rows and eight dividers.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1D2022))
                        .clickable {
                            speedometerScale = 9
                            viewModel.setSpeedometerScale(9)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = getSpeedUnitText(speedUnit = unitOfMeasure, speedValue = 9, context = mContext),
                        modifier = Modifier.padding(start = 56.dp, top = 20.dp, bottom = 20.dp),
                        color = SpeedTrackerTheme.colors.onSurfaceVariant,
                        fontSize = 16.sp
                    )
                    // If speedometerScale is 9 this is the only checked row in the list.
                    if (speedometerScale == 9) {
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
