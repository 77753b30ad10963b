/*
 * Shrinks text until it fits its layout bounds by wrapping a Material3 Text whose font size is
 * held in remembered Compose state. Each composable starts at targetTextSizeHeight, and its
 * onTextLayout callback inspects the layout result. When the text is ellipsized or overflows its
 * height, the callback multiplies the size by 0.9, which triggers another layout and another
 * check. The loop ends on the first layout that passes, so the size only ever decreases.
 */
package com.mivinia.speedtracker.trip

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

// Factor applied to the font size each time the laid-out text does not fit.
private const val TEXT_SCALE_REDUCTION_INTERVAL = 0.9f

/**
 * Shrinks only when the last laid-out line ends in an ellipsis, which is the only line where
 * truncation can show with a maxLines limit.
 */
@Composable
fun ResponsiveWidthText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.White,
    textAlign: TextAlign = TextAlign.Center,
    textStyle: TextStyle,
    targetTextSizeHeight: TextUnit = textStyle.fontSize,
    maxLines: Int = 1
) {
    // Remembered without keys, so a reduced size persists across recompositions, including when
    // text changes.
    var resizedTextStyle by remember { mutableStateOf(targetTextSizeHeight) }


    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = resizedTextStyle,
        fontStyle = textStyle.fontStyle,
        fontWeight = textStyle.fontWeight,
        fontFamily = textStyle.fontFamily,
        textAlign = textAlign,
        lineHeight = textStyle.lineHeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        onTextLayout = { textLayoutResult ->
            if (textLayoutResult.isLineEllipsized(lineIndex = textLayoutResult.lineCount - 1)) {
                // Writing the state schedules a relayout at the smaller size. For example, 20sp
                // becomes 18sp and then 16.2sp, repeating until the last line is no longer
                // ellipsized.
                resizedTextStyle = resizedTextStyle * TEXT_SCALE_REDUCTION_INTERVAL
            }
        }
    )
}

/**
 * Applies both the ellipsis check and the height check to annotated text within one layout
 * callback.
 */
@Composable
fun ResizableWidthAnnotatedText(
    modifier: Modifier = Modifier,
    annotatedString: AnnotatedString,
    color: Color = Color.White,
    textAlign: TextAlign = TextAlign.Center,
    textStyle: TextStyle,
    targetTextSizeHeight: TextUnit = textStyle.fontSize,
    maxLines: Int = 1
) {
    var resizedTextStyle by remember { mutableStateOf(targetTextSizeHeight) }

    Text(
        text = annotatedString,
        modifier = modifier,
        color = color,
        fontSize = resizedTextStyle,
        fontStyle = textStyle.fontStyle,
        fontWeight = textStyle.fontWeight,
        fontFamily = textStyle.fontFamily,
        textAlign = textAlign,
        lineHeight = textStyle.lineHeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        onTextLayout = { textLayoutResult ->
            if (textLayoutResult.isLineEllipsized(lineIndex = textLayoutResult.lineCount - 1)) {
                resizedTextStyle = resizedTextStyle * TEXT_SCALE_REDUCTION_INTERVAL
            }
            if (textLayoutResult.didOverflowHeight) {
                // Reads the value already reduced by the ellipsis check above, so when both checks
                // fire in one pass, 20sp drops to 16.2sp.
                resizedTextStyle = resizedTextStyle * TEXT_SCALE_REDUCTION_INTERVAL
            }
        }
    )
}

/**
 * Shrinks only on didOverflowHeight, ignoring the separate ellipsis check used by the width
 * variants.
 */
@Composable
fun ResponsiveHeightText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.White,
    textAlign: TextAlign = TextAlign.Center,
    textStyle: TextStyle,
    targetTextSizeHeight: TextUnit = textStyle.fontSize,
    maxLines: Int = 1
) {
    var resizedTextStyle by remember {
        mutableStateOf(targetTextSizeHeight)
    }

    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = resizedTextStyle,
        fontStyle = textStyle.fontStyle,
        fontWeight = textStyle.fontWeight,
        fontFamily = textStyle.fontFamily,
        textAlign = textAlign,
        lineHeight = textStyle.lineHeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        onTextLayout = { textLayoutResult: TextLayoutResult ->
            if (textLayoutResult.didOverflowHeight) {
                // Each overflowing layout cuts the size by a tenth and triggers another
                // measurement.
                resizedTextStyle = resizedTextStyle * TEXT_SCALE_REDUCTION_INTERVAL
            }
        }
    )
}
