/*
 * Assembles the export data for one route: it loads the route record and its points from the local
 * data source, converts each to domain form through the two injected mappers, and returns both
 * together as one tuple.
 */
package com.mivinia.speedtracker.route_info_data_export.data.repository

import com.mivinia.speedtracker.route_info_data_export.data.data_source.locale.RouteInfoExportDataLocalDataSource
import com.mivinia.speedtracker.route_info_data_export.data.mapper.RoutInfoExportDataToDomainMapper
import com.mivinia.speedtracker.route_info_data_export.data.mapper.RoutePointInfoExportDataToDomainMapper
import com.mivinia.speedtracker.route_info_data_export.domain.model.RouteInfoExportTupleDomainModel
import com.mivinia.speedtracker.route_info_data_export.domain.repository.RouteInfoDataExportRepository

class RouteInfoDataExportRepositoryImpl(

    private val routeInfoExportLocalDataSource: RouteInfoExportDataLocalDataSource,

    private val mapperRouteExport: RoutInfoExportDataToDomainMapper,
    private val mapperPointExport: RoutePointInfoExportDataToDomainMapper,
) : RouteInfoDataExportRepository {

    override suspend fun getRouteDataForExport(routeId: Long): RouteInfoExportTupleDomainModel {

        val routeInfoDataModelDb = routeInfoExportLocalDataSource.getRouteById(routeId)

        val routeInfoDataModelDomain = mapperRouteExport.map(routeInfoDataModelDb)

        val pointsInfoDataListModelDb = routeInfoExportLocalDataSource.getAllPointsByRouteId(routeId)

        // Each stored point is mapped one by one in the order the data source returns it; a route
        // with no points yields an empty list here rather than any error from this code.
        val pointsInfoDataListModelDomain = pointsInfoDataListModelDb.map {
            mapperPointExport.map(it)
        }

        return RouteInfoExportTupleDomainModel(
            routeInfo = routeInfoDataModelDomain,
            points = pointsInfoDataListModelDomain,
        )
    }

}
