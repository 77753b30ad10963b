/*
 * Lists the three file formats GPX, KML and CSV as enum constants.
 */
package com.mivinia.speedtracker.route_info_data_export.domain.model.enums

enum class FileFormat {
    GPX, KML, CSV
}
