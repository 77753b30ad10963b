/*
 * Single string key used to pass and read an export navigation argument.
 */
package com.mivinia.speedtracker.route_info_data_export

const val NAV_ROUTE_INFO_EXPORT_ARGUMENTS_KEY = "ROUTE_DETAILS_ID_FOR_EXPORT"
