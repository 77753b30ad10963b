@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.speedometer.speedometer_screen

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.mivinia.speedtracker.generalsettings.presentation.viewmodel.GeneralSettingsViewModel
import com.mivinia.speedtracker.speedometer.settings.presentation.SpeedometerSettingsViewModel
import com.mivinia.speedtracker.speedometer.speedometer_screen.analog_speedometer.AnalogSpeedometerPortrait
import com.mivinia.speedtracker.speedometer.speedometer_screen.digital_speedometer.DigitalSpeedometerPortrait
import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.AnalogSpeedometerScale
import com.mivinia.speedtracker.speedometer.speedometer_screen.viewmodel.SpeedometerState
import com.mivinia.speedtracker.speedometer.speedometer_screen.viewmodel.SpeedometerViewModel
import com.mivinia.speedtracker.trip.timer.TripTimerComponent
import com.mivinia.speedtracker.trip.viewmodel.TripState
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import com.mivinia.speedtracker.utils.getConvertedSpeedValueForSpeedometer
import kotlinx.coroutines.channels.Channel

/**
 * Composable class responsible for rendering the speedometer constraint layout.
 * It constrains speedometer display components, ensuring that they are correctly positioned
 * within the screen layout, while also managing user interactions and state synchronization.
 *
 * @param contentTracker A state variable used to trigger updates when animating the layout.
 * @param compositionSource A reference to the composition source, used to track which part
 *        of the UI structure is responsible for triggering recompositions.
 * @param scope The constraint layout scope, allowing the definition and application
 *        of constraints to UI elements.
 * @param channel A channel used to synchronize and update constraint sets during animations.
 * @param start The starting constraint set for animation transitions.
 * @param end The ending constraint set for animation transitions.
 * @param isFullScreenChange Callback triggered when toggling fullscreen mode.
 * @param tripViewModel ViewModel that manages the current trip state and related logic.
 * @param speedometerViewModel ViewModel responsible for managing the state of the speedometer.
 * @param stateDelegate A delegate to observe real-time changes in speedometer-related data (speed, trip state, etc.).
 * @param navController The navigation controller used to handle in-app navigation.
 * @param settingsViewModel ViewModel that holds speedometer settings like digital mode,
 *        average speed display, etc.
 * @param scale The scaling information used for rendering the speedometer, affecting the size and
 *        layout of speedometer components.
 * @param currentSpeed The current speed, displayed on the speedometer.
 * @param decimalSeparator The separator to display decimal points in the speed value.
 * @param isOdometerOn A flag indicating whether the odometer is currently enabled.
 * @param odometerDistanceData The total accumulated distance, shown if the odometer is enabled.
 * @param generalSettingsViewModel ViewModel providing general app settings such as unit of measure.
 * @param isFullScreen A boolean flag indicating whether the speedometer is in fullscreen mode.
 * @param configuration The current configuration of the UI, allowing dynamic changes to the layout
 *        based on screen size and orientation.
 * @param isDigitalSpeedOn A flag indicating whether the digital speed display should be displayed.
 */
