package com.mivinia.speedtracker.utils

import kotlin.math.pow

/**
 * ROUNDING TO ONE DECIMAL PLACE
 * Double: 12.345 -> 12.3
 */
fun Double.roundToOneDecimalPlace(): Float {
    // Rounding goes through toNearestInt, so an exact half rounds down: 0.25 becomes 0.2.
    return (this * 10.0).toNearestInt() / 10.0f
}

/**
 * ROUNDING TO TWO DECIMAL PLACE
 * Double: 12.345 -> 12.34
 */
fun Double.roundToTwoDecimalPlace(): Float {
    return (this * 100.0).toNearestInt() / 100.0f
}

/**
 * ROUNDING TO THREE DECIMAL PLACE
 * Double: 12.345 -> 12.345
 */
fun Double.roundToThreeDecimalPlace(): Float {
    return (this * 1000.0).toNearestInt() / 1000.0f
}

/**
 * ROUNDING TO DECIMAL PLACE
 * Float: 12.345 -> 12.3 ; 2 -> 12.35
 */
fun Float.roundToDecimalPlace(decimal: Int): Float {
    // The decimal argument sets the number of places kept. The result is a Float, so its precision
    // is limited.
    return (this * 10.0.pow(decimal)).toNearestInt() / 10.0.pow(decimal).toFloat()
}

/**
 * MEDIAN
 * Returns the median of the given list of Doubles, or throws an exception
 * if the list is empty.
 */
fun List<Double>.median(): Double {
    // An empty list throws IllegalArgumentException.
    require(this.isNotEmpty()) { "Cannot calculate median of an empty list." }
    val sortedList = this.sorted()
    // An odd size takes the middle value. An even size averages the two middle values, e.g. [1, 2,
    // 3, 4] gives 2.5.
    return if (sortedList.size % 2 == 1) {
        sortedList[sortedList.size / 2]
    } else {
        val midIndex1 = sortedList.size / 2 - 1
        val midIndex2 = sortedList.size / 2
        (sortedList[midIndex1] + sortedList[midIndex2]) / 2.0
    }
}

/**
 * ROUND UP
 * Float: 3.12 -> 4
 */
fun Float.roundUp(): Int {
    val integerPart = this.toInt()
    val fractionPart = this - integerPart.toFloat()

    // Any positive fraction rounds up: 3.12 becomes 4, and 3.0 stays 3.
    return if (fractionPart > 0f) {
        integerPart + 1
    } else {
        integerPart
    }
}

/**
 * ROUND TO NEAREST INT
 * Double: 12.345 -> 12
 */
fun Double.toNearestInt(): Int {
    val integerPart: Int = this.toInt()
    val fractionPart: Double = this % 1
    // Only a fraction strictly beyond 0.5 rounds away from zero, so 2.5 becomes 2.
    return if(fractionPart > 0.5) {
        integerPart + 1
    } else if(fractionPart < -0.5) {
        integerPart - 1
    } else {
        integerPart
    }
}
