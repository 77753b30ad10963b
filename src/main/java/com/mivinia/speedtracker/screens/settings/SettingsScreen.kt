/*
 * Renders a settings page with four rows of option buttons, where one option per row is chosen
 * (speed unit, screen orientation, average-speed type and max-speed marks), plus two labelled icon
 * buttons pinned to the bottom. SettingsScreen collects the four view-state flows from
 * SettingsViewModel, loads titles, option labels and icons from resources, and hands each row its
 * labels, the view model and the current state. Each row highlights the button whose index equals
 * the position held in its state. A click goes through a small private mapper that calls the
 * matching save method on the view model. The screen keeps no selection of its own, so a highlight
 * moves only after the view model publishes a new state.
 */
package com.mivinia.speedtracker.screens.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.data.settings.SpeedUnit
import com.mivinia.speedtracker.screens.settings.viewstate.AverageSpeedViewState
import com.mivinia.speedtracker.screens.settings.viewstate.MaxSpeedViewState
import com.mivinia.speedtracker.screens.settings.viewstate.OrientationViewState
import com.mivinia.speedtracker.screens.settings.viewstate.SpeedUnitViewState
import com.mivinia.speedtracker.screens.viewmodels.SettingsViewModel
import com.mivinia.speedtracker.ui.theme.settingsTextStyle
import org.koin.compose.viewmodel.koinViewModel

/**
 * Each of these Int codes is both the value handed to a save method and the index of its label in
 * the matching string array, so PORTRAIT_MODE and LANDSCAPE_MODE must follow the order of
 * setting_orientation_values.
 */
const val PORTRAIT_MODE = 0
const val LANDSCAPE_MODE = 1
/**
 * MAX_SPEED_ON and MAX_SPEED_OFF index setting_show_max_and_avg_marks_values directly, so the "on"
 * label must come first in that array.
 */
const val MAX_SPEED_ON = 0
const val MAX_SPEED_OFF = 1
/**
 * OVERALL is 1 and MOVING is 0. The average-speed row labels its buttons with the literal indexes
 * 0 and 1, which match MOVING and OVERALL only while these values stay as they are.
 */
const val OVERALL = 1
const val MOVING = 0

/**
 * Entry composable: the view model defaults to the one Koin resolves through koinViewModel, and
 * callers supply the modifier that sizes the whole column.
 */
@Composable
fun SettingsScreen(
    modifier: Modifier,
    model: SettingsViewModel = koinViewModel()
) {
    // collectAsState subscribes to each state flow while this composable is in composition.
    // Reading .value further down makes the screen recompose every time the view model emits a new
    // state.
    val speedUnitsViewStateFlow = model.speedUnitViewState.collectAsState()
    val orientationViewStateFlow = model.orientationViewState.collectAsState()
    val averageSpeedStateSpeedTypeStateFlow = model.averageSpeedViewState.collectAsState()
    val showMaxSpeedStateFlow = model.maxSpeedViewState.collectAsState()
    val speedUnits: String =
        stringResource(id = R.string.setting_unit_title)
    val screenOritentation: String = stringResource(id = R.string.setting_orientation_title)
    val speedType: String =
        stringResource(id = R.string.setting_average_speed_title)
    val showMaxSpeed: String =
        stringResource(id = R.string.setting_show_max_and_avg_marks_title)
    // The rows index these lists directly. The unit array needs at least three entries and the
    // other three arrays need at least two, or composition throws IndexOutOfBoundsException.
    val stringArraySpeedUnits: List<String> = stringArrayResource(id = R.array.setting_unit_values).toList()
    val stringArrayScreenOritentation: List<String> = stringArrayResource(id = R.array.setting_orientation_values).toList()
    val stringArraySpeedType: List<String> = stringArrayResource(id = R.array.setting_average_speed_values).toList()
    val stringArrayShowMaxSpeeds: List<String> = stringArrayResource(id = R.array.setting_show_max_and_avg_marks_values).toList()
    val stringButtonStatistics: String =
        stringResource(id = R.string.settings_button_statistics)
    val stringButtonScale: String =
        stringResource(id = R.string.settings_button_scale)
    val drawableButtonStatistics = painterResource(id = R.drawable.ic_btn_statistics)
    val drawableButtonScale = painterResource(id = R.drawable.ic_btn_scale)

    // Rows are stacked top to bottom and start-aligned, separated by fixed 10.dp spacers.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        ItemSpeedUnitScreen(
            title = speedUnits,
            stringArraySpeedUnits,
            model,
            speedUnitsViewStateFlow.value
        )
        Spacer(modifier = Modifier.height(10.dp))
        ItemOrientationScreen(
            title = screenOritentation,
            stringArrayScreenOritentation,
            model,
            orientationViewStateFlow.value
        )
        Spacer(modifier = Modifier.height(10.dp))
        ItemAverageSpeedScreen(
            title = speedType,
            stringArraySpeedType,
            model,
            averageSpeedStateSpeedTypeStateFlow.value
        )
        Spacer(modifier = Modifier.height(10.dp))
        MaxSpeedScreen(
            title = showMaxSpeed,
            stringArrayShowMaxSpeeds,
            model,
            showMaxSpeedStateFlow.value
        )
        // The 80.dp spacer sets the minimum gap between the last option row and the bottom
        // buttons.
        Spacer(modifier = Modifier.height(80.dp))
        // fillMaxSize inside the Column takes whatever height is left after the rows and spacers.
        // BottomStart, together with the inner Row's Bottom alignment, pins both buttons to the
        // lower edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(10.dp),
            contentAlignment = Alignment.BottomStart
        ) {
            // SpaceBetween puts the statistics button at the start edge and the scale button at
            // the end edge, with the free width between them.
            Row(
                modifier = Modifier
                    .fillMaxSize(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                StatisticsButton(stringButtonStatistics, drawableButtonStatistics)
                ScaleButton(stringButtonScale, drawableButtonScale)
            }
        }
    }
}

