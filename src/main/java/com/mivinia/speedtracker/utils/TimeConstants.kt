/*
 * Clock times as hour × 100 + minute (1100 is 11:00) bounding each trip period; night wraps
 * midnight, so it has two ranges.
 */
package com.mivinia.speedtracker.utils

//morning 00.40-11.00
const val MorningTripStart = 40
const val MorningTripEnd = 1100

//afternoon 11.01-17.00
const val AfternoonTripStart = 1101
const val AfternoonTripEnd = 1700

//evening 17.01-21.00
const val EveningTripStart = 1701
const val EveningTripEnd = 2100

//night 21.01-04.00
const val NightTripStartDay1 = 2101
const val NightTripEndDay1 = 2400
const val NightTripStartDay2 = 100
const val NightTripEndDay2 = 400
