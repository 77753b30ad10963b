/*
 * Returns every stored route as one list, read straight from the DAO.
 */
package com.mivinia.speedtracker.domain.usecase

import com.mivinia.speedtracker.data.database.dao.RouteDBDao
import com.mivinia.speedtracker.data.entity.RouteInfoEntity

class GetAllRoutsUseCase(private val routeDBDao: RouteDBDao) {

    suspend fun get(): List<RouteInfoEntity> = routeDBDao.getAllRoutes()
}
