/*
 * Holds the navigation argument key that carries a route info id.
 */
package com.mivinia.speedtracker.route_info_details

const val NAV_ROUTE_INFO_DETAILS_ARGUMENTS_KEY = "ROUTE_INFO_ID"