internal class SpeedometerConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isFullScreenChange: () -> Unit,
    private val tripViewModel: TripViewModel,
    private val speedometerViewModel: SpeedometerViewModel,
    private val stateDelegate: State<SpeedometerState>,
    private val navController: NavController,
    private val settingsViewModel: SpeedometerSettingsViewModel,
    private val scale: AnalogSpeedometerScale,
    private val currentSpeed: String,
    private val decimalSeparator: Char,
    private val isOdometerOn: Boolean,
    private val odometerDistanceData: Double,
    private val generalSettingsViewModel: GeneralSettingsViewModel,
    private val isFullScreen: Boolean,
    private val configuration: Configuration,
    private val isDigitalSpeedOn: Boolean,
) : @Composable () -> Unit {
    /**
     * Renders the speedometer UI with a `ConstraintLayout`.
     * The method sets up the constraint layout, dynamically positioning UI components
     * like the timer and speedometer, while managing content interactions and animations.
     */
    @Composable
    override fun invoke() {
        // Track speedometer content to trigger layout updates
        contentTracker.value = Unit

        // Ensure the composition source is set properly
        if (compositionSource.value == CompositionSource.Unknown) {
            // The source is only set while it is still Unknown, so a source recorded earlier is
            // kept.
            compositionSource.value = CompositionSource.Content
        }

        // Reset constraints to prepare for new layout rules
        scope.reset()
        // This runs after scope.reset(), so each composition creates its references from scratch.
        // The first two references go to the speedometer and the timer, in that order.
        val (speedometer, timerComponent) = scope.createRefs()

        // Constrain the speedometer above the timer component
        val timerConstraintApplied = remember(timerComponent) {
            // Keyed on the reference, so a new constraint object is made only when a different
            // timer reference comes back.
            TimerConstraint(timerComponent = timerComponent)
        }
        Box(
            modifier = with(scope) {
                // constrainAs is only available inside the ConstraintLayout scope, hence
                // with(scope).
                Modifier.constrainAs(speedometer, timerConstraintApplied)
            }
                .clickable(
                    onClick = remember(isFullScreenChange) {
                        // Remembered per callback, so clickable gets the same handler until
                        // isFullScreenChange changes.
                        fullScreenClick(isFullScreenChange = isFullScreenChange)
                    }
                )
                .background(color = Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {
            // Render speedometer based on the selected mode
            if (settingsViewModel.isSpeedometerDigital()) {
                // The digital view takes the already formatted currentSpeed string, while the
                // analog view converts the raw state values itself.
                DigitalSpeedometerPortrait(
                    scale = scale,
                    currentSpeed = currentSpeed,
                    isDecimalSeparatorOn = settingsViewModel.isDecimalPointOn(),
                    decimalSeparator = decimalSeparator,
                    isShowOdometer = isOdometerOn,
                    odometerData = odometerDistanceData
                )
            } else {
                // The current, average and maximum speeds are all converted with the same unit of
                // measure. speedometerSize comes from the screen height in dp, not from the
                // constrained box. showHiddenOnSecondZero is true only while the trip state is
                // INITIAL.
                AnalogSpeedometerPortrait(
                    scale = scale,
                    currentSpeed = getConvertedSpeedValueForSpeedometer(
                        stateDelegate.value.currentSpeed,
                        generalSettingsViewModel.unitOfMeasure
                    ),
                    averageSpeed = getConvertedSpeedValueForSpeedometer(
                        stateDelegate.value.averageSpeed,
                        generalSettingsViewModel.unitOfMeasure
                    ),
                    maxSpeed = getConvertedSpeedValueForSpeedometer(
                        stateDelegate.value.maxSpeed,
                        generalSettingsViewModel.unitOfMeasure
                    ),
                    isShowAverageSpeed = settingsViewModel.isAvgSpeedOn(),
                    isShowMaxSpeed = settingsViewModel.isMaxSpeedOn(),
                    showHiddenOnSecondZero = stateDelegate.value.tripState == TripState.INITIAL,
                    isFullScreen = isFullScreen,
                    speedometerSize = configuration.screenHeightDp.dp,
                    isShowOdometer = isOdometerOn,
                    isShowDigitalSpeedometer = isDigitalSpeedOn,
                    odometerData = odometerDistanceData
                )
            }
            // HUD icon button in the top start corner, handled by the speedometer view model
            IconButton(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(16.dp),
                onClick = remember(speedometerViewModel) {
                    // Its touch target sits inside 16 dp of padding from the top start corner. The
                    // handler is remembered per view model.
                    speedometerIconClick(speedometerViewModel = speedometerViewModel)
                },
                content = ComposableSingletonsSpeedometerScreenKt.hudIconPortrait
            )
        }

        // Apply constraints to the trip timer component
        TripTimerComponent(
            modifier = with(scope) {
                // remember has no keys here, so the value from the first composition is kept for
                // as long as this call stays in the composition.
                Modifier.constrainAs(
                    timerComponent,
                    remember { tripTimerConstraint }
                )
            },
            tripState = stateDelegate.value.tripState,
            tripData = stateDelegate.value.tripData,
            onStartClicked = remember(tripViewModel) {
                // The start, stop and reset handlers are each remembered per tripViewModel and
                // rebuilt only when it changes.
                startTripClick(tripViewModel = tripViewModel)
            },
            onStopClicked = remember(tripViewModel) {
                stopTripClick(tripViewModel = tripViewModel)
            },
            onResetClicked = remember(tripViewModel) {
                resetTripClick(tripViewModel = tripViewModel)
            },
            onResetSessionClicked = remember(speedometerViewModel, stateDelegate, navController) {
                // Keyed on all three values it captures, so a change in any of them rebuilds the
                // handler.
                resetSessionClick(
                    speedometerViewModel = speedometerViewModel,
                    navController = navController,
                    stateDelegate = stateDelegate
                )
            }
        )

        // Synchronize the ConstraintSet changes for smooth animation
        val constraintSetUpdater = remember(scope, channel) {
            // Keyed only on scope and channel. The start and end states captured when it was first
            // created are kept even if different ones are passed in later.
            ConstraintSetUpdater(scope, start, end, channel)
        }
        // SideEffect runs after each successful composition. The snapshot is therefore taken only
        // after every constrainAs call above has registered its constraints.
        SideEffect(constraintSetUpdater)
    }
}
