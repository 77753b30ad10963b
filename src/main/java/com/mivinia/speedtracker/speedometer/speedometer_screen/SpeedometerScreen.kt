/*
 * Draws the speedometer screen from the trip view model's state and the settings view models. The
 * speed in the trip state goes through the per-system conversion helpers twice: once into a text
 * reading, and once into a numeric dial value. The dial scale is chosen for the same unit system.
 * Landscape lays the dial out in a clickable row with an optional overlay column, while portrait
 * places it above the trip timer in a ConstraintLayout. Side effects from both view models, and
 * the timer's callback, lead to the HUD route or to navigateToTripPause, which also decides
 * whether the pause screen gets the review flow.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.generalsettings.presentation.viewmodel.GeneralSettingsViewModel
import com.mivinia.speedtracker.screens.navigation.app.Routes
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.speedometer.settings.presentation.SpeedometerSettingsViewModel
import com.mivinia.speedtracker.speedometer.speedometer_screen.analog_speedometer.AnalogSpeedometerLandscape
import com.mivinia.speedtracker.speedometer.speedometer_screen.analog_speedometer.AnalogSpeedometerPortrait
import com.mivinia.speedtracker.speedometer.speedometer_screen.components.DigitalSpeedometerComponent
import com.mivinia.speedtracker.speedometer.speedometer_screen.components.OdometerComponent
import com.mivinia.speedtracker.speedometer.speedometer_screen.digital_speedometer.DigitalSpeedometerLandscape
import com.mivinia.speedtracker.speedometer.speedometer_screen.digital_speedometer.DigitalSpeedometerPortrait
import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.getMetricScaleByMaxPossibleSpeed
import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.getNauticalScaleByMaxPossibleSpeed
import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.getUsScaleByMaxPossibleSpeed
import com.mivinia.speedtracker.speedometer.speedometer_screen.viewmodel.SpeedometerSideEffects
import com.mivinia.speedtracker.speedometer.speedometer_screen.viewmodel.SpeedometerViewModel
import com.mivinia.speedtracker.trip.timer.TripTimerComponent
import com.mivinia.speedtracker.trip.viewmodel.TripSideEffects
import com.mivinia.speedtracker.trip.viewmodel.TripState
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import com.mivinia.speedtracker.trip.viewmodel.TripViewState
import com.mivinia.speedtracker.utils.convertMeterPerSecToKmPerHourFloat
import com.mivinia.speedtracker.utils.convertMeterPerSecToMilePerHour
import com.mivinia.speedtracker.utils.convertMeterPerSecToMilePerHourFloat
import com.mivinia.speedtracker.utils.convertMeterPerSecondToKnots
import com.mivinia.speedtracker.utils.convertMeterPerSecondToKnotsFloat
import com.mivinia.speedtracker.utils.floatSpeedToString
import com.mivinia.speedtracker.utils.getConvertedSpeedValueForSpeedometer
import com.mivinia.speedtracker.utils.KeepScreenOn
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import timber.log.Timber

/**
 * Recomposes on each trip state emission, recomputing every derived value below. The parent owns
 * the full-screen flag: a tap on the dial area only calls isFullScreenChange and never changes
 * isFullScreen here.
 */
