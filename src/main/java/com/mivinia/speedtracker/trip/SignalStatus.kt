/*
 * Draws a small tappable pill whose inner dot is coloured by the current GPS signal state, next to
 * a signal icon, and opens a matching GPS dialog when tapped. SignalStatus keeps a local
 * showDialog flag; a tap sets it to true, and while it is true ShowDialogs picks the title, text
 * and isGPSOff for that state. ShowDialogs hands DialogGPS an onClick that writes its Boolean
 * straight back into the flag, so passing false removes the dialog from composition. The caller's
 * onReturn is passed through unchanged to DialogGPS.
 */
package com.mivinia.speedtracker.trip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.data.enums.GpsSignalState
import com.mivinia.speedtracker.screens.dialogs.DialogGPS
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
fun SignalStatus(
    signalState: GpsSignalState,
    onReturn: (Boolean) -> Unit = {}
) {
    // Held by remember, so each SignalStatus call site has its own visibility flag that survives
    // recomposition but starts again at false if the composable leaves composition.
    var showDialog by remember { mutableStateOf(false) }
    // Both vals are declared without values, so the compiler accepts them only because every
    // branch of the when below assigns both.
    val fillColor: Color
    val strokeColor: Color
    when (signalState) {
        is GpsSignalState.Lock -> {
            fillColor = Color(0xFF5D8AE3)
            strokeColor = Color(0xFF9EBFFF)
        }
        is GpsSignalState.OFF -> {
            // OFF draws a hollow dot: no fill, only a ring in the theme colour.
            fillColor = Color.Transparent
            strokeColor = SpeedTrackerTheme.colors.onSurfaceVariant
        }
        is GpsSignalState.LostSignal -> {
            fillColor =  Color(0xFFFE674F)
            strokeColor = Color(0xFFFFB3A8)
        }
    }
    // Padding comes before clickable, so the 16dp horizontal margin is outside the tap area, which
    // covers just the 46 by 24 dp bordered pill.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .clickable { showDialog = true }
            .size(46.dp, 24.dp)
            .border(
                width = 2.dp,
                color = SpeedTrackerTheme.colors.onSurfaceVariant,
                shape = RoundedCornerShape(30.dp)
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // RoundedCornerShape(50) means 50 percent corners, which on this 12dp square gives a
        // circle matching the CircleShape fill.
        Box(
            modifier = Modifier
                .background(fillColor, CircleShape)
                .border(width = 1.dp, strokeColor, RoundedCornerShape(50))
                .size(12.dp)
        )
        // The icon tint is fixed; only the dot colours change with the state.
        Icon(
            painter = painterResource(R.drawable.ic_signal),
            contentDescription = "",
            tint = SpeedTrackerTheme.colors.onSurfaceVariant
        )
    }

    if (showDialog) {
        // The current signalState is read each time this recomposes, so the dialog's texts follow
        // state changes while it is open.
        ShowDialogs(
            signalState,
            onClick = { showDialog = it },
            onReturn = onReturn
        )
    }
}

/**
 * Each branch reads LocalContext.current during composition and forwards the caller's callbacks;
 * only the string resources and isGPSOff differ.
 */
@Composable
fun ShowDialogs(
    signalState: GpsSignalState,
    onClick: (Boolean) -> Unit,
    onReturn: (Boolean) -> Unit
) {
    // Only the OFF case and the fallback pass isGPSOff = true; the fallback shows the same texts as
    // OFF.
    when (signalState) {
        is GpsSignalState.OFF -> {
            DialogGPS(
                title = R.string.gps_off,
                text = R.string.turn_gps_on,
                isGPSOff = true,
                context = LocalContext.current,
                onClick = onClick,
                onReturn = onReturn
            )
        }
        is GpsSignalState.LostSignal -> {
            DialogGPS(
                title = R.string.no_signal,
                text = R.string.poor_signal,
                isGPSOff = false,
                context = LocalContext.current,
                onClick = onClick,
                onReturn = onReturn
            )
        }
        is GpsSignalState.Lock -> {
            DialogGPS(
                title = R.string.gps_lock,
                text = R.string.gps_works,
                isGPSOff = false,
                context = LocalContext.current,
                onClick = onClick,
                onReturn = onReturn
            )
        }

        else -> {
            DialogGPS(
                title = R.string.gps_off,
                text = R.string.turn_gps_on,
                isGPSOff = true,
                context = LocalContext.current,
                onClick = onClick,
                onReturn = onReturn
            )
        }
    }

}