/**
 * Shared row title, indented 10.dp and styled with settingsTextStyle.bodyLarge so all four rows
 * match.
 */
@Composable
private fun TitleTextSettingsScreen(title: String) {
    Text(
        text = title,
        modifier = Modifier
            .padding(start = 10.dp),
        textAlign = TextAlign.Start,
        style = settingsTextStyle.bodyLarge
    )
}

/**
 * Three-way speed unit selector. Button indexes 0, 1 and 2 are compared with buttonPositionIndex
 * and passed to speedUnitsButtonClicked, so the view state must use the same 0..2 order as that
 * mapper.
 */
@Composable
private fun ItemSpeedUnitScreen(
    title: String,
    buttonTextList: List<String>,
    model: SettingsViewModel,
    buttonViewState: SpeedUnitViewState
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TitleTextSettingsScreen(title)
        // The title is measured first, so this fillMaxWidth row takes only the width left beside
        // it, and Arrangement.End pushes the buttons to the right. Three 100.dp buttons plus 16.dp
        // of padding need 316.dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A button looks selected (white with red text) only when buttonPositionIndex equals
            // its own index, and otherwise shows dark gray with black text. For example, a state
            // index of 2 highlights only the third button.
            OutlinedButton(
                onClick = {
                    speedUnitsButtonClicked(model, 0)
                },
                modifier = Modifier
                    .width(100.dp)
                    .height(50.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (buttonViewState.buttonPositionIndex == 0) Color.White else Color.DarkGray,
                    contentColor = if (buttonViewState.buttonPositionIndex == 0) Color.Red else Color.Black
                ),
                border = BorderStroke(
                    width = 1.dp, color = Color.Red
                )
            ) {
                Text(text = buttonTextList[0])
            }
            OutlinedButton(
                onClick = {
                    speedUnitsButtonClicked(model, 1)
                },
                modifier = Modifier
                    .width(100.dp)
                    .height(50.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (buttonViewState.buttonPositionIndex == 1) Color.White else Color.DarkGray,
                    contentColor = if (buttonViewState.buttonPositionIndex == 1) Color.Red else Color.Black
                ),
                border = BorderStroke(
                    width = 1.dp, color = Color.Red
                )
            ) {
                Text(text = buttonTextList[1])
            }

            // padding(0.dp) adds no space, so this button keeps the same 100.dp by 50.dp size as
            // the other two.
            OutlinedButton(
                onClick = {
                    speedUnitsButtonClicked(model, 2)
                },
                modifier = Modifier
                    .width(100.dp)
                    .height(50.dp)
                    .padding(0.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (buttonViewState.buttonPositionIndex == 2) Color.White else Color.DarkGray,
                    contentColor = if (buttonViewState.buttonPositionIndex == 2) Color.Red else Color.Black
                ),
                border = BorderStroke(
                    width = 1.dp, color = Color.Red
                )
            ) {
                Text(text = buttonTextList[2])
            }
        }
    }
}

