/*
 * Draws a trip's chart entries as a filled line chart, embedded in Compose, and highlights the
 * point at a given index. RootPointsGraph turns the trip time from milliseconds into whole seconds
 * and hands everything to PointsGraph. PointsGraph converts ChartEntry items to library Entry
 * objects on a background dispatcher and keeps them in remembered state. The AndroidView update
 * block rebuilds the data set from that state on every recomposition. The x axis is in seconds and
 * its labels come from formatTimeForGraph.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import com.mivinia.speedtracker.utils.formatTimeForGraph
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Composable
fun RootPointsGraph(
    modifier: Modifier,
    currentPointIndex: Int,
    tripTime: Long,
    chartDataList: ImmutableList<ChartEntry>
) {
    PointsGraph(
        modifier = modifier,
        tripTimeSeconds = tripTime.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds,
        currentPointIndex = currentPointIndex,
        entries = chartDataList
    )
}

@Composable
fun PointsGraph(
    modifier: Modifier = Modifier,
    tripTimeSeconds: Long,
    currentPointIndex: Int,
    entries: ImmutableList<ChartEntry>
) {
    val label = stringResource(R.string.route_points)

    val onSurfaceVariant = SpeedTrackerTheme.colors.onSurfaceVariant

    // Starts empty, so the first update pass draws an empty data set until conversion finishes.
    // Writing to it recomposes, which runs update again with the new points.
    val pointsList: MutableState<List<Entry>> = remember {
        mutableStateOf(emptyList())
    }

    // Keyed on entries, so the mapping reruns only when a different list arrives, and it runs off
    // the main thread.
    LaunchedEffect(entries) {
        pointsList.value = withContext(Dispatchers.Default) {
            entries.map { Entry(it.xValue, it.yValue) }
        }
    }

    // The factory configures the chart once per view. The update block then reapplies the axis
    // maximum and the data. It highlights the entry at currentPointIndex through getOrNull, so an
    // index out of range highlights nothing. Passing false stops the highlight from firing a
    // selection callback.
    AndroidView(modifier = modifier, factory = { context ->
        LineChart(context).apply {
            setDoubleTapToZoomEnabled(false)

            // Pinch zoom works only horizontally. Tap and drag highlighting are off, so the only
            // marked point is the one update sets.
            setScaleYEnabled(false)
            description.isEnabled = false
            isHighlightPerDragEnabled = false
            isHighlightPerTapEnabled = false

            axisLeft.apply {
                axisLineColor = Color.White.toArgb()
                textColor = onSurfaceVariant.toArgb()
                gridColor = onSurfaceVariant.toArgb()
                gridLineWidth = 0.5f
                labelCount = 4
                axisMinimum = 0f
            }
            axisRight.apply {
                textColor = onSurfaceVariant.toArgb()
                labelCount = 4
                gridColor = onSurfaceVariant.toArgb()
                gridLineWidth = 0.5f
                axisMinimum = 0f
            }
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                textColor = onSurfaceVariant.toArgb()
                // A granularity of 60 keeps x labels at least one minute apart.
                granularity = 60f
                gridColor = onSurfaceVariant.toArgb()
                setAvoidFirstLastClipping(true)
                setLabelCount(4, false)
                gridLineWidth = 0.5f
                // The maximum below is worked out again in update. A trip of 90 s gives 120. An
                // exact 120 s gives 180, because the zero remainder still adds a full minute.
                axisMinimum = 0f
                // Extend the axis up to the next whole minute
                axisMaximum =
                    (tripTimeSeconds + (60f - (tripTimeSeconds % 60))).toFloat()
                // Chart values are seconds, truncated to Int before formatting.
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return formatTimeForGraph(value.toInt(), context)
                    }
                }
            }
            legend.isEnabled = false
        }
    }, update = { view ->
        view.xAxis.axisMaximum =
            (tripTimeSeconds + (60f - (tripTimeSeconds % 60))).toFloat()
        runCatching {
            // Clears leftover data when the new point list is empty. A failure is logged instead
            // of thrown, and the data is still replaced below.
            if (pointsList.value.isEmpty() && !view.isEmpty) view.clearValues()
        }.onFailure {
            Timber.e(it)
        }
        val context = view.context

        view.data = LineData(
            buildDataSet(
                context,
                pointsList.value, label
            )
        )
        pointsList.value.getOrNull(currentPointIndex)?.let { point ->
            view.highlightValue(
                point.x,
                0, false
            )
        }
    })
}

/**
 * Builds the one styled line data set that each update pass creates anew.
 */
private fun buildDataSet(context: Context, pointsList: List<Entry>, label: String): LineDataSet {
    return LineDataSet(
        pointsList, label
    ).apply {
        color = Color.White.toArgb()
        setDrawValues(false)
        setDrawHighlightIndicators(true)
        setDrawCircles(false)
        setDrawFilled(true)
        fillDrawable = ContextCompat.getDrawable(
            context,
            R.drawable.graph_underline
        )
        highLightColor = Color.White.copy(alpha = 1f).toArgb()
        isHighlightEnabled = true
        highlightLineWidth = 3f
        // Only the vertical highlight line is drawn, marking the current point's time.
        setDrawHorizontalHighlightIndicator(false)
    }

}
