/*
 * Lets navigation carry a RouteDataInfoUiModel as an argument. Bundles hold it as a Parcelable,
 * and route strings carry it as URI-encoded JSON. The false passed to NavType marks the argument
 * as non-nullable.
 */
package com.mivinia.speedtracker.trip_log.domain.model

import android.net.Uri
import android.os.Bundle

import androidx.core.os.BundleCompat
import androidx.navigation.NavType

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class RouteDataInfoType: NavType<RouteDataInfoUiModel>(false) {

    override fun put(bundle: Bundle, key: String, value: RouteDataInfoUiModel) {
        bundle.putParcelable(key, value)
    }


    override fun get(bundle: Bundle, key: String): RouteDataInfoUiModel? {
        return BundleCompat.getParcelable(bundle, key, RouteDataInfoUiModel::class.java)
    }

    override fun serializeAsValue(value: RouteDataInfoUiModel): String {
        return Uri.encode(Json.encodeToString(value))
    }

    /**
     * Decodes the JSON with the default Json instance and throws if the text does not match the
     * model.
     */
    override fun parseValue(value: String): RouteDataInfoUiModel {
        return Json.decodeFromString(value)
    }
}