/**
 * Two-way orientation selector. The same constant drives the click, the highlight test and the
 * label index, so each button's label, saved value and highlight stay in step.
 */
@Composable
private fun ItemOrientationScreen(
    title: String,
    buttonTextList: List<String>,
    model: SettingsViewModel,
    buttonViewState: OrientationViewState
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TitleTextSettingsScreen(title)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Clicking only asks the view model to save PORTRAIT_MODE. The highlight changes when
            // orientationViewState emits a position equal to that constant.
            OutlinedButton(
                onClick = {
                    orientationButtonClicked(PORTRAIT_MODE, model)
                },
                modifier = Modifier
                    .width(120.dp)
                    .height(50.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (buttonViewState.buttonPosition == PORTRAIT_MODE) Color.White else Color.DarkGray,
                    contentColor = if (buttonViewState.buttonPosition == PORTRAIT_MODE) Color.Red else Color.Black
                ),
                border = BorderStroke(
                    width = 1.dp, color = Color.Red
                )
            ) {
                Text(text = buttonTextList[PORTRAIT_MODE])
            }
            OutlinedButton(
                onClick = {
                    orientationButtonClicked(LANDSCAPE_MODE, model)
                },
                modifier = Modifier
                    .width(120.dp)
                    .height(50.dp),

                colors = ButtonDefaults.buttonColors(
                    containerColor = if (buttonViewState.buttonPosition == LANDSCAPE_MODE) Color.White else Color.DarkGray,
                    contentColor = if (buttonViewState.buttonPosition == LANDSCAPE_MODE) Color.Red else Color.Black
                ),
                border = BorderStroke(
                    width = 1.dp, color = Color.Red
                )
            ) {
                Text(text = buttonTextList[LANDSCAPE_MODE])
            }
        }
    }
}

/**
 * Two-way average-speed selector. MOVING is on the left and OVERALL on the right, each highlighted
 * when buttonPosition holds its code.
 */
@Composable
private fun ItemAverageSpeedScreen(
    title: String,
    buttonTextList: List<String>,
    model: SettingsViewModel,
    buttonViewState: AverageSpeedViewState
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TitleTextSettingsScreen(title)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically

        ) {
            // Labels here use the literal indexes 0 and 1, while the click and the highlight use
            // MOVING and OVERALL. All three agree because MOVING is 0 and OVERALL is 1.
            OutlinedButton(
                onClick = {
                    averageSpeedButtonClicked(
                        MOVING,
                        model
                    )
                },
                modifier = Modifier
                    .width(120.dp)
                    .height(50.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (buttonViewState.buttonPosition == MOVING) Color.White else Color.DarkGray,
                    contentColor = if (buttonViewState.buttonPosition == MOVING) Color.Red else Color.Black
                ),
                border = BorderStroke(
                    width = 1.dp, color = Color.Red
                )
            ) {
                Text(text = buttonTextList[0])
            }
            OutlinedButton(
                onClick = {
                    averageSpeedButtonClicked(
                        OVERALL,
                        model
                    )
                },
                modifier = Modifier
                    .width(120.dp)
                    .height(50.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (buttonViewState.buttonPosition == OVERALL) Color.White else Color.DarkGray,
                    contentColor = if (buttonViewState.buttonPosition == OVERALL) Color.Red else Color.Black
                ),
                border = BorderStroke(
                    width = 1.dp, color = Color.Red
                )
            ) {
                Text(text = buttonTextList[1])
            }
        }
    }
}

/**
 * Two-way selector for max-speed marks. It follows the same pattern as the orientation row: the
 * constant is the click value, the highlight test and the label index.
 */
@Composable
private fun MaxSpeedScreen(
    title: String,
    buttonTextList: List<String>,
    model: SettingsViewModel,
    buttonViewState: MaxSpeedViewState
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TitleTextSettingsScreen(title)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        )
        {
            // The "on" button sits left of the "off" button because its code is 0 and it is placed
            // first.
            OutlinedButton(
                onClick = {
                    maxSpeedButtonClicked(
                        MAX_SPEED_ON,
                        model
                    )
                },
                modifier = Modifier
                    .width(120.dp)
                    .height(50.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (buttonViewState.buttonPosition == MAX_SPEED_ON) Color.White else Color.DarkGray,
                    contentColor = if (buttonViewState.buttonPosition == MAX_SPEED_ON) Color.Red else Color.Black
                ),
                border = BorderStroke(
                    width = 1.dp, color = Color.Red
                )
            ) {
                Text(text = buttonTextList[MAX_SPEED_ON])
            }
            OutlinedButton(
                onClick = {
                    maxSpeedButtonClicked(
                        MAX_SPEED_OFF,
                        model
                    )
                },
                modifier = Modifier
                    .width(120.dp)
                    .height(50.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (buttonViewState.buttonPosition == MAX_SPEED_OFF) Color.White else Color.DarkGray,
                    contentColor = if (buttonViewState.buttonPosition == MAX_SPEED_OFF) Color.Red else Color.Black
                ),
                border = BorderStroke(
                    width = 1.dp, color = Color.Red
                )
            ) {
                Text(text = buttonTextList[MAX_SPEED_OFF])
            }
        }
    }
}