@Composable
fun SpeedometerScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    tripViewModel: TripViewModel,
    speedometerViewModel: SpeedometerViewModel,
    settingsViewModel: SpeedometerSettingsViewModel,
    isFullScreenChange: () -> Unit,
    isFullScreen: Boolean,
    generalSettingsViewModel: GeneralSettingsViewModel,
    mainViewModel: MainViewModel
) {
    val state by tripViewModel.collectAsState()
    val configuration = LocalConfiguration.current
    val context = LocalContext.current
    // The separator comes from the default locale at each composition and is passed to the digital
    // dials alongside the decimal point setting.
    val decimalSeparator = DecimalFormatSymbols(Locale.getDefault()).decimalSeparator
    // These settings are read once per composition, and both orientation branches reuse the
    // values.
    val isOdometerOn = settingsViewModel.isOdometerOn()
    val isDigitalSpeedOn = settingsViewModel.isDigitalSpeedOn()
    val isDigitalSpeedometer = settingsViewModel.isSpeedometerDigital()
    val currentSystem = generalSettingsViewModel.unitOfMeasure
    val odometerDistanceData = state.odometerDistanceData
    // The scale and both speed strings switch on the same system without an else branch, so a new
    // SystemOfMeasures value will not compile until each of these when expressions handles it.
    val currentSpeedometerScale = when(currentSystem){
        SystemOfMeasures.ENGLISH -> getUsScaleByMaxPossibleSpeed(settingsViewModel.getSpeedometerScale())
        SystemOfMeasures.METRIC_UNIT -> getMetricScaleByMaxPossibleSpeed(settingsViewModel.getSpeedometerScale())
        SystemOfMeasures.KNOT -> getNauticalScaleByMaxPossibleSpeed(settingsViewModel.getSpeedometerScale())
    }

    // With the decimal point off, the converted speed is rounded to the nearest integer by
    // roundToInt, so 36.4 becomes "36" and 36.6 becomes "37". A tie such as 36.5 rounds up to
    // "37".
    val transformedSpeed = if(!settingsViewModel.isDecimalPointOn()){
        when(currentSystem){
            SystemOfMeasures.ENGLISH -> {
                convertMeterPerSecToMilePerHour(
                    state.currentSpeed
                ).roundToInt().toString()
            }
            SystemOfMeasures.METRIC_UNIT -> {
                convertMeterPerSecToKmPerHourFloat(
                    state.currentSpeed
                ).roundToInt().toString()
            }
            SystemOfMeasures.KNOT -> {
                convertMeterPerSecondToKnots(
                    state.currentSpeed
                ).roundToInt().toString()
            }
        }
    }else{
        // With the decimal point on, the unrounded converted value is formatted by
        // floatSpeedToString, which is also given the context.
        when(currentSystem){
            SystemOfMeasures.ENGLISH -> {
                floatSpeedToString(convertMeterPerSecToMilePerHourFloat(state.currentSpeed), context)
            }
            SystemOfMeasures.METRIC_UNIT -> {
                floatSpeedToString(convertMeterPerSecToKmPerHourFloat(state.currentSpeed), context)
            }
            SystemOfMeasures.KNOT -> {
                floatSpeedToString(convertMeterPerSecondToKnotsFloat(state.currentSpeed), context)
            }
        }
    }

    KeepScreenOn()

    // Only NavigateToTripPauseScreen is acted on; every other trip side effect falls into the
    // empty else branch.
    tripViewModel.collectSideEffect {
       when(it){
           is TripSideEffects.NavigateToTripPauseScreen ->{
               // The treeCount check skips building the log string when no Timber tree is planted.
               // The hashCode prefix tells separate effect instances apart in the log.
               if (Timber.treeCount > 0) {
                   Timber.i(t = null, message = "${it.hashCode()}NavigateToTripPauseScreen")
               }
               // The effect is logged even when isPauseBtnClicked is false, but it navigates only
               // when the flag is true.
               if(it.isPauseBtnClicked){
                   navigateToTripPause(speedometerViewModel, state, navController)
               }
           }
           else -> {}
       }
    }

    speedometerViewModel.collectSideEffect {
        when(it){
            is SpeedometerSideEffects.NavigateToHudScreen ->{
                if (Timber.treeCount > 0) {
                    Timber.i(t = null, message = "${it.hashCode()}NavigateToHudScreen")
                }
                // The navigation happens inside the collector, so the HUD route opens only after
                // navigateToHudScreen has emitted this effect.
                navController.navigate(Routes.Hud)
            }
        }
    }

    // accelerationValue holds state.currentSpeed converted for the dial in the selected system. It
    // feeds the landscape analog dial and the overlay digital reading, while portrait repeats the
    // same conversion inline.
    val accelerationValue = getConvertedSpeedValueForSpeedometer(state.currentSpeed,generalSettingsViewModel.unitOfMeasure)

    // The orientation comes from LocalConfiguration, so rotating the device recomposes the screen
    // into the other branch.
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        Box(
            modifier = modifier
        ) {
            // The whole row toggles full screen. The IconButton and the timer handle their own
            // clicks, so tapping them does not also fire this clickable.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        isFullScreenChange()
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                IconButton(
                    onClick = {
                        speedometerViewModel.navigateToHudScreen()
                    },
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp)
                        .wrapContentSize(),
                    content = ComposableSingletonsSpeedometerScreenKt.hudIconLandscape
                )
                    // The weights split the row's width after the icon button. In full screen with
                    // a digital dial, the spacer gets 0.1, the dial 0.5 and the column 0.5, so the
                    // spacer takes 0.1/1.1, about 9 percent.
                    Spacer(modifier = Modifier.weight(0.1f))
                    if(isDigitalSpeedometer){
                        DigitalSpeedometerLandscape(
                            currentSpeedometerScale, transformedSpeed, isFullScreen,
                            settingsViewModel.isDecimalPointOn(), decimalSeparator,
                            Modifier.weight(0.5f)
                        )
                    }else{
                        // The analog dial is weighted only in full screen; otherwise it takes its
                        // own measured width. Its last positional flag is true only while the trip
                        // is still INITIAL.
                        AnalogSpeedometerLandscape(
                            currentSpeedometerScale,
                            accelerationValue,
                            getConvertedSpeedValueForSpeedometer(state.averageSpeed, generalSettingsViewModel.unitOfMeasure),
                            getConvertedSpeedValueForSpeedometer(state.maxSpeed, generalSettingsViewModel.unitOfMeasure),
                            settingsViewModel.isAvgSpeedOn(),
                            settingsViewModel.isMaxSpeedOn(),
                            state.tripState == TripState.INITIAL,
                            modifier = if(isFullScreen)Modifier.weight(0.5f) else Modifier
                        )
                    }
                // The column's weight grows from 0.4 to 0.5 in full screen. Its weighted spacer
                // takes the free height and pushes the timer to the column's bottom.
                Column(
                    modifier = Modifier.weight( if(isFullScreen) 0.5f else 0.4f),
                    horizontalAlignment = Alignment.End,
                    verticalArrangement = Arrangement.Top
                ) {
                    Spacer(modifier = Modifier.weight(1f))
                    // The three lambdas forward the timer's pause, resume and start actions to the
                    // trip view model. The trailing lambda opens the pause screen only when it
                    // receives true.
                    TripTimerComponent(
                        modifier = Modifier.wrapContentWidth(),
                        state.tripState,
                        state.tripData,
                        { tripViewModel.pause() },
                        { tripViewModel.resume() },
                        { tripViewModel.start() })
                    { if (it) navigateToTripPause(speedometerViewModel, state, navController) }
                }
            }
            // Inside the Box this row is drawn over the first row, and its weighted spacer pushes
            // the column to the right edge.
            if(isFullScreen){
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    Spacer(modifier = Modifier.weight(1f))
                    Column(
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The small digital reading appears only when enabled and the main dial is
                        // analog, so the number is not shown twice.
                        if (isDigitalSpeedOn && !isDigitalSpeedometer) {
                            DigitalSpeedometerComponent(
                                accelerationValue,
                                modifier = Modifier
                                    .width(224.dp)
                                    .padding(top = 20.dp, end = 20.dp)
                            )
                        }
                        // The top padding depends on isDigitalSpeedOn alone. It is 14.dp whenever
                        // that setting is on, even if the digital reading was not drawn, and 20.dp
                        // otherwise.
                        if (isOdometerOn) {
                            OdometerComponent(
                                odometerDistanceData,
                                modifier = Modifier
                                    .width(224.dp)
                                    .padding(
                                        top = if(isDigitalSpeedOn) 14.dp else 20.dp,
                                        end = 20.dp)
                            )
                        }
                    }
                }
            }
        }
    } else {
        // Portrait stacks two constrained children: the speedometer box, placed by
        // TimerConstraint(tripReference) applied with the constrain scope, and the timer.
        ConstraintLayout(
            modifier = modifier
                .fillMaxSize()
        ) {
            val (speedoReference, tripReference) = createRefs()
            Box(modifier = Modifier
                .constrainAs(speedoReference) {
                    TimerConstraint(tripReference)(this)
                }
                .clickable { isFullScreenChange() }
                .background(Color.Transparent)) {
                // Here the digital dial itself receives the odometer flag and data, unlike
                // landscape, where the odometer sits in the separate overlay.
                if(settingsViewModel.isSpeedometerDigital()){
                    DigitalSpeedometerPortrait(
                        currentSpeedometerScale, transformedSpeed,
                        settingsViewModel.isDecimalPointOn(), decimalSeparator,
                        isOdometerOn, odometerDistanceData
                    )
                }else{
                // The portrait analog dial receives the screen height in dp plus the odometer and
                // digital speed settings and data, so it lays out those extras itself.
                AnalogSpeedometerPortrait(
                    currentSpeedometerScale,
                    getConvertedSpeedValueForSpeedometer(state.currentSpeed,
                        generalSettingsViewModel.unitOfMeasure),
                    getConvertedSpeedValueForSpeedometer(state.averageSpeed,
                        generalSettingsViewModel.unitOfMeasure),
                    getConvertedSpeedValueForSpeedometer(state.maxSpeed,
                        generalSettingsViewModel.unitOfMeasure),
                    settingsViewModel.isAvgSpeedOn(),
                    settingsViewModel.isMaxSpeedOn(),
                    state.tripState == TripState.INITIAL,
                    isFullScreen,
                    configuration.screenHeightDp.dp,
                    isOdometerOn,
                    isDigitalSpeedOn,
                    odometerDistanceData
                )
                }
                // Declared after the dial so it draws on top at the box's top start; taps here go
                // to the HUD and not to the box's full-screen toggle.
                IconButton(
                    onClick = { speedometerViewModel.navigateToHudScreen() },
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(16.dp),
                    content = ComposableSingletonsSpeedometerScreenKt.hudIconPortrait
                )
            }
            // The timer is pinned to the parent's bottom and centred between its start and end.
            // Its callbacks match the landscape timer.
            TripTimerComponent(
                modifier = Modifier.constrainAs(tripReference) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                state.tripState,
                state.tripData,
                { tripViewModel.pause() },
                { tripViewModel.resume() },
                { tripViewModel.start() })
            { if (it) navigateToTripPause(speedometerViewModel, state, navController) }
        }
    }
}

/**
 * Opens the pause screen with the trip data from the state passed in. The review flag is decided
 * by isReviewRequested: when that is false, the route gets true and setReviewRequested is called
 * after navigating; when it is true, the route gets false and nothing else is changed.
 */
internal fun navigateToTripPause(
    speedometerViewModel: SpeedometerViewModel,
    state: TripViewState,
    navController: NavController
) {
    // The flag is read before navigating, so the route and the later setReviewRequested call both
    // use the same value.
    val isShowReviewFlow = !speedometerViewModel.isReviewRequested
    navController.navigate(
        Routes.TripDataPause(
            state.tripData,
            isShowReviewFlow
        )
    ) {
        // The pause button and the pause side effect both come here: one pause screen, not two.
        launchSingleTop = true
    }
    if (isShowReviewFlow) {
        speedometerViewModel.setReviewRequested()
    }
}
