/*
 * Table names for stored routes, their points and their simplified points.
 */
package com.mivinia.speedtracker.data.database

const val DB_TABLE_NAME_POINTS = "POINTS"
const val DB_TABLE_NAME_ROUTE = "ROUTE"
const val DB_TABLE_NAME_SIMPLIFIED_POINTS = "SIMPLIFIED_POINTS"