/**
 * Fixed dark gray button with white content and a red border. It is not bound to any view state,
 * so its look never changes.
 */
@Composable
private fun StatisticsButton(buttonStatistics: String, iconStatisticButton: Painter) {
    OutlinedButton(
        onClick = {},
        modifier = Modifier
            .width(140.dp)
            .height(50.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.DarkGray,
            contentColor = Color.White
        ),
        border = BorderStroke(
            width = 1.dp, color = Color.Red
        )
    ) {
        // The inner row centres the icon and label together inside the 140.dp by 50.dp button.
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // A null contentDescription marks the icon as decorative for accessibility services,
            // so the Text is the button's only spoken label.
            Image(
                painter = iconStatisticButton,
                contentDescription = null
            )
            Text(text = buttonStatistics, modifier = Modifier.padding(start = 6.dp))
        }
    }
}

/**
 * Same layout and colours as StatisticsButton, with the scale icon and label.
 */
@Composable
private fun ScaleButton(scaleButtonText: String, iconScaleButton: Painter) {
    OutlinedButton(
        onClick = {},
        modifier = Modifier
            .width(140.dp)
            .height(50.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.DarkGray,
            contentColor = Color.White
        ),
        border = BorderStroke(
            width = 1.dp, color = Color.Red
        )
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Image(
                painter = iconScaleButton,
                contentDescription = null
            )
            Text(text = scaleButtonText, modifier = Modifier.padding(start = 6.dp))
        }
    }
}

/**
 * Maps a button index to a SpeedUnit: 0 is MPH, 1 is KPN and 2 is KMPH. This order must match the
 * labels in setting_unit_values. Any other index matches no branch and saves nothing.
 */
private fun speedUnitsButtonClicked(viewModel: SettingsViewModel, buttonIndex: Int) {
    when (buttonIndex) {
        0 -> {
            viewModel.saveSpeedUnits(SpeedUnit.MPH)
        }

        1 ->
            viewModel.saveSpeedUnits(SpeedUnit.KPN)

        2 ->
            viewModel.saveSpeedUnits(SpeedUnit.KMPH)
    }
}

private fun averageSpeedButtonClicked(
    buttonPosition: Int,
    viewModel: SettingsViewModel,
) {
    // The saved value is the same Int that picked the branch, so MOVING saves 0 and OVERALL saves
    // 1. Any other position falls through and nothing is saved.
    when (buttonPosition) {
        MOVING ->
            viewModel.saveAverageSpeed(MOVING)

        OVERALL ->
            viewModel.saveAverageSpeed(OVERALL)
    }

}

/**
 * Passes MAX_SPEED_ON (0) or MAX_SPEED_OFF (1) straight to saveMaxSpeed. Any other value is
 * ignored because the when has no else branch.
 */
private fun maxSpeedButtonClicked(buttonPosition: Int, viewModel: SettingsViewModel) {
    when (buttonPosition) {
        MAX_SPEED_ON ->
            viewModel.saveMaxSpeed(MAX_SPEED_ON)

        MAX_SPEED_OFF ->
            viewModel.saveMaxSpeed(MAX_SPEED_OFF)
    }
}

/**
 * Matches on the literals 0 and 1 rather than the constants. This works only while PORTRAIT_MODE
 * is 0 and LANDSCAPE_MODE is 1. Any other index saves nothing.
 */
private fun orientationButtonClicked(listIndex: Int, viewModel: SettingsViewModel) {
    when (listIndex) {
        0 -> {
            viewModel.saveOrientation(PORTRAIT_MODE)
        }

        1 -> {
            viewModel.saveOrientation(LANDSCAPE_MODE)
        }
    }
}
